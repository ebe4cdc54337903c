package com.evtara.tiktokhook;

public final class R {
    private R() {}
    public static final class array {
        private array() {}

        public static final int reply_entries = 2130771968;
        public static final int reply_values = 2130771969;
        public static final int xposed_scope = 2130771970;
    }
    public static final class attr {
        private attr() {}

        public static final int exampleColor = 2130837504;
        public static final int exampleDimension = 2130837505;
        public static final int exampleDrawable = 2130837506;
        public static final int exampleString = 2130837507;
    }
    public static final class color {
        private color() {}

        public static final int black = 2130903040;
        public static final int purple_200 = 2130903041;
        public static final int purple_500 = 2130903042;
        public static final int purple_700 = 2130903043;
        public static final int teal_200 = 2130903044;
        public static final int teal_700 = 2130903045;
        public static final int white = 2130903046;
    }
    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 2130968576;
    }
    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2131034113;
        public static final int ic_launcher_foreground = 2131034114;
    }
    public static final class id {
        private id() {}

        public static final int settings = 2131099648;
    }
    public static final class layout {
        private layout() {}

        public static final int settings_activity = 2131165184;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131230720;
        public static final int ic_launcher_round = 2131230721;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 2131296256;
        public static final int autoPlay_title = 2131296257;
        public static final int option_header = 2131296258;
        public static final int title_activity_settings = 2131296259;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] MyView = { 2130837504, 2130837505, 2130837506, 2130837507 };
        public static final int MyView_exampleColor = 0;
        public static final int MyView_exampleDimension = 1;
        public static final int MyView_exampleDrawable = 2;
        public static final int MyView_exampleString = 3;
    }
}
