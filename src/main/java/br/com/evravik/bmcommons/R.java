package br.com.evravik.bmcommons;

/** Wrapper for application resources. */
public final class R {
    private R() {}

    public static final class anim {
        public static final int enter_doubt = 2130771997;
        public static final int enter_previous_screen = 2130771998;
        public static final int enter_screen = 2130771999;
        public static final int exit_doubt = 2130772000;
        public static final int exit_previous_screen = 2130772001;
        public static final int exit_screen = 2130772002;
        public static final int fade_in = 2130772014;
        public static final int no_animation = 2130772024;
        public static final int slide_in_up = 2130772026;
        public static final int slide_out_down = 2130772027;

        private anim() {}
    }

    public static final class attr {
        public static final int buttonColor = 2130968711;
        public static final int buttonEnabled = 2130968713;
        public static final int buttonIcon = 2130968715;
        public static final int buttonText = 2130968721;
        public static final int drawableBackground = 2130968950;
        public static final int fullProgressValue = 2130969074;
        public static final int hasExtraSpace = 2130969084;
        public static final int hasIcon = 2130969085;
        public static final int hasLeftButton = 2130969086;
        public static final int hasProgress = 2130969087;
        public static final int hasRightButton = 2130969088;
        public static final int hasSubtitle = 2130969091;
        public static final int icon = 2130969111;
        public static final int iconSuccess = 2130969117;
        public static final int isTagActive = 2130969146;
        public static final int leftIcon = 2130969260;
        public static final int progress = 2130969473;
        public static final int rightIcon = 2130969504;
        public static final int stColorBackground = 2130969607;
        public static final int stFont = 2130969608;
        public static final int stGravity = 2130969609;
        public static final int stIconEnd = 2130969610;
        public static final int stIconStart = 2130969611;
        public static final int stLength = 2130969612;
        public static final int stRadius = 2130969613;
        public static final int stSolidBackground = 2130969614;
        public static final int stStrokeColor = 2130969615;
        public static final int stStrokeWidth = 2130969616;
        public static final int stTextBold = 2130969617;
        public static final int stTextColor = 2130969618;
        public static final int stTextSize = 2130969619;
        public static final int state_has_error = 2130969632;
        public static final int subtitleText = 2130969649;
        public static final int tagText = 2130969690;
        public static final int textButton = 2130969739;
        public static final int title = 2130969782;
        public static final int titleText = 2130969794;

        private attr() {}
    }

