package com.tool.calculator.casio.fx991.es.plus.history;

import android.support.v7.app.AppCompatActivity;

/** The history screen that SHIFT and = opens. */
public class HistoryActivity extends AppCompatActivity {
}
