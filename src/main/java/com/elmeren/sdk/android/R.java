package com.elmeren.sdk.android;

public final class R {
    private R() {}

    public static final class animator {
        public static int button_press_state = 2130837504;

        private animator() {}
    }

    public static final class drawable {
        public static int icon_close = 2131230843;
        public static int icon_connection = 2131230844;

        private drawable() {}
    }

    public static final class id {
        public static int close_button = 2131361914;
        public static int error_connection = 2131361954;
        public static int error_icon = 2131361955;
        public static int error_text = 2131361956;
        public static int progress_spinner = 2131362034;
        public static int root_layout = 2131362044;
        public static int webview = 2131362134;

        private id() {}
    }

    public static final class layout {
        public static int activity_support_view = 2131558428;

        private layout() {}
    }

    public static final class string {
        public static int connection_error = 2131755064;
        public static int device_id_pref_key = 2131755068;
        public static int preference_file_key = 2131755093;

        private string() {}
    }
}
