// Stand-in for the host app's tab list, which the host app provides on a device. Its name is a
// placeholder (TabPageStrings, TabReplaceStrings).
package com.ss.android.ugc.aweme.placeholder;

public class TabList {
    public final String[] names;
    public final int[] ints;
    public final String[] tags;

    public TabList(String[] names, int[] ints, String[] tags) {
        this.names = names;
        this.ints = ints;
        this.tags = tags;
    }
}