    public static final class color {
        public static final int bm_commons_background_toolbar = 2131099707;
        public static final int bm_commons_black = 2131099708;
        public static final int bm_commons_blue = 2131099709;
        public static final int bm_commons_bright_gray = 2131099710;
        public static final int bm_commons_color_blue_card = 2131099711;
        public static final int bm_commons_color_text_body = 2131099712;
        public static final int bm_commons_color_text_button_clear = 2131099713;
        public static final int bm_commons_color_text_button_gray = 2131099714;
        public static final int bm_commons_dark_gray_opacus = 2131099715;
        public static final int bm_commons_delete_button = 2131099716;
        public static final int bm_commons_disable_button = 2131099717;
        public static final int bm_commons_enable_button = 2131099718;
        public static final int bm_commons_ghost_white = 2131099719;
        public static final int bm_commons_gray_01 = 2131099720;
        public static final int bm_commons_gray_02 = 2131099721;
        public static final int bm_commons_gray_03 = 2131099722;
        public static final int bm_commons_gray_04 = 2131099723;
        public static final int bm_commons_gray_05 = 2131099724;
        public static final int bm_commons_gray_06 = 2131099725;
        public static final int bm_commons_gray_07 = 2131099726;
        public static final int bm_commons_gray_08 = 2131099727;
        public static final int bm_commons_gray_09 = 2131099728;
        public static final int bm_commons_gray_10 = 2131099729;
        public static final int bm_commons_gray_2 = 2131099730;
        public static final int bm_commons_gray_200 = 2131099731;
        public static final int bm_commons_gray_3 = 2131099732;
        public static final int bm_commons_gray_500 = 2131099733;
        public static final int bm_commons_gray_600 = 2131099734;
        public static final int bm_commons_gray_700 = 2131099735;
        public static final int bm_commons_gray_light = 2131099736;
        public static final int bm_commons_gray_opacus = 2131099737;
        public static final int bm_commons_gray_text_bold = 2131099738;
        public static final int bm_commons_green_500 = 2131099739;
        public static final int bm_commons_honeydew_gray = 2131099740;
        public static final int bm_commons_icons_toolbar = 2131099741;
        public static final int bm_commons_interaction_disable = 2131099742;
        public static final int bm_commons_interaction_enable = 2131099743;
        public static final int bm_commons_lavender_gray = 2131099744;
        public static final int bm_commons_nobel_gray = 2131099745;
        public static final int bm_commons_primary = 2131099746;
        public static final int bm_commons_primary_2 = 2131099747;
        public static final int bm_commons_primary_disable = 2131099748;
        public static final int bm_commons_primary_vibrant = 2131099749;
        public static final int bm_commons_primary_vibrant_2 = 2131099750;
        public static final int bm_commons_progress_background = 2131099751;
        public static final int bm_commons_progress_background_toolbar = 2131099752;
        public static final int bm_commons_progress_toolbar = 2131099753;
        public static final int bm_commons_qr_code_background = 2131099754;
        public static final int bm_commons_red_400 = 2131099755;
        public static final int bm_commons_red_500 = 2131099756;
        public static final int bm_commons_secondary = 2131099757;
        public static final int bm_commons_secondary_2 = 2131099758;
        public static final int bm_commons_semi_gray_500 = 2131099759;
        public static final int bm_commons_shadow = 2131099760;
        public static final int bm_commons_statement_ellipse_color = 2131099761;
        public static final int bm_commons_storm_gray = 2131099762;
        public static final int bm_commons_tag_active = 2131099763;
        public static final int bm_commons_text_primary = 2131099764;
        public static final int bm_commons_text_secondary = 2131099765;
        public static final int bm_commons_transparent = 2131099766;
        public static final int bm_commons_viewpager_dots = 2131099767;
        public static final int bm_commons_whisper_gray = 2131099768;
        public static final int bm_commons_white = 2131099769;

        private color() {}
    }

