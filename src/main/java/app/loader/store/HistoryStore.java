package app.loader.store;

import android.content.Context;

import app.clipboard.ClipboardUtil;
import app.data.core.json.JsonAttributes;
import app.serial.TokenParser;
import expressions.Attributes;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/** The copied expression: its tokens kept for pasting here, its text put on the clipboard. */
public class HistoryStore {
    private static final String PREFERENCES = "copied_expression";
    private static final String KEY_TOKENS = "tokens";
    private static final HistoryStore INSTANCE = new HistoryStore();

    public static HistoryStore getInstance() {
        return INSTANCE;
    }

    public void saveExpression(Context context, ExpressionList expression, String tokens) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_TOKENS, tokens).apply();
        ClipboardUtil.setText(context, ExprFormatter.toText(expression));
    }

    /** The copied tokens, or null when nothing was copied here. */
    public ExpressionList loadExpression(Context context) throws Exception {
        String tokens = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_TOKENS, null);
        return tokens == null ? null : new TokenParser().parse(new Attributes(new JsonAttributes(tokens).toMap()));
    }
}
