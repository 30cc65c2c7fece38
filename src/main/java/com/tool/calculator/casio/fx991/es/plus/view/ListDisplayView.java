/*
 * Keeps one inflated entry per calculation in a vertical stack and applies one shared text size to
 * the display_output view of each entry, including entries added later.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

/**
 * The multi-line display: one entry (input and result) per calculation, the newest at the bottom.
 */
public class ListDisplayView extends LinearLayout {
    /**
     * Zero until setTextSize is called; while it is zero, new entries keep the size from their
     * layout.
     */
    private float textSize;

    public ListDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds a new entry and returns it.
     */
    public View inflateView() {
        View entry = LayoutInflater.from(getContext()).inflate(R.layout.list_display_entry, this, false);
        addView(entry);
        // Only a size that was already set is copied onto the new entry.
        if (textSize > 0) {
            ((LinearDisplayView) entry.findViewById(R.id.display_output)).setTextSize(textSize);
        }
        return entry;
    }

    public void clear() {
        removeAllViews();
    }

    public void setTextSize(float size) {
        textSize = size;
        // Resizes every existing entry; entries added later get the stored size in inflateView.
        for (int i = 0; i < getChildCount(); i++) {
            ((LinearDisplayView) getChildAt(i).findViewById(R.id.display_output)).setTextSize(size);
        }
    }
}