    public static final class dimen {
        public static final int box_size = 2131165271;
        public static final int button_stroke_width = 2131165277;
        public static final int card_text_size = 2131165289;
        public static final int content_loading_progress_bar_height = 2131165311;
        public static final int default_border_width = 2131165315;
        public static final int default_bottom_sheet_subtitle_text_size = 2131165316;
        public static final int default_bottom_sheet_title_text_size = 2131165317;
        public static final int default_button_border_radius = 2131165318;
        public static final int default_button_height = 2131165319;
        public static final int default_edit_text_border_radius = 2131165326;
        public static final int default_horizontal_margin = 2131165333;
        public static final int default_horizontal_margin_20 = 2131165334;
        public static final int default_icon_button_spacing = 2131165335;
        public static final int default_margin = 2131165338;
        public static final int default_margin_max = 2131165341;
        public static final int default_margin_min = 2131165342;
        public static final int default_padding = 2131165343;
        public static final int default_padding_max = 2131165344;
        public static final int default_padding_min = 2131165345;
        public static final int default_spacing_large = 2131165347;
        public static final int default_spacing_medium = 2131165348;
        public static final int default_spacing_small = 2131165349;
        public static final int default_spacing_tiny = 2131165350;
        public static final int default_spacing_ultra_large = 2131165351;
        public static final int default_spacing_very_large = 2131165352;
        public static final int default_spacing_very_small = 2131165353;
        public static final int default_spacing_very_very_large = 2131165355;
        public static final int default_subtitle_text_size = 2131165356;
        public static final int default_text_size = 2131165357;
        public static final int default_title_text_size = 2131165359;
        public static final int display3_size = 2131165413;
        public static final int h1_size = 2131165422;
        public static final int home_elevation = 2131165433;
        public static final int item_pix_limit_entry_size = 2131165437;
        public static final int item_pix_limit_lbl_size = 2131165438;
        public static final int layout_height_biometric = 2131165444;
        public static final int layout_width_biometric = 2131165445;
        public static final int margin_top_to_circle_bottom = 2131165614;
        public static final int onboarding_circle_size = 2131165867;
        public static final int onboarding_default_separator = 2131165868;
        public static final int onboarding_step_three_items_separator = 2131165869;
        public static final int onboarding_text_size = 2131165870;
        public static final int onboarding_title_size = 2131165871;
        public static final int password_input_size = 2131165876;
        public static final int small_size = 2131165889;
        public static final int success_title_size = 2131165901;
        public static final int text_size_description_menu = 2131165924;
        public static final int title_size = 2131165925;
        public static final int toolbar_clickable = 2131165931;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bm_commons_background_border_gray = 2131231058;
        public static final int bm_commons_background_bottom_sheet = 2131231059;
        public static final int bm_commons_background_box_icon = 2131231060;
        public static final int bm_commons_background_button_blue = 2131231061;
        public static final int bm_commons_background_button_confirm = 2131231062;
        public static final int bm_commons_background_button_gray = 2131231063;
        public static final int bm_commons_background_button_no = 2131231064;
        public static final int bm_commons_background_card_confirmation = 2131231065;
        public static final int bm_commons_background_card_gray = 2131231066;
        public static final int bm_commons_background_circular_shadow = 2131231067;
        public static final int bm_commons_background_default_button = 2131231068;
        public static final int bm_commons_background_default_button_borderless = 2131231069;
        public static final int bm_commons_background_default_button_borderless_blue = 2131231070;
        public static final int bm_commons_background_default_button_borderless_disable = 2131231071;
        public static final int bm_commons_background_default_button_borderless_enable = 2131231072;
        public static final int bm_commons_background_default_button_disable = 2131231073;
        public static final int bm_commons_background_default_button_enable = 2131231074;
        public static final int bm_commons_background_edit_text_with_error = 2131231075;
        public static final int bm_commons_background_item_selected = 2131231076;
        public static final int bm_commons_background_modal = 2131231077;
        public static final int bm_commons_background_oval_semi_gray_500 = 2131231078;
        public static final int bm_commons_background_password_input_item = 2131231079;
        public static final int bm_commons_background_password_input_item_default = 2131231080;
        public static final int bm_commons_background_password_input_item_focused = 2131231081;
        public static final int bm_commons_background_selector = 2131231082;
        public static final int bm_commons_background_send_message = 2131231083;
        public static final int bm_commons_background_statement_ellipse = 2131231084;
        public static final int bm_commons_background_success = 2131231085;
        public static final int bm_commons_background_tag = 2131231086;
        public static final int bm_commons_background_tag_active = 2131231087;
        public static final int bm_commons_background_text_button = 2131231088;
        public static final int bm_commons_gray_background_selector = 2131231089;
        public static final int bm_commons_gray_background_selector_disabled = 2131231090;
        public static final int bm_commons_gray_background_selector_enabled = 2131231091;
        public static final int bm_commons_ic_arrow_gray = 2131231092;
        public static final int bm_commons_ic_arrow_left = 2131231093;
        public static final int bm_commons_ic_arrow_left_white = 2131231094;
        public static final int bm_commons_ic_arrow_right_primary = 2131231095;
        public static final int bm_commons_ic_arrow_right_white = 2131231096;
        public static final int bm_commons_ic_barline = 2131231097;
        public static final int bm_commons_ic_baseline_close_24px = 2131231098;
        public static final int bm_commons_ic_baseline_search_24px = 2131231099;
        public static final int bm_commons_ic_bottom_sheet_dialog_indicator = 2131231100;
        public static final int bm_commons_ic_calendar_primary = 2131231101;
        public static final int bm_commons_ic_calendar_secondary = 2131231102;
        public static final int bm_commons_ic_call_center = 2131231103;
        public static final int bm_commons_ic_ccb_empty = 2131231104;
        public static final int bm_commons_ic_close_comprovant = 2131231105;
        public static final int bm_commons_ic_comprovant = 2131231106;
        public static final int bm_commons_ic_dots = 2131231107;
        public static final int bm_commons_ic_doubts_dialog = 2131231108;
        public static final int bm_commons_ic_edit_blue = 2131231109;
        public static final int bm_commons_ic_email_confirmation = 2131231110;
        public static final int bm_commons_ic_error_image = 2131231111;
        public static final int bm_commons_ic_export = 2131231112;
        public static final int bm_commons_ic_group_check = 2131231113;
        public static final int bm_commons_ic_group_logo = 2131231114;
        public static final int bm_commons_ic_image_caution = 2131231115;
        public static final int bm_commons_ic_image_close_blue = 2131231116;
        public static final int bm_commons_ic_image_close_grey = 2131231117;
        public static final int bm_commons_ic_image_close_white = 2131231118;
        public static final int bm_commons_ic_image_icon_toast_copy = 2131231119;
        public static final int bm_commons_ic_line_pix = 2131231120;
        public static final int bm_commons_ic_menu = 2131231121;
        public static final int bm_commons_ic_menu_white = 2131231122;
        public static final int bm_commons_ic_new_eye = 2131231123;
        public static final int bm_commons_ic_new_eye_off = 2131231124;
        public static final int bm_commons_ic_pack_attencion = 2131231125;
        public static final int bm_commons_ic_padlock_light = 2131231126;
        public static final int bm_commons_ic_pencil = 2131231127;
        public static final int bm_commons_ic_person_avatar_button = 2131231128;
        public static final int bm_commons_ic_phone = 2131231129;
        public static final int bm_commons_ic_pix_blue = 2131231130;
        public static final int bm_commons_ic_pix_menu = 2131231131;
        public static final int bm_commons_ic_resend_code = 2131231132;
        public static final int bm_commons_ic_right_arrow_secondary = 2131231133;
        public static final int bm_commons_ic_share_pdf = 2131231134;
        public static final int bm_commons_ic_status_waiting = 2131231135;
        public static final int bm_commons_ic_three_points = 2131231136;
        public static final int bm_commons_ic_white_logo = 2131231137;
        public static final int bm_commons_modal_background = 2131231138;
        public static final int bm_commons_primary_background_selector = 2131231139;
        public static final int bm_commons_primary_background_selector_disabled = 2131231140;
        public static final int bm_commons_primary_background_selector_enabled = 2131231141;
        public static final int bm_commons_statement_section = 2131231142;

