/*
 * Handles a formula view's popup menu by item id, returning true for each known id and false for
 * any other. The copy, share and program-editor items all start from text(). text() renders the
 * view's expression through ExprFormatter with all variables kept, and falls back to the plain
 * token text if rendering throws. LaTeX and MathML copies pass that text through the evaluator's
 * parseString. The image item draws the view into a bitmap and shares a cached PNG.
 */
package app.view.cursor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.soltavik.common.utils.FileShareUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import app.config.EvaluateConfig;
import app.database.io.BitmapSaver;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import java.io.File;

/**
 * Long-press menu of a formula view: copy the expression as engine text, LaTeX or MathML, share
 * it or its image, open it in the program editor, paste text into it.
 */
public class FormulaMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final FormulaExpressionView view;

    public FormulaMenuListener(FormulaExpressionView view) {
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = view.getContext();
        // Fetched once up front because both the copy branches and the paste branch use it.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        int id = item.getItemId();
        if (id == R.id.action_export_plain_text) {
            String text = text();
            // The clip's label is the same string as its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
            return true;
        } else if (id == R.id.action_share) {
            String text = text();
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
            // Activity.
            context.startActivity(Intent.createChooser(intent, item.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } else if (id == R.id.action_export_latex || id == R.id.action_export_mathml) {
            // The LaTeX id picks TeXForm and the MathML id MathMLForm; either result goes to the
            // clipboard as plain text.
            String form = engineForm(id == R.id.action_export_latex ? "TeXForm" : "MathMLForm");
            clipboard.setPrimaryClip(ClipData.newPlainText(form, form));
            return true;
        } else if (id == R.id.action_open_in_program_editor) {
            // The rendered text goes to the program editor in its EXTRA_INPUT extra.
            context.startActivity(new Intent(context, ProgrammingActivity.class)
                    .putExtra(ProgrammingActivity.EXTRA_INPUT, text()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } else if (id == R.id.action_export_to_image) {
            // The view as drawn, shared as the graph's image is.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            // The 1-pixel minimum above keeps createBitmap from a zero width or height, which it
            // rejects, when the view is not laid out yet.
            view.draw(new Canvas(bitmap));
            // The file name is fixed, so each export overwrites the previous one in the cache
            // directory.
            File file = new File(context.getCacheDir(), "expression.png");
            boolean saved = new BitmapSaver().saveBitmap(file, bitmap);
            // The bitmap is recycled whether or not saving worked; only a saved file is shared.
            bitmap.recycle();
            if (saved) FileShareUtils.shareFile(context, file);
            return true;
        } else if (id == R.id.action_paste) {
            ClipData clip = clipboard.getPrimaryClip();
            // A missing or empty clip leaves the view unchanged. Otherwise the first item's text,
            // coerced from whatever it holds, is parsed and replaces the whole expression.
            if (clip != null && clip.getItemCount() > 0) {
                ExpressionList pasted = ExprFormatter.parse(String.valueOf(clip.getItemAt(0).coerceToText(context)));
                view.setExpression(pasted);
            }
            return true;
        }
        return false;
    }

    /** The engine's TeX or MathML form of the expression as written (held from evaluation); an empty line gives none. */
    private String engineForm(String form) {
        String text = text();
        // For rendered text x^2 the engine is given TeXForm(HoldForm(x^2)) or
        // MathMLForm(HoldForm(x^2)).
        return text.isEmpty() ? text : MathEvaluator.getInstance().parseString(form + "(HoldForm(" + text + "))").toString();
    }

    private String text() {
        try {
            // Rendering keeps all variables; any RuntimeException it throws switches to
            // ExprFormatter.toText on the same expression.
            return ExprFormatter.render(view.getExpression(), EvaluateConfig.create().setKeepAllVariables(true));
        } catch (RuntimeException unfinished) {
            return ExprFormatter.toText(view.getExpression());
        }
    }
}
