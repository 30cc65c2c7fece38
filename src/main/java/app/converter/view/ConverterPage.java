/*
 * Runs a unit converter screen. It inflates the converter layout, installs a display fragment and
 * a keyboard fragment under a UnitConversionPresenter, and fills two spinners with the category's
 * units for the source and target roles. onViewCreated sets these up, picks the units and any
 * value to show, and then selects the units in the spinners. The spinner listeners call
 * onSourceUnitSelected and onTargetUnitSelected, which pass each unit to the editor and refresh
 * its symbol label and the favorite menu title. On pause, the chosen units and the typed text are
 * stored per category in preferences and read back on the next load. The units and a pending
 * initial value also travel through the saved instance Bundle.
 */
package app.converter.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import expressions.ExpressionList;
import app.category.Category;
import app.category.Rule;
import app.category.UnitRole;
import app.converter.prefs.UnitFormatter;
import app.converter.util.Validator;
import app.data.core.json.JsonAttributes;
import app.serial.TokenParser;
import expressions.Attributes;
import app.keyboard.Calculator;
import app.keyboard.SimpleKeyboardFragment;
import app.mode.KeyboardType;
import app.serial.BundleSerializer;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.UnitConverterActivity;

/**
 * A base element for unit converter screens.
 * Call [setInitialSourceValue] to set the default value.
 */
public abstract class ConverterPage extends CodeAware {
    /**
     * Bundle keys: restoreState reads back under each one what onSaveState writes.
     */
    private static final String sourceUnitKey = "KEY_SOURCE_UNIT_INFO";
    private static final String targetUnitKey = "KEY_TARGET_UNIT_INFO";
    private static final String initialSourceValueKey = "KEY_INITIAL_SOURCE_VALUE";
    /**
     * Codes of the units last handled by the selection callbacks; they start empty, so the first
     * selection for each role always counts as a change.
     */
    private String sourceUnitCode = "";
    private String targetUnitCode = "";

    /**
     * Current units, set from the Bundle, from preferences or defaults in loadUnits, by the
     * spinner callbacks and by swapUnits.
     */
    private Rule sourceUnit;
    private Rule targetUnit;

    private UnitConversionPresenter converterPresenter;
    /**
     * Unit code given through setSourceUnitCode; when set, loadUnitSelection looks it up instead
     * of the stored preference.
     */
    private String categoryCode;
    /**
     * Value to show once the display is ready; it is cleared after it is shown, so onSaveState
     * keeps it only while it is still pending.
     */
    private ExpressionList initialSourceValue;
    /**
     * Target unit code given through setSavedTargetUnitCode, which loadTargetUnit looks up before
     * the stored preference or the category summary.
     */
    private String savedTargetUnitCode;

    /**
     * Any exception from the lookup or the cast is swallowed, so a missing or non-text view leaves
     * the label unchanged.
     */
    private void setTextById(int resId, String content) {
        try {
            TextView textView = (TextView) findView(resId);
            if (textView != null)
                textView.setText(content);
        } catch (Exception e) {
            // ignore
        }
    }

    private void setupSpinner(View view, int id, UnitRole role) {
        Spinner spinner = (Spinner) view.findViewById(id);
        UnitAdapter unitAdapter = new UnitAdapter(getContext(), getCategory(), this, role);
        spinner.setAdapter(unitAdapter);
        UnitSpinnerListener unitSpinner = new UnitSpinnerListener(this, role);
        spinner.setOnItemSelectedListener(unitSpinner);
    }

    /**
     * Compares the code last handled with the current unit; onSourceUnitSelected assigns
     * sourceUnit first, so this tells whether the picked unit differs from the previous pick.
     */
    private boolean isSourceChanged() {
        return !sourceUnitCode.equals(sourceUnit.getCode());
    }

