// Stand-in for the host app's tab class, which the host app provides on a device. Its name is a
// placeholder (TabPageStrings).
package com.ss.android.ugc.aweme.placeholder;

public class TabHost {
    private final String[] names;
    private final int[] ints;
    private final String[] tags;

    public TabHost(String[] names, int[] ints, String[] tags) {
        this.names = names;
        this.ints = ints;
        this.tags = tags;
    }

    /** The list of all its tabs. */
    public TabList tabList() {
        return new TabList(names, ints, tags);
    }
}
