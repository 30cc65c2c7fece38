package com.soltavik.common.config;

/**
 * Build-wide switches.
 */
public class AppFlags {
    /**
     * Integrals fall back to numeric integration where symbolic integration is not available.
     */
    public static final boolean NUMERIC_FALLBACK = true;

    private AppFlags() {
    }
}
