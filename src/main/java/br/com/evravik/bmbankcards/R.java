package br.com.evravik.bmbankcards;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bm_bank_cards_loading = 0x7f01000c;
  }

  public static final class color {
    public static final int bm_bank_card_invoice_closed = 0x7f06002b;

    public static final int bm_bank_card_invoice_open = 0x7f06002c;

    public static final int bm_bank_card_invoice_overdue = 0x7f06002d;

    public static final int bm_bank_card_invoice_paid = 0x7f06002e;

    public static final int bm_bank_card_tab_unselected = 0x7f06002f;

    public static final int bm_bank_cards_available_limit = 0x7f060030;

    public static final int bm_bank_cards_available_limit_default = 0x7f060031;

    public static final int bm_bank_cards_blocked = 0x7f060032;

    public static final int bm_bank_cards_stroke_color = 0x7f060033;

    public static final int bm_bank_cards_text_color = 0x7f060034;

    public static final int bm_bank_cards_unlocked = 0x7f060035;

    public static final int bm_bank_cards_value_limit = 0x7f060036;

    public static final int bm_bank_cards_value_limit_active = 0x7f060037;

    public static final int bm_bank_cards_value_limit_default = 0x7f060038;

    public static final int bm_bank_cards_value_reversal = 0x7f060039;

    public static final int bm_bank_cards_value_transaction = 0x7f06003a;
  }

  public static final class drawable {
    public static final int bm_bank_card_ic_block = 0x7f080123;

    public static final int bm_bank_card_ic_error = 0x7f080124;

    public static final int bm_bank_card_ic_temporary_block = 0x7f080125;

    public static final int bm_bank_card_ic_travel_notice_service = 0x7f080126;

    public static final int bm_bank_cards_bg_card_type = 0x7f080127;

    public static final int bm_bank_cards_bg_closed_invoice = 0x7f080128;

    public static final int bm_bank_cards_bg_error = 0x7f080129;

    public static final int bm_bank_cards_bg_last_numbers = 0x7f08012a;

    public static final int bm_bank_cards_bg_open_invoice = 0x7f08012b;

    public static final int bm_bank_cards_chevron_left = 0x7f08012c;

    public static final int bm_bank_cards_chevron_right = 0x7f08012d;

    public static final int bm_bank_cards_classic_block = 0x7f08012e;

    public static final int bm_bank_cards_empty_invoices = 0x7f08012f;

    public static final int bm_bank_cards_empty_transactions = 0x7f080130;

    public static final int bm_bank_cards_ic_additional_limit_control_service = 0x7f080131;

    public static final int bm_bank_cards_ic_change_due_date = 0x7f080132;

    public static final int bm_bank_cards_ic_checkmark = 0x7f080133;

    public static final int bm_bank_cards_ic_duplicate_card_service = 0x7f080134;

    public static final int bm_bank_cards_ic_error = 0x7f080135;

    public static final int bm_bank_cards_ic_invoice_closed = 0x7f080136;

    public static final int bm_bank_cards_ic_invoice_info = 0x7f080137;

    public static final int bm_bank_cards_ic_invoice_open = 0x7f080138;

    public static final int bm_bank_cards_ic_invoice_overdue = 0x7f080139;

    public static final int bm_bank_cards_ic_invoice_paid = 0x7f08013a;

    public static final int bm_bank_cards_ic_recovery_password_service = 0x7f08013b;

    public static final int bm_bank_cards_ic_shopping_cart = 0x7f08013c;

    public static final int bm_bank_cards_ic_virtual_card_service = 0x7f08013d;

    public static final int bm_bank_cards_id_credit_card = 0x7f08013e;

    public static final int bm_bank_cards_id_credit_card_block = 0x7f08013f;

    public static final int bm_bank_cards_img_back_of_card = 0x7f080140;

    public static final int bm_bank_cards_img_back_of_card_debit = 0x7f080141;

    public static final int bm_bank_cards_img_black_infinite = 0x7f080142;

    public static final int bm_bank_cards_img_block = 0x7f080143;

    public static final int bm_bank_cards_img_debit = 0x7f080144;

    public static final int bm_bank_cards_img_debit_password = 0x7f080145;

    public static final int bm_bank_cards_img_infinite = 0x7f080146;

    public static final int bm_bank_cards_img_loading = 0x7f080147;

    public static final int bm_bank_cards_img_master = 0x7f080148;

    public static final int bm_bank_cards_img_temporary_block = 0x7f080149;

    public static final int bm_bank_cards_infinite_block = 0x7f08014a;

    public static final int bm_bank_cards_modal_block_card = 0x7f08014b;

    public static final int bm_bank_cards_plus_ic = 0x7f08014c;

    public static final int bm_bank_cards_top_menu = 0x7f08014d;

    public static final int bm_bank_cards_vertical_debit_block = 0x7f08014e;

    public static final int bm_bank_cards_vertical_infinite_block = 0x7f08014f;

    public static final int bm_card_shadow_blue_button = 0x7f080150;

    public static final int bm_card_shadow_white_button = 0x7f080151;

    public static final int ic_error_connection = 0x7f0802a1;

    public static final int ic_shimmer_invest_details = 0x7f080357;
  }

  public static final class font {
    public static final int lato_semi_bold = 0x7f090003;
  }

  public static final class id {
    public static final int action_activateFragment_to_createPasswordFragment = 0x7f0a0045;

    public static final int action_activateFragment_to_successCardsFragment = 0x7f0a0046;

    public static final int action_activateFragment_to_termsFragment = 0x7f0a0047;

    public static final int action_createPasswordFragment_to_successFragment = 0x7f0a0066;

    public static final int activateFragment = 0x7f0a00d9;

    public static final int aviso = 0x7f0a0103;

    public static final int back_img_card = 0x7f0a010b;

    public static final int background = 0x7f0a010d;

    public static final int bank_cards_activate_graph = 0x7f0a011c;

    public static final int bank_cards_block_graph = 0x7f0a011d;

    public static final int bank_cards_home_graph = 0x7f0a011e;

    public static final int bank_cards_request_graph = 0x7f0a011f;

    public static final int bank_cards_visualize_password_graph = 0x7f0a0120;

    public static final int blockFinallyFragment = 0x7f0a0132;

    public static final int blockFragment = 0x7f0a0133;

    public static final int block_bottom_sheet = 0x7f0a0134;

    public static final int block_permanent_bottom_sheet = 0x7f0a0135;

    public static final int bm_cards_activate_button_next = 0x7f0a0137;

    public static final int bm_cards_img_card = 0x7f0a0138;

    public static final int bm_cards_mtv_label_available_limit = 0x7f0a0139;

    public static final int bm_cards_mtv_label_best_shopping_day = 0x7f0a013a;

    public static final int bm_cards_mtv_label_card = 0x7f0a013b;

    public static final int bm_cards_mtv_label_carrier = 0x7f0a013c;

    public static final int bm_cards_mtv_label_usage_limit = 0x7f0a013d;

    public static final int bm_cards_mtv_value_available_limit = 0x7f0a013e;

    public static final int bm_cards_mtv_value_best_shopping_day = 0x7f0a013f;

    public static final int bm_cards_mtv_value_usage_limit = 0x7f0a0140;

    public static final int bm_cards_request = 0x7f0a0141;

    public static final int button_activate = 0x7f0a019b;

    public static final int button_back_cards = 0x7f0a01a0;

    public static final int button_back_init_screen = 0x7f0a01a1;

    public static final int button_block = 0x7f0a01a6;

    public static final int button_cancel = 0x7f0a01a7;

    public static final int button_confirm = 0x7f0a01ac;

    public static final int button_invoice = 0x7f0a01bc;

    public static final int button_next = 0x7f0a01c0;

    public static final int button_retry = 0x7f0a01d1;

    public static final int card_block = 0x7f0a01f5;

    public static final int chevron_left = 0x7f0a022a;

    public static final int chevron_right = 0x7f0a022b;

    public static final int confirmPasswordInputFour = 0x7f0a0258;

    public static final int confirmPasswordInputOne = 0x7f0a0259;

    public static final int confirmPasswordInputThree = 0x7f0a025a;

    public static final int confirmPasswordInputTwo = 0x7f0a025b;

    public static final int constraint = 0x7f0a0265;

    public static final int container_card = 0x7f0a0285;

    public static final int container_card_block = 0x7f0a0286;

    public static final int container_card_temporary_block = 0x7f0a0287;

    public static final int container_card_transactions = 0x7f0a0288;

    public static final int container_confirm_password = 0x7f0a0289;

    public static final int container_create_password = 0x7f0a028a;

    public static final int container_error = 0x7f0a028b;

    public static final int container_error_activate = 0x7f0a028c;

    public static final int container_error_finally_block = 0x7f0a028d;

    public static final int container_error_home_cards = 0x7f0a028e;

    public static final int container_error_invoices = 0x7f0a028f;

    public static final int container_error_permanent_block = 0x7f0a0290;

    public static final int container_error_request = 0x7f0a0291;

    public static final int container_error_transactions = 0x7f0a0292;

    public static final int container_error_visualize_password = 0x7f0a0293;

    public static final int container_home_cards = 0x7f0a0295;

    public static final int container_invoice = 0x7f0a0297;

    public static final int container_invoice_card = 0x7f0a0298;

    public static final int container_invoices = 0x7f0a0299;

    public static final int container_invoices_info_alert = 0x7f0a029a;

    public static final int container_loading = 0x7f0a029b;

    public static final int container_loading_activate = 0x7f0a029c;

    public static final int container_loading_finally_block = 0x7f0a029d;

    public static final int container_loading_home_cards = 0x7f0a029e;

    public static final int container_loading_invoices = 0x7f0a029f;

    public static final int container_loading_permanent_block = 0x7f0a02a0;

    public static final int container_loading_request = 0x7f0a02a1;

    public static final int container_loading_transactions = 0x7f0a02a2;

    public static final int container_loading_visualize_password = 0x7f0a02a3;

    public static final int container_password = 0x7f0a02a5;

    public static final int container_permanent_block = 0x7f0a02a6;

    public static final int container_services = 0x7f0a02a7;

    public static final int container_terms = 0x7f0a02a8;

    public static final int container_visualize_password_card = 0x7f0a02a9;

    public static final int createPasswordFragment = 0x7f0a02bc;

    public static final int customToolbar = 0x7f0a02ca;

    public static final int date = 0x7f0a02cf;

    public static final int due_date_invoice = 0x7f0a033c;

    public static final int due_date_label_invoice = 0x7f0a033d;

    public static final int empty_invoice = 0x7f0a036c;

    public static final int empty_invoice_bottom_sheet = 0x7f0a036d;

    public static final int empty_view = 0x7f0a0370;

    public static final int establishment_name = 0x7f0a0390;

    public static final int guideline_horizontal_center = 0x7f0a03f3;

    public static final int guideline_vertical_center = 0x7f0a03f6;

    public static final int homeCardsFragment = 0x7f0a0408;

    public static final int icon_service = 0x7f0a0437;

    public static final int icon_status_invoice = 0x7f0a0438;

    public static final int img_block = 0x7f0a047a;

    public static final int img_card_block = 0x7f0a047b;

    public static final int img_card_invoice = 0x7f0a047c;

    public static final int img_card_password = 0x7f0a047d;

    public static final int img_cards_vertical_block = 0x7f0a047e;

    public static final int img_checkmark = 0x7f0a047f;

    public static final int img_error = 0x7f0a0481;

    public static final int inputLayoutSearch = 0x7f0a0494;

    public static final int inputTextSearch = 0x7f0a0496;

    public static final int invoice_subtitle = 0x7f0a04ba;

    public static final int invoice_title = 0x7f0a04bb;

    public static final int invoices = 0x7f0a04bc;

    public static final int invoicesFragment = 0x7f0a04bd;

    public static final int invoices_all = 0x7f0a04be;

    public static final int invoices_info_image = 0x7f0a04bf;

    public static final int invoices_info_text = 0x7f0a04c0;

    public static final int invoices_info_title = 0x7f0a04c1;

    public static final int invoices_tab_layout = 0x7f0a04c2;

    public static final int last_four_numbers = 0x7f0a04d6;

    public static final int last_number_error = 0x7f0a04d7;

    public static final int listview_background_shape = 0x7f0a053a;

    public static final int loading = 0x7f0a053c;

    public static final int loading_transactions = 0x7f0a0540;

    public static final int month_invoice = 0x7f0a0577;

    public static final int mtv_address = 0x7f0a0599;

    public static final int mtv_block_complement_answer = 0x7f0a059a;

    public static final int mtv_block_complement_subtitle = 0x7f0a059b;

    public static final int mtv_block_subtitle = 0x7f0a059c;

    public static final int mtv_block_title = 0x7f0a059d;

    public static final int mtv_card_name = 0x7f0a059e;

    public static final int mtv_card_status = 0x7f0a059f;

    public static final int mtv_card_type_title = 0x7f0a05a0;

    public static final int mtv_label_card = 0x7f0a05a1;

    public static final int mtv_last_four_numbers = 0x7f0a05a2;

    public static final int mtv_password = 0x7f0a05a3;

    public static final int mtv_password_complement_subtitle = 0x7f0a05a4;

    public static final int mtv_password_title = 0x7f0a05a5;

    public static final int mtv_request_footer = 0x7f0a05a6;

    public static final int mtv_request_label = 0x7f0a05a7;

    public static final int mtv_request_subtitle = 0x7f0a05a8;

    public static final int mtv_request_title = 0x7f0a05a9;

    public static final int mtv_service_title = 0x7f0a05aa;

    public static final int mtv_status_blocked = 0x7f0a05ab;

    public static final int mtv_subtitle = 0x7f0a05ac;

    public static final int mtv_terms = 0x7f0a05ad;

    public static final int mtv_title = 0x7f0a05ae;

    public static final int mtv_title_invoice = 0x7f0a05af;

    public static final int mtv_visualize_password_title = 0x7f0a05b0;

    public static final int nav_host_bank_cards_activate = 0x7f0a05c1;

    public static final int nav_host_bank_cards_block = 0x7f0a05c2;

    public static final int nav_host_bank_cards_home = 0x7f0a05c3;

    public static final int nav_host_bank_cards_request = 0x7f0a05c4;

    public static final int nav_host_bank_cards_visualize_password = 0x7f0a05c5;

    public static final int nav_host_bank_invoices = 0x7f0a05c6;

    public static final int nav_host_bank_transactions = 0x7f0a05c7;

    public static final int navigate_to_block_bottom_sheet = 0x7f0a05e1;

    public static final int navigate_to_block_finally = 0x7f0a05e2;

    public static final int navigate_to_block_permanent_bottom_sheet = 0x7f0a05e3;

    public static final int navigate_to_empty_invoice_bottom_sheet = 0x7f0a05e4;

    public static final int navigate_to_password_bottom_sheet = 0x7f0a05e5;

    public static final int navigate_to_success = 0x7f0a05e6;

    public static final int new_card_debit = 0x7f0a05f5;

    public static final int passwordInputFour = 0x7f0a0648;

    public static final int passwordInputOne = 0x7f0a0649;

    public static final int passwordInputThree = 0x7f0a064b;

    public static final int passwordInputTwo = 0x7f0a064c;

    public static final int password_bottom_sheet = 0x7f0a0651;

    public static final int password_error = 0x7f0a0654;

    public static final int progress = 0x7f0a069b;

    public static final int requestFragment = 0x7f0a06f7;

    public static final int rootView = 0x7f0a071d;

    public static final int rv_home_cards = 0x7f0a0724;

    public static final int rv_invoices = 0x7f0a0725;

    public static final int rv_services = 0x7f0a0726;

    public static final int scroll_view_container = 0x7f0a0741;

    public static final int status_invoice = 0x7f0a07c9;

    public static final int subtitle_month_invoice = 0x7f0a07d0;

    public static final int successCardsFragment = 0x7f0a07d2;

    public static final int switch_terms = 0x7f0a07e5;

    public static final int termsFragment = 0x7f0a0801;

    public static final int title_activate = 0x7f0a0994;

    public static final int title_confirm_password = 0x7f0a0995;

    public static final int title_invoice = 0x7f0a0998;

    public static final int title_invoice_list = 0x7f0a0999;

    public static final int title_password = 0x7f0a099c;

    public static final int title_services = 0x7f0a099d;

    public static final int title_status_invoice = 0x7f0a099e;

    public static final int toolbar = 0x7f0a09ab;

    public static final int toolbar_home_cards = 0x7f0a09b0;

    public static final int top_icon = 0x7f0a09b4;

    public static final int transaction_type = 0x7f0a09c4;

    public static final int transactions = 0x7f0a09c8;

    public static final int transactionsFragment = 0x7f0a09c9;

    public static final int tvCounter = 0x7f0a09da;

    public static final int value = 0x7f0a0a35;

    public static final int value_invoice = 0x7f0a0a39;

    public static final int visualizePasswordFragment = 0x7f0a0a7b;
  }

  public static final class layout {
    public static final int bm_bank_cards_activity_bank_cards_activate = 0x7f0d004f;

    public static final int bm_bank_cards_activity_bank_cards_block = 0x7f0d0050;

    public static final int bm_bank_cards_activity_bank_cards_home = 0x7f0d0051;

    public static final int bm_bank_cards_activity_bank_cards_request = 0x7f0d0052;

    public static final int bm_bank_cards_activity_bank_invoices = 0x7f0d0053;

    public static final int bm_bank_cards_activity_bank_transactions = 0x7f0d0054;

    public static final int bm_bank_cards_activity_bank_visualize_password = 0x7f0d0055;

    public static final int bm_bank_cards_activity_bm_loading_flutter = 0x7f0d0056;

    public static final int bm_bank_cards_block_card_bottom_sheet = 0x7f0d0057;

    public static final int bm_bank_cards_block_card_permanent_bottom_sheet = 0x7f0d0058;

    public static final int bm_bank_cards_empty_invoice_bottom_sheet = 0x7f0d0059;

    public static final int bm_bank_cards_fragment_activate = 0x7f0d005a;

    public static final int bm_bank_cards_fragment_block_card = 0x7f0d005b;

    public static final int bm_bank_cards_fragment_cards_error = 0x7f0d005c;

    public static final int bm_bank_cards_fragment_cards_success = 0x7f0d005d;

    public static final int bm_bank_cards_fragment_create_password = 0x7f0d005e;

    public static final int bm_bank_cards_fragment_finally_block_card = 0x7f0d005f;

    public static final int bm_bank_cards_fragment_home_cards = 0x7f0d0060;

    public static final int bm_bank_cards_fragment_invoice = 0x7f0d0061;

    public static final int bm_bank_cards_fragment_request = 0x7f0d0062;

    public static final int bm_bank_cards_fragment_signup_terms = 0x7f0d0063;

    public static final int bm_bank_cards_fragment_transaction_list = 0x7f0d0064;

    public static final int bm_bank_cards_fragment_visualize_password = 0x7f0d0065;

    public static final int bm_bank_cards_item_credit_card = 0x7f0d0066;

    public static final int bm_bank_cards_item_invoice = 0x7f0d0067;

    public static final int bm_bank_cards_item_service = 0x7f0d0068;

    public static final int bm_bank_cards_loading = 0x7f0d0069;

    public static final int bm_bank_cards_password_bottom_sheet = 0x7f0d006a;

    public static final int bm_bank_cards_transaction_item = 0x7f0d006b;

    public static final int bm_bank_cards_ui_data = 0x7f0d006c;

    public static final int bm_bank_cards_ui_transaction_item = 0x7f0d006d;

    public static final int bm_bank_cards_view_tab_invoice = 0x7f0d006e;
  }

  public static final class navigation {
    public static final int bank_cards_activate_graph = 0x7f100000;

    public static final int bank_cards_block_graph = 0x7f100001;

    public static final int bank_cards_home_graph = 0x7f100002;

    public static final int bank_cards_invoices_graph = 0x7f100003;

    public static final int bank_cards_request_graph = 0x7f100004;

    public static final int bank_cards_transactions_graph = 0x7f100005;

    public static final int bank_cards_visualize_password_graph = 0x7f100006;
  }

  public static final class string {
    public static final int app_name = 0x7f1300ca;

    public static final int bm_bank_cards_block_button = 0x7f130103;

    public static final int bm_bank_cards_block_complement_answer = 0x7f130104;

    public static final int bm_bank_cards_block_complement_subtitle = 0x7f130105;

    public static final int bm_bank_cards_block_success = 0x7f130106;

    public static final int bm_bank_cards_block_success_subtitle = 0x7f130107;

    public static final int bm_bank_cards_closed = 0x7f130108;

    public static final int bm_bank_cards_empty_invoices = 0x7f130109;

    public static final int bm_bank_cards_invoice_closed = 0x7f13010a;

    public static final int bm_bank_cards_invoice_due_date_label = 0x7f13010b;

    public static final int bm_bank_cards_invoice_mtv_last_four_numbers = 0x7f13010c;

    public static final int bm_bank_cards_invoice_open = 0x7f13010d;

    public static final int bm_bank_cards_invoice_overdue = 0x7f13010e;

    public static final int bm_bank_cards_invoice_paid = 0x7f13010f;

    public static final int bm_bank_cards_invoice_payment_subtitle_month = 0x7f130110;

    public static final int bm_bank_cards_label_activate_last_4_digits = 0x7f130111;

    public static final int bm_bank_cards_label_card = 0x7f130112;

    public static final int bm_bank_cards_new_card_button = 0x7f130113;

    public static final int bm_bank_cards_open = 0x7f130114;

    public static final int bm_bank_cards_overdue = 0x7f130115;

    public static final int bm_bank_cards_paid = 0x7f130116;

    public static final int bm_bank_cards_permanent_block = 0x7f130117;

    public static final int bm_bank_cards_permanent_block_description = 0x7f130118;

    public static final int bm_bank_cards_subtitle_one = 0x7f130119;

    public static final int bm_bank_cards_subtitle_three = 0x7f13011a;

    public static final int bm_bank_cards_subtitle_two = 0x7f13011b;

    public static final int bm_bank_cards_template_block_title = 0x7f13011c;

    public static final int bm_bank_cards_template_last_digits = 0x7f13011d;

    public static final int bm_bank_cards_temporary_block = 0x7f13011e;

    public static final int bm_bank_cards_terms_description = 0x7f13011f;

    public static final int bm_bank_cards_terms_disclaimer_consent = 0x7f130120;

    public static final int bm_bank_cards_title_notify = 0x7f130121;

    public static final int bm_bank_cards_unblock_button = 0x7f130122;

    public static final int bm_bank_cards_unblock_success = 0x7f130123;

    public static final int invoices_info_text = 0x7f130340;

    public static final int invoices_info_title = 0x7f130341;

    public static final int no_internet_connection = 0x7f1303ee;

    public static final int no_internet_connection_description = 0x7f1303ef;
  }

  public static final class style {
    public static final int BaseBottomSheetDialog = 0x7f14010d;

    public static final int BottomSheet = 0x7f14010e;

    public static final int Color1SwitchStyle = 0x7f14011b;
  }
}
