/*
 * Keyboard fragment that turns taps, long presses and touches on the calculator keys into calls on
 * a Calculator presenter, with key sounds and vibration as the settings ask. A mode chosen in the
 * mode dialog, restored from saved state or taken from the presenter goes through setMode. setMode
 * swaps the keyboard listener for a controller that fits that mode and asks the
 * CalculatorPresenter callback to show its page. Presenter and callback can arrive in either
 * order. setPresenter applies the mode and attaches the callback only once both are set, and it
 * replays an expression that was appended before then. Preference changes are watched from onStart
 * until onDestroy and applied to key labels, scrolling, sound and the presenter.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavik.common.debug.DLog;
import com.soltavik.common.utils.UiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.calculator.keypad.ButtonListener;
import app.keyboard.keypad.CompactKeypadBinder;
import app.calc.compute.ComplexComputeController;
import app.calc.compute.ComputeController;
import app.converter.view.UnitConverterHost;
import calculator.presenter.CalculatorContract;
import app.eval.mode.BaseNPresenter;
import expressions.ExpressionList;
import app.keyboard.adapter.ModeListAdapter;
import app.matrix.ui.MatrixController;
import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.KeyboardType;
import app.mode.MatrixSolveMode;
import app.mode.EquationMode;
import app.mode.ModeType;
import app.mode.SolveInequalityMode;
import app.solver.presenter.SolvePresenter;
import app.solver.result.Linear1SolveResultHandler;
import app.solver.result.Linear2SolveResultHandler;
import app.solver.result.Linear3SolveResultHandler;
import app.solver.result.Linear4SolveResultHandler;
import app.solver.result.QuadraticSolveResultHandler;
import app.solver.result.InequalitySolveResultHandler;
import app.stat.state.ModeState;
import app.table.listener.TableListener;
import app.vector.VectorController;
import app.loader.io.ExpressionWriter;
import app.loader.store.HistoryStore;
import app.clipboard.ClipboardUtil;
import math.editor.ExprFormatter;
import app.math.token.Token;
import calc.widget.button.CalcButton;
import app.view.scroll.ScrollListener;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.DivideButton;

/**
 * Listens to its own keys for clicks, long clicks and touches, to the default shared preferences
 * for setting changes, and to the left pad for scroll callbacks.
 */
public class FullKeyboardFragment extends BaseKeyboardFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, ScrollListener {

    public static final String TAG = "FullKeyboardFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the current ButtonLayout and onViewCreated
     * reads it back.
     */
    public static final String KEY_MODE_KEY = "KEY_MODE";
    /**
     * Argument key holding the enabled flag passed to newInstance.
     */
    public static final String ACTIVE_EXTRA_KEY = "EXTRA_ACTIVE";

    /**
     * Read from the fragment arguments in onViewCreated; while false, no mode is set up and
     * onClick ignores every key.
     */
    private boolean enable = true;
    private ButtonLayout mMode;
    /**
     * get click event and convert to button
     */
    private Calculator presenter;
    /**
     * Expression received while no presenter existed; only the latest one is kept, and
     * setPresenter replays it and then clears it.
     */
    private ExpressionList mRestoreExpression;
    /**
     * Kept so that opening the mode list again first dismisses a dialog still on screen.
     */
    private Dialog modeDialog;

    /**
     * contains listener for mode changed
     */
    private CalculatorContract.CalculatorPresenter mCallback;
    private Vibrator vibrator;

    /**
     * Stays -1 until a sound sample load has been started from the sound path setting.
     */
    private int soundId = -1;
    private SoundPool soundPool;
    /**
     * Set true by the load-complete callback registered in initSound; before that playSound plays
     * nothing.
     */
    private boolean soundLoaded = false;
    private AudioManager audioManager;

