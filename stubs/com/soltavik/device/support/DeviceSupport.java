package com.soltavik.device.support;

/** Stand-in for the handwriting engine's device check: the engine can't be had here, so no device is supported. */
public class DeviceSupport {
    public static boolean isSupported() {
        return false;
    }
}
