package com.evtara.tiktokhook;

/**
 * The string that TabReplacement hides. The value is a neutral placeholder, not the hidden text: the
 * host-app stand-in whose instance fits the hooked methods' return type.
 */
public class TabReplaceStrings {
    public static String tabListClassName() { return "com.ss.android.ugc.aweme.placeholder.TabList"; }
}