        private drawable() {}
    }

    public static final class font {
        public static final int lato = 2131296256;
        public static final int lato_bold = 2131296257;
        public static final int lato_light = 2131296258;
        public static final int nlato = 2131296262;
        public static final int nlato_bold = 2131296263;
        public static final int nlato_light = 2131296264;
        public static final int roboto_medium = 2131296266;
        public static final int roboto_regular = 2131296267;

        private font() {}
    }

    public static final class id {
        public static final int LONG = 2131361799;
        public static final int SHORT = 2131361804;
        public static final int background = 2131362061;
        public static final int box = 2131362125;
        public static final int buttonCancel = 2131362179;
        public static final int buttonConfirm = 2131362180;
        public static final int button_access = 2131362201;
        public static final int button_confirm_code = 2131362221;
        public static final int button_dialog_bottom = 2131362226;
        public static final int button_dialog_no = 2131362227;
        public static final int button_dialog_yes = 2131362228;
        public static final int button_first = 2131362230;
        public static final int button_layout = 2131362238;
        public static final int button_progress = 2131362249;
        public static final int button_second = 2131362261;
        public static final int cardPassword = 2131362286;
        public static final int center = 2131362314;
        public static final int content = 2131362474;
        public static final int document_number_tag = 2131362594;
        public static final int email_tag = 2131362660;
        public static final int extraSpace = 2131362711;
        public static final int guideleft = 2131362789;
        public static final int guideline = 2131362790;
        public static final int guideline18 = 2131362793;
        public static final int guideline2 = 2131362794;
        public static final int guideright = 2131362807;
        public static final int icon = 2131362856;
        public static final int imageView = 2131362893;
        public static final int image_view_caution = 2131362917;
        public static final int image_view_close_dialog_bottom = 2131362919;
        public static final int image_view_resend_code = 2131362922;
        public static final int imageview_background = 2131362926;
        public static final int imageview_logo_bank = 2131362927;
        public static final int inputErrorLabel = 2131362963;
        public static final int insideConstraint = 2131362971;
        public static final int ivIcon = 2131363021;
        public static final int layoutSuccessContainer = 2131363050;
        public static final int layout_root_dialog_alert = 2131363074;
        public static final int lblTextOuvidoria = 2131363093;
        public static final int lblTextSac = 2131363095;
        public static final int leftButtonClick = 2131363102;
        public static final int leftIcon = 2131363103;
        public static final int listview_background_shape = 2131363130;
        public static final int loading_progress = 2131363134;
        public static final int nestedScrollView = 2131363312;
        public static final int password = 2131363398;
        public static final int passwordInputFive = 2131363399;
        public static final int passwordInputFour = 2131363400;
        public static final int passwordInputOne = 2131363401;
        public static final int passwordInputSix = 2131363402;
        public static final int passwordInputThree = 2131363403;
        public static final int passwordInputTwo = 2131363404;
        public static final int phone_tag = 2131363439;
        public static final int progressToolbarContainer = 2131363493;
        public static final int progress_button = 2131363496;
        public static final int progress_icon = 2131363499;
        public static final int progress_text = 2131363500;
        public static final int random_tag = 2131363521;
        public static final int rightButtonClick = 2131363606;
        public static final int rightIcon = 2131363607;
        public static final int scroolViewContainer = 2131363652;
        public static final int subtitle = 2131363791;
        public static final int tagLayout = 2131363818;
        public static final int tagText = 2131363819;
        public static final int tag_group = 2131363824;
        public static final int textDescription = 2131363876;
        public static final int textQuestion = 2131363942;
        public static final int textSubtitle = 2131363950;
        public static final int textTitle = 2131363954;
        public static final int text_phone = 2131364083;
        public static final int text_subtitle_success = 2131364098;
        public static final int text_title_success = 2131364103;
        public static final int text_view_about_dialog_bottom = 2131364118;
        public static final int text_view_resend_code = 2131364190;
        public static final int text_view_sub_title = 2131364193;
        public static final int text_view_title = 2131364199;
        public static final int text_view_title_dialog_bottom = 2131364203;
        public static final int text_view_title_sac = 2131364204;
        public static final int title = 2131364238;
        public static final int titleLabel = 2131364241;
        public static final int toolbarProgress = 2131364268;
        public static final int top = 2131364274;
        public static final int tvDescription = 2131364315;
        public static final int tvTitle = 2131364337;
        public static final int view_click_resend_code = 2131364448;
        public static final int view_close_click = 2131364449;

