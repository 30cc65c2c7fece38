package app.category;

import android.content.Context;

import app.converter.unit.Operator;

import java.io.Serializable;
import java.util.Locale;

/**
 * A unit of a category: its code, name and symbol strings, and the converter that maps values
 * between it and the other units of the category.
 */
public class Rule implements Serializable {
    private final String code;
    private final int nameRes;
    private final int symbolRes;
    private final Operator converter;
    private Category category;
    private int position;

    /**
     * A symbolRes of 0 shows the code in upper case, as currencies do.
     */
    public Rule(String code, int nameRes, int symbolRes, Operator converter) {
        this.code = code;
        this.nameRes = nameRes;
        this.symbolRes = symbolRes;
        this.converter = converter;
    }

    public String getCode() {
        return code;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getName(Context context) {
        return context.getString(nameRes);
    }

    public String getSymbol(Context context) {
        return symbolRes == 0 ? code.toUpperCase(Locale.US) : context.getString(symbolRes);
    }

    /**
     * The short text shown beside a value: the symbol.
     */
    public String getLabel(Context context) {
        return getSymbol(context);
    }

    public Operator getConverter() {
        return converter;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setIndex(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
