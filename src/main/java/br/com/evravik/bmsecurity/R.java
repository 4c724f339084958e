package br.com.evravik.bmsecurity;

public final class R {

    public static final class id {
        public static final int action_checkHasPasswordFragment_to_createPassword4DigitsFragment = 2131361877;
        public static final int action_velneTorFragment_to_nav_forgot_password = 2131361878;
        public static final int action_checkPasswordFragment_to_insertPasswordFragment = 2131361880;
        public static final int action_chooseOtpFragment_to_confirmOtpFragment = 2131361883;
        public static final int action_createPassword4DigitsFragment_to_velneTorFragment = 2131361892;
        public static final int action_validateInfoFragment_to_newPasswordFragment = 2131361998;
        public static final int birthDateLayout = 2131362096;
        public static final int birthDateText = 2131362097;
        public static final int btn_forgot_password = 2131362163;
        public static final int btn_retry = 2131362169;
        public static final int button_access = 2131362201;
        public static final int button_next_screen = 2131362241;
        public static final int cepLayout = 2131362322;
        public static final int cepText = 2131362323;
        public static final int checkHasPasswordFragment = 2131362336;
        public static final int velneTorFragment = 2131362337;
        public static final int chooseOtpFragment = 2131362355;
        public static final int confirmOtpFragment = 2131362391;
        public static final int confirm_sms_email_code = 2131362399;
        public static final int constraint_layout = 2131362427;
        public static final int createPassword4DigitsFragment = 2131362491;
        public static final int create_password_label = 2131362496;
        public static final int create_password_layout = 2131362497;
        public static final int create_password_title = 2131362498;
        public static final int email_card = 2131362659;
        public static final int error_image_view = 2131362695;
        public static final int error_subtitle = 2131362698;
        public static final int error_title = 2131362700;
        public static final int error_view = 2131362702;
        public static final int icon = 2131362856;
        public static final int insideConstraint = 2131362971;
        public static final int nav_authenticate = 2131363260;
        public static final int nav_forgot_password = 2131363264;
        public static final int nav_host_fragment = 2131363274;
        public static final int nav_send_otp = 2131363296;
        public static final int newPasswordFragment = 2131363316;
        public static final int new_password_button = 2131363318;
        public static final int password = 2131363398;
        public static final int passwordInputFour = 2131363400;
        public static final int passwordInputOne = 2131363401;
        public static final int passwordInputThree = 2131363403;
        public static final int passwordInputTwo = 2131363404;
        public static final int password_confirmation = 2131363410;
        public static final int password_confirmation_text_input_edit_text = 2131363411;
        public static final int password_text_input_edit_text = 2131363413;
        public static final int personal_data_label = 2131363433;
        public static final int personal_data_title = 2131363434;
        public static final int phone_card = 2131363438;
        public static final int progress = 2131363483;
        public static final int progressNewPassword = 2131363491;
        public static final int title = 2131364238;
        public static final int toolbar = 2131364267;
        public static final int validateInfoFragment = 2131364402;
        public static final int verification_type_label = 2131364423;
        public static final int verification_type_title = 2131364424;
    }

    public static final class layout {
        public static final int bm_security_activity_bm_security = 2131558527;
        public static final int bm_security_fragment_check_has_password = 2131558528;
        public static final int bm_security_fragment_check_password_4_digits = 2131558529;
        public static final int bm_security_fragment_choose_otp = 2131558530;
        public static final int bm_security_fragment_confirm_otp = 2131558531;
        public static final int bm_security_fragment_create_password_4_digits = 2131558532;
        public static final int bm_security_fragment_new_password = 2131558533;
        public static final int bm_security_fragment_validate_info = 2131558534;
        public static final int bm_security_layout_default_error_view = 2131558535;
    }

    public static final class drawable {
        public static final int bm_security_ic_email_confirmation = 2131231143;
        public static final int bm_security_ic_password_check = 2131231144;
    }

    public static final class string {
        public static final int bm_security_birth_date_label = 2131952001;
        public static final int bm_security_email = 2131952002;
        public static final int bm_security_error_birth_date = 2131952003;
        public static final int bm_security_error_default_complete = 2131952004;
        public static final int bm_security_error_password_four_digits = 2131952005;
        public static final int bm_security_error_password_not_equals = 2131952006;
        public static final int bm_security_forget_password = 2131952007;
        public static final int bm_security_forgot_password_subtitle_info = 2131952008;
        public static final int bm_security_new_password_four_digits_subtitle = 2131952009;
        public static final int bm_security_password_4_digit_continue = 2131952010;
        public static final int bm_security_password_4_digit_need_label = 2131952011;
        public static final int bm_security_senhaquatro = 2131952012;
        public static final int bm_security_sms = 2131952013;
        public static final int bm_security_text_otp_epv_resend = 2131952014;
        public static final int bm_security_tipo = 2131952015;
        public static final int bm_security_verify_text_email = 2131952016;
        public static final int bm_security_verify_text_sms = 2131952017;
    }

    public static final class style {
        public static final int CustomBottomSheet = 2132017438;
        public static final int CustomShapeAppearanceBottomSheetDialog = 2132017440;
        public static final int Custom_MaterialCalendar = 2132017441;
        public static final int Theme_DorvoLio = 2132017756;
        public static final int Theme_DorvoLio_Solid = 2132017762;
    }

    public static final class navigation {
        public static final int nav_authenticate = 2131755027;
        public static final int nav_forgot_password = 2131755029;
        public static final int nav_otp = 2131755030;
    }
    private R() {
    }
}
