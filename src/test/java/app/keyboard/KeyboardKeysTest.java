package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.startup.CalcCallbacks;
import calc.evaluator.MathEvaluator;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;
import math.editor.ExprFormatter;
import math.expr.FunctionRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Issue 7 jobs 1 and 2: the full keyboard's keys reach the key handler, which types their tokens (DEL takes one back) and
 * evaluates on "="; SHIFT changes the next key and the labels; STO and ALPHA store and type a variable; a function popup inserts its function (job 3);
 * the divide key follows the settings (job 5); the second pad stays paid; back returns to the first key page.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardKeysTest {
    /** The keyboard fragment with clicks going to its key handler, as the full keyboard sends them. */
    public static class Keys extends BaseKeyboardFragment {
        private Calculator calculator;
        @Override public void onClick(View v) { getPresenter().handleClick(v); }
        @Override public boolean onLongClick(View v) { return false; }
        @Override public boolean onTouch(View v, MotionEvent event) { return false; }
        @Override public void initKeyboard() { }
        @Override public void onPaste() { }
        @Override public Calculator getPresenter() { return calculator; }
        @Override public void setPresenter(Calculator presenter) { calculator = presenter; }
        @Override public void setListener(CalculatorContract.CalculatorPresenter presenter) { }
        @Override public void performClickById(int resId) { getView().findViewById(resId).performClick(); }
        @Override public void appendExpression(ExpressionList expression) { }
        @Override public void updateFromSettings() { }
        @Override public void moveUp() { }
        @Override public void moveDown() { }
        @Override public void moveLeft() { }
        @Override public void moveRight() { }
    }

    private AppCompatActivity activity;
    private Keys keys;
    private final BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> handler = new BasicCalculatorListener<>();
    private final ExpressionList shown = new ExpressionList();
    private int cursor;
    private String result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        keys = new Keys();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, keys).commitNow();
        final CalculatorContract.CalculatorView view = (CalculatorContract.CalculatorView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CalculatorContract.CalculatorView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setExpression": shown.clear(); shown.addAll((ExpressionList) args[0]); return null;
                        case "setCursorIndex2": cursor = (Integer) args[0]; return null;
                        case "getCursorIndex2": return cursor;
                        case "showEvalPreview": result = ExprFormatter.toText(((EvalResult) args[0]).getDisplay()); return null;
                        default: return null;
                    }
                });
        CalculatorContract.CalculatorPresenter presenter = (CalculatorContract.CalculatorPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CalculatorContract.CalculatorPresenter.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getView": return view;
                        case "getKeypad": return keys;
                        case "evaluate": ((CalcCallbacks.EvalCallback) args[1]).onResult(
                                MathEvaluator.evaluateWithDefaults((ExpressionList) args[0], EvaluateConfig.create())); return null;
                        default: return null;
                    }
                });
        keys.pushKeyboardListener(handler);
        handler.attachPresenter(presenter);
    }

    private void press(int... ids) {
        for (int id : ids) keys.getView().findViewById(id).performClick();
    }

    @Test
    public void keysTypeTheirTokensAndEqualsEvaluates() {
        press(R.id.btn_two, R.id.btn_add, R.id.btn_four, R.id.btn_delete, R.id.btn_three);
        assertEquals("2+3", ExprFormatter.toText(shown));

        press(R.id.btn_equals);
        assertEquals("5", result);
    }

    @Test
    public void shiftChangesOnlyTheNextKey() {
        press(R.id.btn_shift);
        assertEquals("sin⁻¹", ((TextView) keys.getView().findViewById(R.id.btn_sin)).getText().toString());
        press(R.id.btn_sin, R.id.btn_sin);
        assertEquals("Sin⁻¹(Sin(", ExprFormatter.toText(shown));
    }

    @Test
    public void shiftRclStoresTheResultInTheNextVariableKeyAndAlphaTypesIt() {
        press(R.id.btn_five, R.id.btn_equals, R.id.btn_shift, R.id.btn_rcl, R.id.btn_neg);
        assertEquals("5", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));

        press(R.id.btn_alpha, R.id.btn_neg, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        assertEquals("A+1", ExprFormatter.toText(shown));
        assertEquals("6", result);
        FunctionRegistry.getVariable("A").assign(new ExpressionList());
    }

    @Test
    public void aFunctionPopupInsertsTheChosenFunction() {
        press(R.id.btn_combinatorics_functions);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("Binomial(", ExprFormatter.toText(shown));
    }

    @Test
    public void theDivideKeyShowsTheSignOfTheSettings() {
        PreferenceManager.getDefaultSharedPreferences(keys.getContext()).edit().putString("pref_key_division_sign", "/").commit();
        keys.setupButtons(keys.getView());
        assertEquals("/", ((TextView) keys.getView().findViewById(R.id.btn_divied)).getText().toString());
    }

    @Test
    public void theSecondPadIsLockedForFreeUsersAndATapOpensThePremiumScreen() {
        View pad = keys.getView().findViewById(R.id.pad_right);
        pad.performClick();
        assertEquals("com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheFirstKeyPage() {
        ViewPager pager = keys.getView().findViewById(R.id.container_keyboard);
        pager.setCurrentItem(1);
        assertEquals(true, keys.onBackPressed());
        assertEquals(0, pager.getCurrentItem());
    }
}
