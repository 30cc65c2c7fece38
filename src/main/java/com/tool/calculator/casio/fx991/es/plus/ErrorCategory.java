package com.tool.calculator.casio.fx991.es.plus;

/** The category an error report is filed under. */
public enum ErrorCategory {
    DEFAULT_CATEGORY
}
