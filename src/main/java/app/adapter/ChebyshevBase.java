/*
 * Fills a row's image container from a menu node. It first empties the container, so a recycled
 * row never keeps old images. Then, for each asset name in the node's content, it decodes the file
 * into a new full-width ImageView and appends it in order.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.holder.CheckableViewHolder;
import app.formulas.model.MenuNode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a formula page's slide images, read from the assets folder {@value #FOLDER}.
 */
public class ChebyshevBase {
    static final String FOLDER = "formulas/";
    private final Context context;

    public ChebyshevBase(Context context) {
        this.context = context;
    }

    /**
     * An asset that cannot be opened throws IOException out of the loop, leaving the row with only
     * the images added before it.
     */
    public void bind(CheckableViewHolder holder, MenuNode node) throws IOException {
        holder.images.removeAllViews();
        for (String image : node.getContent()) {
            ImageView view = new ImageView(context);
            view.setAdjustViewBounds(true);
            try (InputStream in = context.getAssets().open(FOLDER + image)) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            }
            holder.images.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
