package com.evtara.tiktokhook;

/**
 * The strings that TabPage hides. Each value here is a neutral placeholder worked out from its
 * callers, not the hidden text: the tab names and tags are numbered, the two default tabs are the
 * first two, and the class names are those of the host-app stand-ins in stubs/.
 */
public class TabPageStrings {
    public static String tabName0() { return "tab0"; }
    public static String tabName1() { return "tab1"; }
    public static String tabName2() { return "tab2"; }
    public static String tabName3() { return "tab3"; }
    public static String tabName4() { return "tab4"; }
    public static String tabName5() { return "tab5"; }
    public static String tabName6() { return "tab6"; }
    public static String tabName7() { return "tab7"; }
    public static String tabName8() { return "tab8"; }
    public static String tabName9() { return "tab9"; }
    public static String tabName10() { return "tab10"; }
    public static String tabName11() { return "tab11"; }
    public static String tabName12() { return "tab12"; }
    public static String tabName13() { return "tab13"; }

    public static String tabTag0() { return "tag0"; }
    public static String tabTag1() { return "tag1"; }
    public static String tabTag2() { return "tag2"; }
    public static String tabTag3() { return "tag3"; }
    public static String tabTag4() { return "tag4"; }
    public static String tabTag5() { return "tag5"; }
    public static String tabTag6() { return "tag6"; }
    public static String tabTag7() { return "tag7"; }
    public static String tabTag8() { return "tag8"; }
    public static String tabTag9() { return "tag9"; }
    public static String tabTag10() { return "tag10"; }
    public static String tabTag11() { return "tag11"; }
    public static String tabTag12() { return "tag12"; }
    public static String tabTag13() { return "tag13"; }

    public static String firstDefaultTab() { return tabName0(); }
    public static String secondDefaultTab() { return tabName1(); }

    /** Agrees with the UTF-8 that the filter file is written in. */
    public static String fileCharset() { return "UTF-8"; }

    /** Prefixes the filter file's text before it is parsed. */
    public static String initialContent() { return ""; }

    public static String readErrorPrefix() { return "readFilter: "; }

    public static String hookHostClassName() { return "com.ss.android.ugc.aweme.placeholder.TabHost"; }

    public static String tabReturnClassName() { return "com.ss.android.ugc.aweme.placeholder.TabList"; }
}