    /**
     * Passing false builds a fragment that shows its keys but neither sets a mode nor reacts to
     * clicks.
     */
    public static FullKeyboardFragment newInstance(boolean enabled) {
        Bundle args = new Bundle();
        /**
         * enable all button, setting, ...
         */
        args.putBoolean(ACTIVE_EXTRA_KEY, enabled);
        FullKeyboardFragment fragment = new FullKeyboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        // Releasing the pool frees its native resources; the preference listener registered in
        // onStart is removed here so setting changes stop reaching this fragment.
        soundPool.stop(soundId);
        soundPool.release();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Vibrator and sound pool are set up before updateFromSettings, because its sound path
        // branch loads a sample into soundPool.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        initSound();
        updateFromSettings();
        this.enable = getArguments().getBoolean(ACTIVE_EXTRA_KEY);
        if (enable) {
            // A saved mode takes priority over the default mode. The presenter state is restored
            // only if a presenter is already attached at this point.
            boolean hasInstanceState = savedInstanceState != null && savedInstanceState.containsKey(KEY_MODE_KEY);
            if (hasInstanceState) {
                setMode((ButtonLayout) savedInstanceState.getSerializable(KEY_MODE_KEY), false);
                if (presenter != null) {
                    presenter.restoreState(savedInstanceState);
                }
            } else {
                // No saved mode, so the fragment's current mode field is applied instead.
                setMode(mode, false);
            }
        }
    }

    @Override
    public void setListener(CalculatorContract.CalculatorPresenter mModeListener) {
        // The callback is kept even when no presenter is set yet; setPresenter attaches it once
        // both exist.
        this.mCallback = mModeListener;
        if (presenter != null) {
            presenter.attachPresenter(mCallback);
        }
    }

    @Override
    public void appendExpression(ExpressionList token) {
        // With a presenter the expression goes straight in and any buffered one is dropped;
        // without one it is buffered for setPresenter.
        if (getPresenter() != null) {
            mRestoreExpression = null;
            getPresenter().appendExpression(token);
        } else {
            mRestoreExpression = token;
        }
    }

    @Override
    public void initKeyboard() {
        if (getPresenter() != null) {
            try {
                ExpressionWriter writer = new ExpressionWriter();
                ExpressionList expr = getPresenter().getExpression();
                String xml = writer.write(expr);
                HistoryStore.getInstance()
                        .saveExpression(getContext(), expr, xml);
                UiUtils.toast(getActivity(), R.string.copied,
                        Toast.LENGTH_SHORT);

            } catch (Exception ex) {
                UiUtils.toast(getActivity(), ex.getMessage(),
                        Toast.LENGTH_SHORT);
            }
        } else {
            UiUtils.toast(getActivity(), R.string.cannot_copy,
                    Toast.LENGTH_SHORT);
        }
    }

