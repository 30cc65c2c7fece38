package app.view.cursor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import app.config.EvaluateConfig;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * Long-press menu of a formula view: copy the expression as engine text, share it, paste text into it.
 */
public class FormulaMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final FormulaExpressionView view;

    public FormulaMenuListener(FormulaExpressionView view) {
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = view.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        int id = item.getItemId();
        if (id == R.id.action_export_plain_text) {
            String text = text();
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
            return true;
        } else if (id == R.id.action_share) {
            String text = text();
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, item.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } else if (id == R.id.action_paste) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ExpressionList pasted = ExprFormatter.parse(String.valueOf(clip.getItemAt(0).coerceToText(context)));
                view.setExpression(pasted);
            }
            return true;
        }
        return false;
    }

    private String text() {
        try {
            return ExprFormatter.render(view.getExpression(), EvaluateConfig.create().setKeepAllVariables(true));
        } catch (RuntimeException unfinished) {
            return ExprFormatter.toText(view.getExpression());
        }
    }
}
