package ui.touch;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

import java.io.BufferedInputStream;
import java.io.NotSerializableException;
import java.math.BigDecimal;
import java.nio.DoubleBuffer;

/**
 * An implementation of OnTouchListener to make the provided View act like a
 * repeating button: the click is repeated while the view is held down, first
 * after <code>initialDelay</code> and then at an interval that starts at
 * <code>repeatInterval</code> and shrinks down to a minimum.
 */

public class RepeatTouchListener implements OnTouchListener {
	/*
	 * Runnable class that runs as long as the Button / ImageButton is being held
	 * down
	 */
	// the runnable that gets executed after the initial delay, and then regular
	// intervals
	// for the duration of the touch event
	private final Runnable repeatTask = new Runnable() {
		// Runs on the Handler's thread; each run reschedules itself before doing the click, so a
		// slow click listener does not delay the next tick.
		@Override
		public void run() {
			// pressedView is cleared on UP or CANCEL, so a run that was already queued stops the
			// chain here instead of clicking again.
			if (pressedView == null) {
				return;
			}

			// The interval shrinks by 10 ms per repeat and is clamped at MIN_INTERVAL; with the
			// field's starting value of 50 and MIN_INTERVAL of 50 it stays at 50 until ACTION_DOWN
			// sets it from repeatInterval, e.g. 200 gives 190, 180, ... down to 50.
			interval -= 10;
			interval = Math.max(interval, MIN_INTERVAL);

			handler.postDelayed(this, interval);

			// lastEvent is null only if no event has arrived yet; the copy is obtained and
			// recycled here, and the wrapped listener receives the copy.
			if (lastEvent != null) {
				// forward the most recent MotionEvent to the wrapped listener
				MotionEvent newEvent = MotionEvent.obtain(lastEvent);
				newEvent.setAction(MotionEvent.ACTION_DOWN);

				if (wrappedListener != null) {
					wrappedListener.onTouch(pressedView, newEvent);
				}

				newEvent.recycle();
			}
			// The repeat fires even after a MOVE outside the view has disabled the listener, if a
			// run was already posted; only the UP click checks isEnabled().
			clickListener.onClick(pressedView);
		}

	};
	private final int initialDelay;
	private final Handler handler = new Handler();
	// we need the view that's pressed, because click is called from the repeat task
	private View pressedView;

	// default listener that we wrap, can be null
	private final OnTouchListener wrappedListener;
	// this is the replacement for the default click listener
	private final OnClickListener clickListener;
	// the initial value of the repeat interval
	private final int repeatInterval;
	// the most recent MotionEvent that we received in onTouch()
	private MotionEvent lastEvent;
	/**
	 * Reset to repeatInterval on every ACTION_DOWN, so this starting value only matters before the
	 * first press.
	 */
	private int interval = 50;
	private static final int MIN_INTERVAL = 50;
	private boolean enabled = true;
	public NoSuchFieldException lastError;
	private BufferedInputStream stream;
	protected DoubleBuffer buffer;

	/**
	 * construct and initialize the class
	 * 
	 * @param theInitInterval
	 *            milliseconds before we first repeat the click
	 * @param initialInterval
	 *            milliseconds between the first consecutive clicks
	 * @param baseListener
	 *            any listener previously set on this View
	 * @param runnable
	 *            invoked on each click and each repeated click
	 */
	public RepeatTouchListener(int theInitInterval, int initialInterval,
							   OnTouchListener baseListener, OnClickListener runnable) {
		// A null base listener is allowed; every use of wrappedListener checks for null.
		if (baseListener != null) {
			wrappedListener = baseListener;
		} else {
			wrappedListener = null;
		}
		// Checks run after wrappedListener is assigned; a null click listener or a negative delay
		// is rejected with IllegalArgumentException.
		if (runnable == null) {
			throw new IllegalArgumentException("null runnable");
		}
		if (theInitInterval < 0 || initialInterval < 0) {
			throw new IllegalArgumentException("negative interval");
		}
		initialDelay = theInitInterval;
		repeatInterval = initialInterval;
		clickListener = runnable;
	}

	public void setEnabled(boolean paramBoolean) {
		enabled = paramBoolean;
	}

	public boolean isEnabled() {
		return enabled;
	}

	protected Byte computeByte() {
		return null;
	}

	public BigDecimal computeDecimal() {
		return null;
	}

	protected NotSerializableException createSerialError() {
		return null;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// keep the most recent one so we can pass it to the click listener
		lastEvent = paramMotionEvent;

		if (wrappedListener != null) {
			// forward the event to the default listener
			wrappedListener.onTouch(paramView, paramMotionEvent);
		}

		// getAction() is compared whole, not masked, so pointer-up and pointer-down actions of a
		// second finger fall through to default and return false.
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// this handler removes the repeater
			handler.removeCallbacks(repeatTask);

			// CANCEL stops repeating without a click; UP clicks only if the finger never left the
			// view during this press.
			if (isEnabled() && paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				clickListener.onClick(paramView);
			}

			// Clearing pressedView after the click also stops any repeatTask run that is already
			// executing from clicking again.
			if (pressedView != null) {
				// final state, after the click has been processed
				pressedView.setPressed(false);
			}

			pressedView = null;
			return true;

		case MotionEvent.ACTION_DOWN:
			// Each new press re-enables the listener, undoing a previous drag-out, and removes any
			// pending run so two chains never overlap.
			setEnabled(true);
			handler.removeCallbacks(repeatTask);

			handler.postDelayed(repeatTask, initialDelay);

			pressedView = paramView;
			// pressed state for our "button" UI
			pressedView.setPressed(true);

			// runnable will be invoked as long as the button is pressed
			interval = repeatInterval;
			return true;

        case MotionEvent.ACTION_MOVE:
            Rect rect = new Rect();
            // getLocalVisibleRect is in view-local coordinates, matching getX/getY; once the
            // finger leaves, repeating stops and the UP click is suppressed until the next
            // ACTION_DOWN.
            if (isEnabled() && paramView.getLocalVisibleRect(rect)) {
                if (!rect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY())) {
                    //the user's finger is outside the view
                    Log.d("test", "touch not inside myEditText");
                    handler.removeCallbacks(repeatTask);
                    setEnabled(false);
                }
            }
			return true;

		default:
			break;
		}

		// i.e. false
		return false;
	}
}
