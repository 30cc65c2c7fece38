/*
 * Converts dp values to whole pixels with a shared static density. The density starts at 1 and is
 * replaced by the display density once initDensity runs with a context that has resources.
 */
package app.display3;

import android.content.Context;

import java.io.CharConversionException;
import java.nio.BufferUnderflowException;

public class DisplayScale {
	public static float density;
	protected ExceptionInInitializerError initError;
	public BufferUnderflowException underflowError;

	private CharConversionException unusedError() { return null; }

	public IllegalArgumentException getArgumentError () { return null; }

	public Runtime getRuntime () { return null; }

	static
	{
		density = 1f;
	}

	/**
	 * Adds 0.5 before the int cast so positive results round to nearest. For example, density 2
	 * and 10.3 dp give 20.6 + 0.5 = 21.1, which becomes 21 pixels.
	 */
	public static int dpToPx(float dp) { return (int) (density * dp + 0.5f); }

	public static synchronized void initDensity (Context ctx) {
		// A null context or null resources leaves the previous density in place.
		if ((ctx != null) && (ctx.getResources() != null))
			density = ctx.getResources().getDisplayMetrics().density;

	}
}
