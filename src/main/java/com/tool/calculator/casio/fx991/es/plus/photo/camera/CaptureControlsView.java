/*
 * Inflates the camera controls layout into this bar and turns presses on its capture button into a
 * scale animation, a shutter sound and a callback. Every touch on the button goes through
 * handleTouch, which animates first, then hands a release to the registered listener, and plays
 * the sound when the listener does not claim the release. The sound asset path is read from app
 * preferences on each play. setOnCaptureButtonClickListener needs to be called before the button
 * is first released, because the release is passed straight to the listener.
 */
package com.tool.calculator.casio.fx991.es.plus.photo.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import app.AppPreferences;

import com.tool.calculator.casio.fx991.es.plus.R;

public class CaptureControlsView extends LinearLayout {
    protected OnCaptureButtonClickListener captureListener;

    public CaptureControlsView(Context context) {
        this(context, null);
    }

    public CaptureControlsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CaptureControlsView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.camera_controls, this);

        // A touch listener rather than a click listener, so the press and the release can be
        // animated and sounded separately.
        findViewById(R.id.btn_capture).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v, event);
            }
        });
    }

    /**
     * Creates a new MediaPlayer on every call and releases it when playback completes. Any failure, such as a
     * missing asset, is only logged, so the sound is skipped.
     */
    private void playShutterSound() {
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            AppPreferences preferences = AppPreferences.create(getContext());
            afd = getContext().getAssets().openFd(preferences.getSoundPath());
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setVolume(1, 1);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The completion listener never fires when setup fails, so the player is released here
            // instead.
            player.release();
        } finally {
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, so it
            // is closed here whether or not playback started.
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shrinks the view to 88% of its size over the platform short animation time; the overshoot
     * interpolator carries it briefly past the target before it settles.
     */
    private void animatePressIn(View view) {
        view.animate().scaleX(0.88f).scaleY(0.88f)
                .setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    private void animatePressOut(View view) {
        view.animate().scaleX(1).scaleY(1)
                .setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    private void handleTouchAnimation(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePressIn(v);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animatePressOut(v);
                break;
        }
    }

    /**
     * Always returns true so the button keeps receiving the rest of the gesture. The sound plays
     * on every ACTION_DOWN and again on ACTION_UP only when the listener returns false, so a tap
     * the listener handles sounds once and an unhandled tap sounds twice.
     */
    boolean handleTouch(View v, MotionEvent event) {
        handleTouchAnimation(v, event);

        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            if (captureListener.onCaptureClick(v)) {
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: case MotionEvent.ACTION_UP:
            playShutterSound();
        }
        return true;
    }

    public void setOnCaptureButtonClickListener(OnCaptureButtonClickListener onCaptureButtonClickListener) {
        this.captureListener = onCaptureButtonClickListener;
    }

    /**
     * INVISIBLE rather than GONE keeps the image's space, so the other controls do not shift when
     * it is hidden.
     */
    public void setShowNotConnectImage(boolean isEnable) {
        if (isEnable) {
            findViewById(R.id.img_not_connect).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_not_connect).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returning true claims the release and suppresses the second shutter sound in handleTouch.
     */
    public interface OnCaptureButtonClickListener {
        boolean onCaptureClick(View view);
    }
}