        private id() {}
    }

    public static final class layout {
        public static final int bm_commons_layout_bm_confirm_code_sms_email = 2131558511;
        public static final int bm_commons_layout_bottom_cancel_pix = 2131558512;
        public static final int bm_commons_layout_bottom_sheet_options = 2131558513;
        public static final int bm_commons_layout_bottom_sheet_password = 2131558514;
        public static final int bm_commons_layout_bottom_sheet_portability = 2131558515;
        public static final int bm_commons_layout_card_confirmation = 2131558516;
        public static final int bm_commons_layout_default_toolbar = 2131558517;
        public static final int bm_commons_layout_dialog_call_center_info = 2131558518;
        public static final int bm_commons_layout_dialog_default = 2131558519;
        public static final int bm_commons_layout_dialog_error_default = 2131558520;
        public static final int bm_commons_layout_modal_error = 2131558521;
        public static final int bm_commons_layout_modal_two_buttons_dialog = 2131558522;
        public static final int bm_commons_layout_progress_button = 2131558523;
        public static final int bm_commons_layout_success = 2131558524;
        public static final int bm_commons_layout_tag = 2131558525;
        public static final int bm_commons_layout_tag_group = 2131558526;

        private layout() {}
    }

    public static final class string {
        public static final int bm_commons_account_hint = 2131951908;
        public static final int bm_commons_advance = 2131951909;
        public static final int bm_commons_agency_hint = 2131951910;
        public static final int bm_commons_back_button = 2131951911;
        public static final int bm_commons_billet_confirmation_to_confirm = 2131951912;
        public static final int bm_commons_blank_text = 2131951913;
        public static final int bm_commons_button_enter = 2131951914;
        public static final int bm_commons_button_ok = 2131951915;
        public static final int bm_commons_call_center_info_text = 2131951916;
        public static final int bm_commons_call_center_ouvidoria_text = 2131951917;
        public static final int bm_commons_cep_label = 2131951918;
        public static final int bm_commons_change_limit_value_hint = 2131951919;
        public static final int bm_commons_close_button = 2131951920;
        public static final int bm_commons_confirm = 2131951921;
        public static final int bm_commons_confirm_code_title = 2131951922;
        public static final int bm_commons_continue_label = 2131951923;
        public static final int bm_commons_create_date_label = 2131951924;
        public static final int bm_commons_create_key_pix = 2131951925;
        public static final int bm_commons_digit_hint = 2131951926;
        public static final int bm_commons_done_text = 2131951927;
        public static final int bm_commons_edit_profile_info_success_title = 2131951928;
        public static final int bm_commons_email_confirmation_label = 2131951929;
        public static final int bm_commons_email_text = 2131951930;
        public static final int bm_commons_error = 2131951931;
        public static final int bm_commons_error_subtitle = 2131951932;
        public static final int bm_commons_error_text_title_warning = 2131951933;
        public static final int bm_commons_forgot_password = 2131951934;
        public static final int bm_commons_hello_blank_fragment = 2131951935;
        public static final int bm_commons_icon_description = 2131951936;
        public static final int bm_commons_label_cancel = 2131951937;
        public static final int bm_commons_label_finish = 2131951938;
        public static final int bm_commons_label_notifications = 2131951939;
        public static final int bm_commons_label_number = 2131951940;
        public static final int bm_commons_label_settings = 2131951941;
        public static final int bm_commons_login_cpf_cnpj = 2131951942;
        public static final int bm_commons_maxima_success_subtitle = 2131951943;
        public static final int bm_commons_maxima_success_title = 2131951944;
        public static final int bm_commons_message_negative_button = 2131951945;
        public static final int bm_commons_message_permission_permanently_denied = 2131951946;
        public static final int bm_commons_message_positive_button = 2131951947;
        public static final int bm_commons_new_password_six_digits_subtitle = 2131951948;
        public static final int bm_commons_new_password_six_digits_title = 2131951949;
        public static final int bm_commons_next_label = 2131951950;
        public static final int bm_commons_no_key_pix = 2131951951;
        public static final int bm_commons_ops_algo_de = 2131951952;
        public static final int bm_commons_optional_text = 2131951953;
        public static final int bm_commons_password_confirmation = 2131951954;
        public static final int bm_commons_password_text = 2131951955;
        public static final int bm_commons_pay_pix = 2131951956;
        public static final int bm_commons_pay_pix_text = 2131951957;
        public static final int bm_commons_pdf_error_message = 2131951958;
        public static final int bm_commons_pdf_permission_denied_dialog_message = 2131951959;
        public static final int bm_commons_pdf_permission_denied_dialog_negative_button_text = 2131951960;
        public static final int bm_commons_pdf_permission_denied_dialog_positive_button_text = 2131951961;
        public static final int bm_commons_phone_confirmation_label = 2131951962;
        public static final int bm_commons_phone_text = 2131951963;
        public static final int bm_commons_pix_with_bank_hint_edit_text = 2131951964;
        public static final int bm_commons_pix_with_bank_title_account = 2131951965;
        public static final int bm_commons_pix_with_bank_title_edit_text = 2131951966;
        public static final int bm_commons_pix_with_bank_title_toolbar = 2131951967;
        public static final int bm_commons_success_button_back = 2131951968;
        public static final int bm_commons_tentar_novamente = 2131951969;
        public static final int bm_commons_terms_disclaimer = 2131951970;
        public static final int bm_commons_terms_update_address = 2131951971;
        public static final int bm_commons_text_amount = 2131951972;
        public static final int bm_commons_text_attention = 2131951973;
        public static final int bm_commons_text_bank_statement = 2131951974;
        public static final int bm_commons_text_branch = 2131951975;
        public static final int bm_commons_text_city = 2131951976;
        public static final int bm_commons_text_complement = 2131951977;
        public static final int bm_commons_text_create_4_digits_password = 2131951978;
        public static final int bm_commons_text_create_key_pix = 2131951979;
        public static final int bm_commons_text_create_password = 2131951980;
        public static final int bm_commons_text_date = 2131951981;
        public static final int bm_commons_text_district = 2131951982;
        public static final int bm_commons_text_doubts = 2131951983;
        public static final int bm_commons_text_first_biometric = 2131951984;
        public static final int bm_commons_text_forgot_my_password = 2131951985;
        public static final int bm_commons_text_inform_number = 2131951986;
        public static final int bm_commons_text_money_zero = 2131951987;
        public static final int bm_commons_text_next = 2131951988;
        public static final int bm_commons_text_no = 2131951989;
        public static final int bm_commons_text_resend_token = 2131951990;
        public static final int bm_commons_text_share = 2131951991;
        public static final int bm_commons_text_sign_in_biometric = 2131951992;
        public static final int bm_commons_text_street = 2131951993;
        public static final int bm_commons_text_transfer_info = 2131951994;
        public static final int bm_commons_text_yes = 2131951995;
        public static final int bm_commons_title_call_center_info = 2131951996;
        public static final int bm_commons_title_call_center_ouvidoria = 2131951997;
        public static final int bm_commons_title_doubts = 2131951998;
        public static final int bm_commons_verification_type_label = 2131951999;
        public static final int bm_commons_verification_type_title = 2131952000;
        public static final int date_mask = 2131952233;
        public static final int phone_mask = 2131952718;

