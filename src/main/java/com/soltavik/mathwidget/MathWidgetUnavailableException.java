package com.soltavik.mathwidget;

/** The handwriting recognition widget is missing or did not answer a call. */
public class MathWidgetUnavailableException extends Exception {
}