    public void getPreferences() {
        // Vibrates for the configured strength only when settings, the vibrator and the vibrate
        // setting all allow it; vibrator errors are ignored so a key press never fails because of
        // them.
        boolean shouldVibrate = settings != null && vibrator != null
                && settings.isVibrateEnabled();

        if (shouldVibrate) {
            try {
                vibrator.vibrate(settings.getVibrateStrength());
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * perform click button id
     */
    @Override
    public void performClickById(int resId) {
        // Going through onClick keeps the enable flag and the special-key handling; only the first
        // key with the id is clicked.
        for (CalcButton button : keyViews) {
            if (button instanceof View && button.getId() == resId) {
                onClick((View) button);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is saved only once one has been set, so onViewCreated falls back to the mode set
        // on the fragment when the key is absent.
        if (mMode != null) {
            outState.putSerializable(KEY_MODE_KEY, mMode);
        }
        if (presenter != null) presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener stays registered until onDestroy, so changes made while the fragment is
        // stopped are still applied.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * called when button clicked
     * move process to presenter
     */
    @Override
    public void onClick(View v) {
        if (!enable) {
            return;
        }
        DLog.logClick(v);
        /*
        HANDLE SPECIAL BUTTON, NOT IN PRESENTER
         */
        switch (v.getId()) {
            case R.id.btn_setting:
                if (mCallback != null) mCallback.openSettings();
                return;
            case R.id.btn_modes:
            case R.id.txt_mode:
                showModeDialog(v);
                return;
            case R.id.btn_main_keyboard:
                if (keyboardPager != null) keyboardPager.setCurrentItem(0);
                return;
            case R.id.btn_secondary_keyboard:
                if (keyboardPager != null) keyboardPager.setCurrentItem(1);
                return;
        }


        // Every other key goes to the presenter; any exception, including a NullPointerException
        // when no presenter is set, is swallowed and logged only in debug builds.
        try {
            getPresenter().handleClick(v);
        } catch (Exception e) {
            if (DLog.DEBUG) {
                DLog.e(TAG, "onClick: ", e);
            }
        }

    }

    /**
     * when user long click, change to shift mode
     */
    @Override
    public boolean onLongClick(View v) {
        // Vibrates first, as a touch does.
        getPreferences();
        // A long press acts as SHIFT followed by the pressed key: SHIFT is clicked through
        // performClickById, then the same view goes through onClick.
        this.performClickById(R.id.btn_shift);
        this.onClick(v);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Also called from updateFromSettings, so this guard keeps getString and getContext from
        // running on a detached fragment.
        if (!isAdded() || getContext() == null) {
            return;
        }

        // sharedPreferences is null when called from updateFromSettings, so each branch here reads
        // its value from settings rather than from the argument.
        if (key.equals(getString(R.string.key_sound_path))) {
            try {
                String soundPath = settings.getSoundPath();
                if (this.soundId != -1)
                    soundPool.stop(soundId);
                // The new sample is loaded from the app assets; soundLoaded is set by the
                // load-complete callback registered in initSound.
                AssetFileDescriptor afd = getContext().getAssets().openFd(soundPath);
                soundId = soundPool.load(afd, 1);
                afd.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (key.equals(getString(R.string.key_page_scroll)) ||
                key.equals(getString(R.string.key_keyboard_scroll))) {
            // For example, page scroll on with keyboard scroll on enables paging and turns
            // keyboard gestures off; page scroll off with keyboard scroll on gives the reverse.
            boolean pageScroll = settings.isPageScrollEnabled();
            // keyboard gestures only when page scrolling is off
            boolean keyboardScroll = !pageScroll && settings.isKeyboardScrollEnabled();

            if (this.keyboardPager != null) {
                keyboardPager.setPagingEnable(pageScroll);
            }
            if (this.padLeft != null) {
                padLeft.setGestureEnable(keyboardScroll);
                // The fragment itself is the scroll listener, and its start and end callbacks do
                // nothing.
                padLeft.setOnScrollListener(this);
            }
        } else if (key.equals(getString(R.string.key_pref_decimal_separator))) {
            int decimal = settings.isCommaDecimal() ? '.' : ',';

            // Every key carrying the decimal separator id gets the new character, not only the
            // first one.
            for (CalcButton calcButton : keyViews) {
                if (calcButton instanceof TextView && calcButton.getId() == R.id.btn_decimal_separator) {
                    ((TextView) calcButton).setText(String.valueOf((char) decimal));
                }
            }
            // Its labels follow too, as each mode change of the keys shows them again.
            if (getView() != null && listener != null) listener.bindButton(getView(), R.id.btn_decimal_separator);
        } else if (key.equals(getString(R.string.pref_key_division_sign))) {
            // Only the first divide key with this id is relabelled, then the loop stops.
            for (CalcButton calcButton : keyViews) {
                if (calcButton instanceof DivideButton && calcButton.getId() == R.id.btn_divied) {
                    DivideButton divideButton = (DivideButton) calcButton;
                    divideButton.setText(settings.getDivisionSign());
                    break;
                }
            }
        } else {
            // Any other key is left to the presenter, if one is set.
            if (getPresenter() != null)
                getPresenter().onPreferenceChanged(sharedPreferences, key);
        }
    }

    /**
     * show dialog modes
     */
    protected void showModeDialog(View view) {
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_select_mode);

        modeDialog = builder.create();

        UiUtils.setupDialog(getActivity(), this.modeDialog);

        // The list shows the modes from ModeListAdapter; a row either selects a mode or opens its
        // formulas.
        RecyclerView recyclerView = (RecyclerView) modeDialog.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        ModeListAdapter adapter = new ModeListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnModeSelectedListener(new ModeListAdapter.OnModeClickListener() {
            @Override
            public void onModeSelected(ButtonLayout buttonLayout) {
                // The dialog is closed before the mode changes; userSelect true collapses the
                // activity menu and lets a converter mode open its own screen.
                FullKeyboardFragment.this.modeDialog.dismiss();
                FullKeyboardFragment.this.setMode(buttonLayout, true);
            }

            @Override
            public void onFormulasClick(ButtonLayout buttonLayout) {
                FirebaseAnalytics.getInstance(FullKeyboardFragment.this.getContext()).logEvent("open_math_formulas", new Bundle());
                Intent intent = new Intent(FullKeyboardFragment.this.getActivity(), FormulasActivity.class);
                // The extra carries the document id of the chosen layout to FormulasActivity,
                // started with request code 0.
                intent.putExtra("com.tool.calculator.casio.fx991.es.plus.formulas.ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX.EXTRA_DOCUMENT_ID",
                        buttonLayout.getDocumentId());
                FullKeyboardFragment.this.startActivityForResult(intent, 0);
            }
        });
    }

    private void setMode(ButtonLayout mode, boolean userSelect) {
        if (getContext() != null) {
            // The event is logged before the same-mode check, so picking the current mode again
            // still records it.
            String value = "change_mode" + mode.getModeKey();
            FirebaseAnalytics.getInstance(getContext()).logEvent(value, new Bundle());
        }
        // Reference check: picking the mode already shown changes nothing further.
        if (this.mMode == mode)
            return;
        if (userSelect) {
            //if user select, will close menu
            android.support.v4.app.FragmentActivity activity = getActivity();
            if (activity instanceof CalculatorActivity)
                ((CalculatorActivity) activity).collapseMenu();
        }
        // Each branch keeps the same order: clear the current keyboard listeners, push a new
        // controller for the mode, then ask the callback to show that mode's page.
        if (ModeType.COMPUTE.equals(mode)) {
            //compute
            clearListeners();
            pushKeyboardListener(new ComputeController());
            if (mCallback != null) mCallback.showPage(mode);
        } else if (ModeType.COMPLEX.equals(mode)) {
            //complex compute
            clearListeners();
            pushKeyboardListener(new ComplexComputeController());
            if (mCallback != null) mCallback.showPage(mode);
        } else if (ModeType.STAT.equals(mode)) {
            //stat
            clearListeners();
            pushKeyboardListener(new ModeState());
            if (mCallback != null) {
                mCallback.showPage(mode);
                // Once the page is shown, the presenter selects the key with id btn_one for stat
                // mode.
                getPresenter().selectStatButton(getView().findViewById(R.id.btn_one));
            }
        } else if (ModeType.BASE_N.equals(mode)) {
            //base N
            clearListeners();
            pushKeyboardListener(new BaseNPresenter());
            if (mCallback != null) mCallback.showPage(ModeType.BASE_N);
        } else if (ModeType.TABLE.equals(mode)) {
            //table
            clearListeners();
            pushKeyboardListener(new TableListener());
            if (mCallback != null) mCallback.showPage(ModeType.TABLE);
        } else if (ModeType.MATRIX.equals(mode)) {
            //matrix
            clearListeners();
            pushKeyboardListener(new MatrixController());
            if (mCallback != null) {
                mCallback.showPage(ModeType.MATRIX);
                // Same step for matrix mode, using the key with id btn_four.
                getPresenter().selectMatrixButton(getView().findViewById(R.id.btn_four));
            }
        } else if (ModeType.VECTOR.equals(mode)) {
            //vector
            clearListeners();
            pushKeyboardListener(new VectorController());
            if (mCallback != null) {
                mCallback.showPage(ModeType.VECTOR);
                // Same step for vector mode, using the key with id btn_five.
                getPresenter().selectVectorButton(getView().findViewById(R.id.btn_five));
            }
        } else if (mode instanceof SolveInequalityMode) {
            // Solve modes share SolvePresenter and differ only in the result handler passed along
            // with the mode.
            SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new InequalitySolveResultHandler());
            clearListeners();
            pushKeyboardListener(presenter);
            if (mCallback != null) mCallback.showPage(mode);
        } else if (mode instanceof EquationMode) {
            // Degree 2 gets the quadratic handler; any other degree gets the single-variable
            // linear handler.
            if (((EquationMode) mode).getDegree() == 2) {
                SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new QuadraticSolveResultHandler());
                clearListeners();
                pushKeyboardListener(presenter);
                if (mCallback != null) mCallback.showPage(mode);
            } else {
                SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new Linear1SolveResultHandler());
                clearListeners();
                pushKeyboardListener(presenter);
                if (mCallback != null) mCallback.showPage(mode);
            }
        } else if (mode instanceof MatrixSolveMode) {
            // Sizes 2, 3 and 4 each map to the linear system handler of that size.
            switch (((MatrixSolveMode) mode).getSize()) {
                case 2: {
                    SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new Linear2SolveResultHandler());
                    clearListeners();
                    pushKeyboardListener(presenter);
                    if (mCallback != null) mCallback.showPage(mode);
                    break;
                }
                case 3: {
                    SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new Linear3SolveResultHandler());
                    clearListeners();
                    pushKeyboardListener(presenter);
                    if (mCallback != null) mCallback.showPage(mode);
                    break;
                }
                case 4: {
                    SolvePresenter presenter = new SolvePresenter<>((CalcMode) mode, new Linear4SolveResultHandler());
                    clearListeners();
                    pushKeyboardListener(presenter);
                    if (mCallback != null) mCallback.showPage(mode);
                    break;
                }
            }
        } else if (mode.equals(KeyboardType.CONVERTER) || mode.equals(KeyboardType.UNIT_CONVERTER)) {
            // A user pick hands off to the callback's converter screen and returns before mMode is
            // updated; a converter mode applied without a user pick is hosted inside the keyboard
            // instead.
            if (userSelect) {
                if (mCallback != null) {
                    mCallback.openConverter();
                    return;
                }
            } else {
                clearListeners();
                UnitConverterHost converterController = new UnitConverterHost();
                pushKeyboardListener(converterController);
                if (mCallback != null) mCallback.showPage(mode);
            }
        }

        // mMode still holds the previous mode here. Leaving BASE_N rebuilds the listener that
        // KeyboardManager picks from the keyboard style setting, and entering BASE_N switches to
        // CompactKeypadBinder. In both cases setupButtons rebinds the view's keys, so mMode must
        // be assigned only after this check.
        if (mMode == ModeType.BASE_N) {
            KeyboardManager keyboardManager = new KeyboardManager(getContext());
            ButtonListener buttonListener = keyboardManager.createKeyboardView(this);
            this.listener = buttonListener;
            setupButtons(getView());
        } else if (mode == ModeType.BASE_N) {
            ButtonListener buttonListener = new CompactKeypadBinder(this);
            this.listener = buttonListener;
            setupButtons(getView());
        }
        this.mMode = mode;
    }

    /**
     * init sound pool
     */
    private void initSound() {
        // From Lollipop on, the builder allows up to 10 streams tagged as sonification; older
        // systems use the deprecated constructor with one stream on the notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            this.soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
                    .setMaxStreams(10).build();
        } else {
            //noinspection deprecation
            this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        }
        // The flag is never reset, so it stays true once any sample has loaded.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        // A missing or unreadable sound asset is only printed and leaves soundId unchanged, so the
        // keys still work, just silently.
        try {
            String soundPath = this.settings.getSoundPath();
            AssetFileDescriptor afd = getContext().getAssets().openFd(soundPath);
            soundId = soundPool.load(afd, 1);
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Play sound when press button
     */
    private void playSound() {
        if (DLog.DEBUG) DLog.d(TAG, "playSound() called");
        if (this.settings.isPlaySoundEnabled()) {
            // The volume follows the music stream as a fraction of its maximum; for example, 6 of
            // 15 gives 0.4 on both channels.
            float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                    (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float leftVolume = volume;
            float rightVolume = volume;
            int priority = 1;
            int no_loop = 0;
            float normal_playback_rate = 1f;
            if (soundLoaded)
                soundPool.play(this.soundId, leftVolume, rightVolume, priority,
                        no_loop, normal_playback_rate);

        }
    }

    @Override
    public void onPaste() {
        try {
            // The history store is tried first, and only if it returns null is the system
            // clipboard text parsed as an expression.
            ExpressionList tokens = HistoryStore.getInstance().loadExpression(getContext());
            if (tokens == null) {
                CharSequence expr = ClipboardUtil.getText(getContext());
                if (expr != null) {
                    tokens = ExprFormatter.parse(expr.toString());
                }
            }
            if (tokens == null) {
                UiUtils.toast(getActivity(), R.string.clipboard_empty,
                        Toast.LENGTH_SHORT);
                return;
            }
            // Tokens are appended only when a presenter, the callback and the callback's view all
            // exist; otherwise the paste does nothing.
            if (getPresenter() != null && mCallback != null && mCallback.getView() != null) {
                getPresenter().appendItems(
                        tokens.toArray(new Token[tokens.size()]));
            }
        } catch (Exception ex) {
            // A parse or load failure is reported as invalid input instead of crashing.
            UiUtils.toast(getActivity(), R.string.invalid_input,
                    Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
    }

    @Override
    public void moveUp() {
        // Each cursor move runs only while a callback is set, and it vibrates after the presenter
        // has moved.
        if (mCallback != null) {
            getPresenter().pressUp();
            getPreferences();
        }
    }

    @Override
    public void moveDown() {
        if (mCallback != null) {
            getPresenter().pressDown();
            getPreferences();
        }
    }

    @Override
    public void moveLeft() {
        if (mCallback != null) {
            getPresenter().pressLeft();
            getPreferences();
        }
    }

    @Override
    public void moveRight() {
        if (mCallback != null) {
            getPresenter().pressRight();
            getPreferences();
        }
    }

    /**
     * Scroll start and end need no action here.
     */
    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Sound and vibration on finger down give feedback before the click fires; returning false
        // lets the view go on to its own click and long-click handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            playSound();
            getPreferences();
        }
        return false;
    }

    @Override
    public Calculator getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Calculator presenter) {
        // Nothing beyond storing happens until the callback is also set; then the presenter's own
        // button mode is applied, the callback is attached and a buffered expression is replayed.
        this.presenter = presenter;
        if (this.presenter != null && mCallback != null) {
            setMode(presenter.getButtonMode());
            presenter.attachPresenter(mCallback);
            if (mRestoreExpression != null) {
                presenter.appendExpression(mRestoreExpression);
                mRestoreExpression = null;
            }
        }
    }

    @Override
    public void updateFromSettings() {
        Log.d(TAG, "updateFromSettings() called");
        // Runs the change handler once for each listed key with null preferences, so the current
        // settings are applied when the view is created.
        onSharedPreferenceChanged(null, getString(R.string.key_sound_path));
        onSharedPreferenceChanged(null, getString(R.string.key_page_scroll));
        onSharedPreferenceChanged(null, getString(R.string.key_keyboard_scroll));
        onSharedPreferenceChanged(null, getString(R.string.key_decimal_separator));
    }

}
