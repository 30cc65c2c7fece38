/*
 * Holds two unassigned exception fields and three package-private methods. Each method takes the
 * instance lock and returns null without reading its arguments.
 */
package app.display3;

import java.nio.BufferUnderflowException;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.AccessControlException;
import java.security.KeyStoreException;
import java.time.DateTimeException;
import java.time.DayOfWeek;

public class ErrorHolder {
	volatile ClassNotFoundException classError;
	protected NullPointerException nullError;

	synchronized ByteOrder resolveByteOrder (KeyStoreException keyStoreError) {
		return null;
	}

	synchronized AccessControlException getAccessError () {
		return null;
	}

	synchronized DateTimeException computeDateTimeError (DayOfWeek dayOfWeek, BufferUnderflowException underflowError, FloatBuffer buffer) {
		return null;
	}
}
