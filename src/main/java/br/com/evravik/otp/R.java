package br.com.evravik.otp;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int fade_in = 0x7f01002e;
        public static final int fade_out = 0x7f01002f;
        public static final int no_animation = 0x7f010038;
        public static final int slide_in_up = 0x7f01003a;
        public static final int slide_out_down = 0x7f01003b;
    }

    public static final class color {
        public static final int gradientEnd = 0x7f06011f;
        public static final int gradientStart = 0x7f060120;
        public static final int white = 0x7f060380;
    }

    public static final class drawable {
        public static final int background_splash = 0x7f080110;
        public static final int bg_border_radius_top = 0x7f08011c;
        public static final int bg_master_token = 0x7f080120;
        public static final int circular_progress_bar = 0x7f0801c4;
        public static final int ic_darkblue_sphere_token = 0x7f08028a;
        public static final int ic_header_login = 0x7f0802b6;
        public static final int ic_locker = 0x7f0802d7;
        public static final int ic_question = 0x7f08032f;
        public static final int ic_tradingname = 0x7f080381;
        public static final int ic_validate = 0x7f080387;
        public static final int ic_white_sphere_token = 0x7f08038b;
    }

    public static final class id {
        public static final int content = 0x7f0a02aa;
        public static final int image_validate = 0x7f0a0461;
        public static final int img_locker = 0x7f0a0482;
        public static final int progress_circular = 0x7f0a06a9;
        public static final int progress_horizontal = 0x7f0a06aa;
        public static final int text = 0x7f0a080b;
        public static final int title = 0x7f0a098e;
        public static final int totp_graph = 0x7f0a09b7;
        public static final int totp_home = 0x7f0a09b8;
        public static final int txt_validate_token = 0x7f0a0a22;
        public static final int imageView23 = 0x7f0a0451;
        public static final int imageView24 = 0x7f0a0452;
        public static final int lbl_master_token = 0x7f0a051b;
        public static final int nav_host_fragment_totp_home = 0x7f0a05dc;
        public static final int progressBar = 0x7f0a069c;
        public static final int txt_token = 0x7f0a0a21;
    }

    public static final class layout {
        public static final int activity_totp = 0x7f0d0048;
        public static final int activity_validation_token = 0x7f0d004a;
        public static final int component_master_token = 0x7f0d009f;
        public static final int dialog_bottom_sheet_validation = 0x7f0d00b4;
        public static final int fragment_totp_home = 0x7f0d0148;
    }

    public static final class navigation {
        public static final int totp_graph = 0x7f100029;
    }

    public static final class raw {
        public static final int circular_burst = 0x7f120008;
        public static final int circular_lines = 0x7f120009;
    }

    public static final class string {
        public static final int validating_token = 0x7f130672;
    }

    public static final class style {
        public static final int MasterTokenTranslucent = 0x7f14012b;
    }
}