        private string() {}
    }

    public static final class style {
        public static final int BaseBottomSheetDialog = 2132017421;
        public static final int BottomSheet = 2132017422;
        public static final int BottomSheetDialogTheme = 2132017423;
        public static final int BottomSheetPixKeyOptions = 2132017424;
        public static final int Color1SwitchStyle = 2132017435;
        public static final int CustomActivityAnimationHorizontal = 2132017437;
        public static final int CustomBottomSheet = 2132017438;
        public static final int CustomBottomSheetDialog = 2132017439;
        public static final int CustomShapeAppearanceBottomSheetDialog = 2132017440;
        public static final int Custom_MaterialCalendar = 2132017441;
        public static final int Custom_Tab = 2132017443;
        public static final int DialogAnimation = 2132017446;
        public static final int SubTitle = 2132017565;
        public static final int SubTitleDescription = 2132017576;
        public static final int SubTitle_Blue = 2132017566;
        public static final int SubTitle_Bold = 2132017567;
        public static final int SubTitle_DarkerGray = 2132017568;
        public static final int SubTitle_Gray = 2132017569;
        public static final int SubTitle_Gray001 = 2132017570;
        public static final int SubTitle_Gray01 = 2132017571;
        public static final int SubTitle_Gray02 = 2132017572;
        public static final int SubTitle_Gray02Px14 = 2132017573;
        public static final int SubTitle_Gray03Sp18 = 2132017574;
        public static final int SubTitle_Gray04 = 2132017575;
        public static final int SubtitleStyleGray2Size16 = 2132017577;
        public static final int SubtitleStyleGray3Size14 = 2132017578;
        public static final int TabTextAppearance = 2132017579;
        public static final int TextAppearance_Code_Error = 2132017640;
        public static final int TextAppearance_Default_Text_Button = 2132017652;
        public static final int TextAppearance_Master_Display4 = 2132017679;
        public static final int TextAppearance_TitleToolbar_H1_Toolbar_Normal = 2132017718;
        public static final int TextAppearance_Toolbar_H1 = 2132017719;
        public static final int TextButtonBlue = 2132017724;
        public static final int TextStyle = 2132017730;
        public static final int Theme_DorvoLio = 2132017756;
        public static final int Theme_DorvoLio_EditTextPrimary = 2132017758;
        public static final int Theme_DorvoLio_EditTextPrimary_Small = 2132017759;
        public static final int Theme_DorvoLio_Solid = 2132017762;
        public static final int Theme_DorvoLio_Solid_NoActionBar = 2132017764;
        public static final int Theme_DorvoLio_TextButtonBrand = 2132017768;
        public static final int Theme_DorvoLio_TextButtonBrand_Solid = 2132017769;
        public static final int Theme_DorvoLio_TextInfos = 2132017770;
        public static final int Theme_DorvoLio_TextPrimary = 2132017771;
        public static final int Theme_DorvoLio_TextPrimary_Label = 2132017772;
        public static final int Theme_DorvoLio_TextSecondary = 2132017773;
        public static final int Theme_DorvoLio_TextSecondaryLarge = 2132017775;
        public static final int Theme_DorvoLio_TextSecondaryMedium = 2132017776;
        public static final int Theme_DorvoLio_TextSecondary_Label = 2132017774;
        public static final int Theme_DorvoLio_Title = 2132017777;
        public static final int TitleStyle = 2132017962;
        public static final int TitleStyle_Title = 2132017963;
        public static final int TitleStyle_TitleGray = 2132017969;
        public static final int TitleStyle_Title_22px = 2132017965;
        public static final int TitleStyle_Title_Bold = 2132017966;
        public static final int TitleStyle_Title_Value = 2132017967;
        public static final int TitleStyle_Title_Value30 = 2132017968;
        public static final int Widget_AppTheme_MaterialCalendar_HeaderToggleButton = 2132018046;
        public static final int Widget_Default_Button = 2132018050;
        public static final int Widget_Default_Button_Borderless = 2132018051;
        public static final int Widget_Default_Button_Borderless_Blue = 2132018052;
        public static final int Widget_EditText_Password = 2132018065;
        public static final int Widget_Style_Button = 2132018328;
        public static final int Widget_Style_Button_Base = 2132018329;
        public static final int Widget_Style_Button_Blue_Dark = 2132018330;
        public static final int Widget_TitleToolbar_TextView = 2132018338;
        public static final int my_toast = 2132018339;
        public static final int textTabLayout = 2132018340;
        public static final int tire_todas_ = 2132018341;

