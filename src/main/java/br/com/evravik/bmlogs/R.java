package br.com.evravik.bmlogs;

public final class R {

    public static final class color {
        public static final int black = 2131099684;
        public static final int purple_200 = 2131100478;
        public static final int purple_500 = 2131100479;
        public static final int purple_700 = 2131100480;
        public static final int teal_200 = 2131100510;
        public static final int teal_700 = 2131100511;
        public static final int white = 2131100544;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231438;
        public static final int ic_launcher_foreground = 2131231439;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689474;
    }

    public static final class raw {
        public static final int maxia = 2131886102;
    }

    public static final class string {
        public static final int app_name = 2131951818;
    }

    public static final class xml {
        public static final int network = 2132148233;
    }

    private R() {
    }
}
