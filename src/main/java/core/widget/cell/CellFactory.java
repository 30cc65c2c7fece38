package core.widget.cell;

import android.content.Context;
import android.view.View;

import com.soltavik.common.utils.DisplayUtils;

/**
 * The plain views between the cells of a grid: kind 0 is an empty spacer, kind 1 a separator line.
 */
public class CellFactory {

    public static View create(Context context, int kind) {
        View view = new View(context);
        if (kind == 1) {
            view.setBackgroundColor(DisplayUtils.getDefaultColor(context));
        }
        return view;
    }
}
