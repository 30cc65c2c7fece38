package com.tool.calculator.casio.fx991.es.plus.programming;

import android.content.Intent;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

public class ProgrammingActivity extends BaseActivity {

    /**
     * A free user asks for a second editor: the premium screen offers the upgrade.
     */
    public void runProgram() {
        startActivity(new Intent().setClassName(this, getPackageName() + ".premium.PremiumActivity"));
    }
}
