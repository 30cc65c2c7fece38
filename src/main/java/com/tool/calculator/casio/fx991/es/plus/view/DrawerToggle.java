/*
 * Ties the drawer to the toolbar's navigation button and lets the caller recolor that button's
 * arrow icon.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * The toolbar's drawer button, in a chosen color.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
    }

    /**
     * Sets the color of the arrow icon that the toggle draws in the toolbar.
     */
    public void setDrawerColor(int color) {
        getDrawerArrowDrawable().setColor(color);
    }
}
