/*
 * Stacks program editors vertically and keeps a list of their entries in the same order as the
 * views added for them. add and remove update the list and the views together.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.programming.ProgramEntry;

/**
 * The column of program editors of the programming screen.
 */
public class EditorListView extends LinearLayout {
    private final List<ProgramEntry> editors = new ArrayList<>();

    public EditorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public List<ProgramEntry> getAllEditors() {
        // Returns a copy, so callers can't change the tracked list without also adding or removing
        // the views.
        return new ArrayList<>(editors);
    }

    public void add(ProgramEntry entry) {
        editors.add(entry);
        addView(entry.createView(getContext()));
    }

    public void remove(ProgramEntry entry) {
        editors.remove(entry);
        removeView(entry.getView());
    }

    public ProgramEntry createEditor() {
        ProgramEntry entry = new ProgramEntry("", null);
        add(entry);
        return entry;
    }
}
