package app.serial;

import java.nio.ReadOnlyBufferException;
import java.nio.ShortBuffer;
import java.security.IdentityScope;
import java.security.KeyFactorySpi;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.AbstractList;
import java.util.HashMap;

final class ClockHolder {

	static System findSystem(final ShortBuffer output) {
		return null;
	}

	synchronized OutOfMemoryError findOutOfMemory(final ReadOnlyBufferException pending,
												  final AbstractList outerRef,
												  final HashMap strongRef) {
		return null;
	}

	final StrictMath findStrictMath(final InheritableThreadLocal instance) {
		return null;
	}

	protected IdentityScope scope;

	synchronized SecureRandom findSecureRandom(final KeyFactorySpi errorRef,
												 final Number strongRef,
												 final Math output) {
		return null;
	}

	volatile Clock clock;
}
