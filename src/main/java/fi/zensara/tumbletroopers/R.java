package fi.zensara.tumbletroopers;

/**
 * Convenience access to build-generated resource IDs.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f100023;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int app_icon = 0x7f0e0000;
        public static int app_icon_round = 0x7f0e0001;
        public static int ic_launcher_background = 0x7f0e0002;
        public static int ic_launcher_foreground = 0x7f0e0003;
    }
}
