package app.loader.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.core.json.JsonAttributes;
import app.serial.TokenParser;
import expressions.Attributes;
import expressions.ExpressionList;

/**
 * The copied expression, kept as its JSON text until the next copy.
 */
public class HistoryStore {
    private static final String PREFERENCES = "copied_expression";
    private static final String KEY_TEXT = "text";
    private static final HistoryStore instance = new HistoryStore();

    public static HistoryStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveExpression(Context context, ExpressionList expression, String text) {
        preferences(context).edit().putString(KEY_TEXT, text).apply();
    }

    /** The copied expression, or null when nothing was copied. */
    public ExpressionList loadExpression(Context context) throws Exception {
        String text = preferences(context).getString(KEY_TEXT, null);
        if (text == null) return null;
        return new TokenParser().parse(new Attributes(new JsonAttributes(text).toMap()));
    }
}