    private boolean isTargetChanged() {
        return !targetUnitCode.equals(targetUnit.getCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit_converter,
                group, false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            targetUnit = (Rule) savedInstanceState.getSerializable(targetUnitKey);
            sourceUnit = (Rule) savedInstanceState.getSerializable(sourceUnitKey);
            BundleSerializer bundleSerializer = new BundleSerializer(getContext());
            initialSourceValue = bundleSerializer.readSerial(savedInstanceState,
                    initialSourceValueKey, ExpressionList.class, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupDisplay creates the presenter and stores the spinner references that
        // loadUnits and the spinner updates use.
        setupDisplay(view);
        setupSpinners(view);
        //choose unit group
        loadUnits(category);
        // Selecting the loaded units in the spinners lets the listeners pass them to the editor
        // through the selection callbacks.
        updateSourceSpinner();
        updateTargetSpinner();
    }

    protected void setSpinnerSelection(Spinner spinner, Rule unit) {
        // Uses the unit's position as the adapter index, so the adapter must list the category's
        // units in that order; true asks the spinner to animate the change.
        spinner.setSelection(unit.getPosition(), true);
    }

    /**
     * The typed value, evaluated, for the list of the value in every unit; null, with the
     * converter's message shown, when the input is empty or unfinished.
     */
    public String getInputValue() {
        try {
            return Validator.toDisplayString(((UnitConverterHost) converterPresenter.getKeypad().getEditor()).getInputValue());
        } catch (Exception e) {
            // Any failure is reported through the presenter, including the throw that
            // UnitConverterHost.getInputValue makes for an empty or unfinished input.
            converterPresenter.handleException(e);
            return null;
        }
    }

    /**
     * The typed tokens as text, kept when the page is left.
     */
    private String getInputText() {
        Calculator editor = converterPresenter.getKeypad().getEditor();
        // Returns null for an editor of another type, and onPause stores that null as the value.
        return editor instanceof UnitConverterHost ? ((UnitConverterHost) editor).getInputText() : null;
    }

    public void setInitialSourceValue(ExpressionList initialSourceValue) {
        this.initialSourceValue = initialSourceValue;
    }

    /**
     * Load default source
     *
     * @param category item to convert
     */
    protected void loadUnitSelection(Category category) {
        // This local holds the unit code stored under the category's source-unit key. A code given
        // through setSourceUnitCode takes priority over it.
        String categoryCode;
        // Priority: a code from setSourceUnitCode, then the code stored in preferences, then the
        // first unit when the lookup leaves sourceUnit null; with neither code, a unit restored
        // from the Bundle is kept.
        if (this.categoryCode == null) {
            Context context = getContext();
            if (context != null)
                categoryCode = UnitFormatter.getString(context,
                        UnitPreferenceKeys.getSourceUnitKey(category));
            else
                categoryCode = null;
            if (categoryCode != null)
                setSourceUnit(category.findItem(categoryCode));
        } else setSourceUnit(category.findItem(this.categoryCode));
        if (sourceUnit == null) //set defaults to the first item
            setSourceUnit(category.getItems().get(0));
    }

    @Override
    public void onSourceUnitSelected(Rule find) {
        // Assigned before the check, so even a repeated pick updates the field, while the label,
        // the stored code and the favorite title change only for a new code.
        sourceUnit = find;
        if (isSourceChanged()) {
            Context context = getContext();
            if (context != null)
                setTextById(R.id.txt_src_symbol, find.getLabel(context));
            sourceUnitCode = find.getCode();
            // The favorite state belongs to the pair of units, so it is recomputed with the
            // current target; the menu title is updated only while an activity is attached.
            boolean favorite = presenter.isFavorite(getSelectedCategoryCode(),
                    getSourceUnit().getCode(), getTargetUnit().getCode());
            UnitConverterActivity activity = (UnitConverterActivity) getActivity();
            if (activity != null)
                activity.getMenuHelper().setFavorite(favorite);
        }
        // Runs for every pick, changed or not, so the editor always receives the source unit.
        converterPresenter.openConstant(find);
    }

    protected void updateTargetSpinner() {
        setSpinnerSelection(targetSpinner, targetUnit);
    }

    /**
     * swap the source and target units
     */
    public void swapUnits() {
        // Only the fields are swapped here; selecting them in the spinners makes the listeners
        // report both units, which updates the labels, the favorite title and the editor.
        Rule tmp = sourceUnit;
        sourceUnit = targetUnit;
        targetUnit = tmp;
        updateSourceSpinner();
        updateTargetSpinner();
    }

    protected void updatePresenterValue() {
        // Reads the text that onPause stored for this category; it is parsed only when no initial
        // value was given or restored, so those take priority.
        String lastValue = UnitFormatter.getString(getContext(), UnitPreferenceKeys.getSourceValueKey(category));
        // The stored tokens come back as typed, so more digits extend the number.
        if (initialSourceValue == null && lastValue != null && !lastValue.isEmpty()) try {
            initialSourceValue = new TokenParser().parse(new Attributes(new JsonAttributes(lastValue).toMap()));
        } catch (Exception e) {
            // not stored as tokens: no value
        }
        // commit() in setupDisplay only schedules the fragment transactions, and this later
        // message on the main looper runs after they are applied.
        if (initialSourceValue != null) {
            //set previous value, once the keyboard and display fragments are in
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    converterPresenter.showExpression(initialSourceValue);
                    // Clearing it stops a later onSaveState from keeping a value that was already
                    // shown.
                    initialSourceValue = null;
                }
            });
        }
    }

    /**
     * Priority: the code from setSavedTargetUnitCode, then the stored preference, then the
     * category summary used as a unit code, then a fallback by position. For a three-unit category
     * with none of these, the target becomes the second unit while the source defaults to the
     * first, so the two differ.
     */
    protected void loadTargetUnit(Category category) {
        //load target unit from saved value
        if (savedTargetUnitCode == null) {
            Context context = getContext();
            String targetUnitCode;
            if (context != null)
                targetUnitCode = UnitFormatter.getString(context,
                        UnitPreferenceKeys.getTargetUnitKey(category));
            else
                targetUnitCode = null;
            if (targetUnitCode != null)
                targetUnit = category.findItem(targetUnitCode);
                // load default target unit
            else if (category.getSummary() != null) {
                targetUnitCode = category.getSummary();
                targetUnit = category.findItem(targetUnitCode);
            }
        } else targetUnit = category.findItem(savedTargetUnitCode);

        // A unit already set is kept, whether found by a lookup above or restored from the Bundle
        // when no lookup ran.
        if (targetUnit != null) {
            return;
        }
        // target unit not set
        if (category.getItems().size() > 1) {
            targetUnit = category.getItems().get(1);
        } else {
            // A one-unit category gets the same unit on both sides.
            targetUnit = category.getItems().get(0);
        }
    }

    @Override
    public void onTargetUnitSelected(Rule find) {
        // Mirrors onSourceUnitSelected for the target side, using targetUnitCode to detect a new
        // pick.
        targetUnit = find;
        if (isTargetChanged()) {
            Context context = getContext();
            if (context != null)
                setTextById(R.id.txt_target_symbol, find.getLabel(context));

            targetUnitCode = find.getCode();
            boolean favorite = presenter.isFavorite(getSelectedCategoryCode(),
                    getSourceUnit().getCode(), getTargetUnit().getCode());
            UnitConverterActivity activity = (UnitConverterActivity) getActivity();
            if (activity != null)
                activity.getMenuHelper().setFavorite(favorite);
        }
        // Passes the target to the editor on every pick, which re-evaluates a shown result or
        // refreshes the display.
        converterPresenter.showDecimalFormat(find);
    }

    protected void loadUnits(Category category) {
        //if category is empty, don't load units
        if (category.getItems().size() == 0) return;

        loadUnitSelection(category);
        loadTargetUnit(category);
        updatePresenterValue();
    }

    public void setSourceUnit(Rule sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    /**
     * Read only by loadUnitSelection, so it has effect only if set before onViewCreated loads the
     * units.
     */
    public void setSourceUnitCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Override
    public Rule getSourceUnit() {
        return sourceUnit;
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The units are stored as serializable objects and read back with a cast in restoreState.
        outState.putSerializable(sourceUnitKey, sourceUnit);
        outState.putSerializable(targetUnitKey, targetUnit);
        BundleSerializer bundleSerializer = new BundleSerializer(getContext());
        // This saves the value passed to setInitialSourceValue until it is shown, not the current input.
        bundleSerializer.writeSerial(outState, initialSourceValueKey, initialSourceValue);
    }

    /**
     * Read only by loadTargetUnit, so it must be set before onViewCreated loads the units.
     */
    public void setSavedTargetUnitCode(String savedTargetUnitCode) {
        this.savedTargetUnitCode = savedTargetUnitCode;
    }

    @Override
    public Rule getTargetUnit() {
        return targetUnit;
    }

    protected void updateSourceSpinner() {
        setSpinnerSelection(sourceSpinner, sourceUnit);
    }

    private void setupDisplay(View view) {
        // setup display
        ConverterDisplayFragment displayFragment =
                (ConverterDisplayFragment) getChildFragmentManager().findFragmentByTag("UnitConverterDisplayFra");
        // Reuses a display fragment found by tag, such as one restored with the page; the keyboard
        // fragment below is always created anew.
        if (displayFragment == null) displayFragment = ConverterDisplayFragment.setupButtons();
        getChildFragmentManager().beginTransaction().replace(R.id.container_display,
                displayFragment, "UnitConverterDisplayFra").commit();

        //setup input button
        SimpleKeyboardFragment keyboardFragment =
                SimpleKeyboardFragment.newInstance2(true);
        keyboardFragment.setMode(KeyboardType.UNIT_CONVERTER);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_keyboard, keyboardFragment,
                "SimpleKeyboardFragment");
        fragmentTransaction.commit();

        // The presenter gets the display as its view and the keyboard as its callback; the page
        // reaches the editor through its getKeypad().getEditor().
        converterPresenter = new UnitConversionPresenter(((AppCompatActivity) getActivity()),
                displayFragment, keyboardFragment);

        sourceSpinner = (Spinner) view.findViewById(R.id.source_units_spinner);
        targetSpinner = (Spinner) view.findViewById(R.id.target_units_spinner);

        findView(R.id.btn_swap_unit).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swapUnits();
                    }
                });
    }

    private void setupSpinners(View view) {
        setupSpinner(view, R.id.source_units_spinner, UnitRole.SOURCE);
        setupSpinner(view, R.id.target_units_spinner, UnitRole.TARGET);
    }

    @Override
    public void onPause() {
        // Stores the per-category keys that loadUnitSelection, loadTargetUnit and
        // updatePresenterValue read on the next load; both units must be set, because their codes
        // are read here.
        Context context = getContext();
        if (context != null) {
            UnitFormatter.putString(context, UnitPreferenceKeys.getSourceUnitKey(category),
                    sourceUnit.getCode());
            UnitFormatter.putString(context, UnitPreferenceKeys.getTargetUnitKey(category),
                    targetUnit.getCode());
            // A null text is passed on as it is; updatePresenterValue skips stored text that is
            // null or empty.
            UnitFormatter.putString(context, UnitPreferenceKeys.getSourceValueKey(category), getInputText());
        }
        super.onPause();
    }
}