        private style() {}
    }

    public static final class styleable {
        public static final int BMButtonProgress_buttonColor = 0;
        public static final int BMButtonProgress_buttonEnabled = 1;
        public static final int BMButtonProgress_buttonIcon = 2;
        public static final int BMButtonProgress_buttonText = 3;
        public static final int BMButtonProgress_hasIcon = 4;
        public static final int BMCardConfirmation_drawableBackground = 0;
        public static final int BMCardConfirmation_hasSubtitle = 1;
        public static final int BMCardConfirmation_icon = 2;
        public static final int BMCardConfirmation_iconSuccess = 3;
        public static final int BMCardConfirmation_subtitleText = 4;
        public static final int BMCardConfirmation_textButton = 5;
        public static final int BMCardConfirmation_titleText = 6;
        public static final int BMDefaultToolbar_fullProgressValue = 0;
        public static final int BMDefaultToolbar_hasExtraSpace = 1;
        public static final int BMDefaultToolbar_hasLeftButton = 2;
        public static final int BMDefaultToolbar_hasProgress = 3;
        public static final int BMDefaultToolbar_hasRightButton = 4;
        public static final int BMDefaultToolbar_leftIcon = 5;
        public static final int BMDefaultToolbar_progress = 6;
        public static final int BMDefaultToolbar_rightIcon = 7;
        public static final int BMDefaultToolbar_title = 8;
        public static final int BMEditTextWithErrorState_state_has_error = 0;
        public static final int BMTag_isTagActive = 0;
        public static final int BMTag_tagText = 1;
        public static final int StyleableToast_stColorBackground = 0;
        public static final int StyleableToast_stFont = 1;
        public static final int StyleableToast_stGravity = 2;
        public static final int StyleableToast_stIconEnd = 3;
        public static final int StyleableToast_stIconStart = 4;
        public static final int StyleableToast_stLength = 5;
        public static final int StyleableToast_stRadius = 6;
        public static final int StyleableToast_stSolidBackground = 7;
        public static final int StyleableToast_stStrokeColor = 8;
        public static final int StyleableToast_stStrokeWidth = 9;
        public static final int StyleableToast_stTextBold = 10;
        public static final int StyleableToast_stTextColor = 11;
        public static final int StyleableToast_stTextSize = 12;
        public static final int[] BMButtonProgress = { attr.buttonColor, attr.buttonEnabled, attr.buttonIcon, attr.buttonText, attr.hasIcon };
        public static final int[] BMCardConfirmation = { attr.drawableBackground, attr.hasSubtitle, attr.icon, attr.iconSuccess, attr.subtitleText, attr.textButton, attr.titleText };
        public static final int[] BMDefaultToolbar = { attr.fullProgressValue, attr.hasExtraSpace, attr.hasLeftButton, attr.hasProgress, attr.hasRightButton, attr.leftIcon, attr.progress, attr.rightIcon, attr.title };
        public static final int[] BMEditTextWithErrorState = { attr.state_has_error };
        public static final int[] BMTag = { attr.isTagActive, attr.tagText };
        public static final int[] StyleableToast = { attr.stColorBackground, attr.stFont, attr.stGravity, attr.stIconEnd, attr.stIconStart, attr.stLength, attr.stRadius, attr.stSolidBackground, attr.stStrokeColor, attr.stStrokeWidth, attr.stTextBold, attr.stTextColor, attr.stTextSize };

        private styleable() {}
    }

    public static final class xml {
        public static final int file_path_application_cache = 2132148226;

        private xml() {}
    }
}
