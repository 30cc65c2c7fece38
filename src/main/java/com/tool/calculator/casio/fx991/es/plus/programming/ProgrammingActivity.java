/*
 * Hosts the programming fragment in the shared content container, seeded with the EXTRA_INPUT
 * string from the intent. runProgram starts another screen.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import android.content.Intent;
import android.os.Bundle;

import app.programming.ProgrammingFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

public class ProgrammingActivity extends BaseActivity {
    public static final String EXTRA_INPUT = "com.tool.calculator.casio.fx991.es.plus.programming.ytivitcAgnimmargorP_SuLSzhcHYtcsjFbttKSbLqjACRGLhr.EXTRA_INPUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_2);
        // The fragment is created only on first launch. After recreation the fragment manager
        // restores it with its own state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ProgrammingFragment.newInstance(getIntent().getStringExtra(EXTRA_INPUT)))
                    .commit();
        }
    }

    /**
     * A free user asks for a second editor: the premium screen offers the upgrade.
     */
    public void runProgram() {
        // Resolves the target by name at runtime, as the package name plus a fixed suffix, so no
        // compile-time reference to that class is needed.
        startActivity(new Intent().setClassName(this, getPackageName() + ".premium.PremiumActivity"));
    }
}
