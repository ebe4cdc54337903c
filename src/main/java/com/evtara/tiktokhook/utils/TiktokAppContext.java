package com.evtara.tiktokhook.utils;

/**
 * The host app's class loader, handed on by the entry class for the modules' lookups.
 */
public class TiktokAppContext {
    public static ClassLoader classLoader;
}
