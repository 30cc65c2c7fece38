/*
 * Declares an activity that adds nothing to what BaseActivity provides.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

public class EditorThemeActivity extends BaseActivity {
}
