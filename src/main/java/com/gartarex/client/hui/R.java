package com.gartarex.client.hui;

public final class R {

    public static final class anim {
        public static final int add_picture_status = 2130968576;
        public static final int add_shopcard_status = 2130968577;
        public static final int arrow_status = 2130968578;
        public static final int big_rating_bar = 2130968579;
        public static final int button_bg_status = 2130968580;
        public static final int button_bkg_status = 2130968581;
        public static final int cancel_status = 2130968582;
        public static final int check_detail_status = 2130968583;
        public static final int check_status = 2130968584;
        public static final int click_ffect_status = 2130968585;
        public static final int collect_status = 2130968586;
        public static final int distribution_status = 2130968587;
        public static final int evaluate_status = 2130968588;
        public static final int found_account_status = 2130968589;
        public static final int fund_account_status = 2130968590;
        public static final int go_evaluate_status = 2130968591;
        public static final int image_bg = 2130968592;
        public static final int immediately_panicbuying_status = 2130968593;
        public static final int immediately_receiving_status = 2130968594;
        public static final int item_bg = 2130968595;
        public static final int left_send_status = 2130968596;
        public static final int left_status = 2130968597;
        public static final int left_title_status = 2130968598;
        public static final int list_item_bg = 2130968599;
        public static final int listview_bg = 2130968600;
        public static final int pagedown_status = 2130968601;
        public static final int payment_status = 2130968602;
        public static final int push_left_in = 2130968603;
        public static final int push_left_out = 2130968604;
        public static final int push_right_in = 2130968605;
        public static final int push_right_out = 2130968606;
        public static final int rating_bar = 2130968607;
        public static final int rectangle_box = 2130968608;
        public static final int right_status = 2130968609;
        public static final int right_title_status = 2130968610;
        public static final int share_rectangle_box = 2130968611;
        public static final int share_status = 2130968612;
        public static final int tip_pointer_button = 2130968613;
        public static final int upturning_status = 2130968614;
        public static final int use_to_shop_status = 2130968615;
        public static final int wait_pay_status = 2130968616;
        public static final int white_btn_status = 2130968617;
    }

    public static final class array {
        public static final int dialog = 2131099649;
        public static final int type = 2131099648;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131165186;
        public static final int businessNameTitle = 2131165187;
        public static final int button1Word = 2131165190;
        public static final int button2Word = 2131165191;
        public static final int buttonWord = 2131165189;
        public static final int gridviewBg = 2131165192;
        public static final int inputBoxWord = 2131165188;
        public static final int selected = 2131165194;
        public static final int transparent = 2131165193;
        public static final int white = 2131165184;
        public static final int wordRed = 2131165185;
    }

    public static final class drawable {
        public static final int about_gb = 2130837504;
        public static final int about_icon = 2130837505;
        public static final int activate = 2130837506;
        public static final int add_picture = 2130837507;
        public static final int add_picture_normal = 2130837508;
        public static final int add_picture_pressed = 2130837509;
        public static final int add_shopcard_normal = 2130837510;
        public static final int add_shopcard_pressed = 2130837511;
        public static final int add_shopcart = 2130837512;
        public static final int address_mark = 2130837513;
        public static final int affirm = 2130837514;
        public static final int affirm_balance = 2130837515;
        public static final int affirm_pay = 2130837516;
        public static final int arrow = 2130837517;
        public static final int arrow_normal = 2130837518;
        public static final int arrow_pressed = 2130837519;
        public static final int arrows_down = 2130837520;
        public static final int arrows_up = 2130837521;
        public static final int auth_code_send = 2130837522;
        public static final int bag = 2130837523;
        public static final int besthot = 2130837524;
        public static final int bestnew = 2130837525;
        public static final int bg = 2130837526;
        public static final int big_star_normal = 2130837527;
        public static final int big_star_pressed = 2130837528;
        public static final int business_converge_normal = 2130837529;
        public static final int business_converge_pressed = 2130837530;
        public static final int button_bg_normal = 2130837531;
        public static final int button_bg_pressed = 2130837532;
        public static final int button_bkg_normal = 2130837533;
        public static final int button_bkg_pressed = 2130837534;
        public static final int camera = 2130837535;
        public static final int cancel_collect = 2130837536;
        public static final int cancel_normal = 2130837537;
        public static final int cancel_order = 2130837538;
        public static final int cancel_pressed = 2130837539;
        public static final int cannot_snapup = 2130837540;
        public static final int cannot_use = 2130837541;
        public static final int card = 2130837542;
        public static final int card_activate_normal = 2130837543;
        public static final int card_activate_pressed = 2130837544;
        public static final int center_star = 2130837545;
        public static final int channel = 2130837546;
        public static final int check_detail_normal = 2130837547;
        public static final int check_detail_pressed = 2130837548;
        public static final int check_normal = 2130837549;
        public static final int check_pressed = 2130837550;
        public static final int close = 2130837551;
        public static final int collect = 2130837552;
        public static final int collect_normal = 2130837553;
        public static final int collect_pressed = 2130837554;
        public static final int comment = 2130837555;
        public static final int commit = 2130837556;
        public static final int coupon_normal = 2130837557;
        public static final int coupon_pressed = 2130837558;
        public static final int customer_service_phone = 2130837559;
        public static final int da_marker_red = 2130837560;
        public static final int default1_icon = 2130837561;
        public static final int default2_icon = 2130837562;
        public static final int default_icon = 2130837563;
        public static final int delect = 2130837564;
        public static final int delect_imageview = 2130837565;
        public static final int delect_product = 2130837566;
        public static final int delivery_closure = 2130837567;
        public static final int deliverying = 2130837568;
        public static final int dialog_background = 2130837569;
        public static final int dialog_bg = 2130837570;
        public static final int dilog = 2130837571;
        public static final int dilog_btn = 2130837572;
        public static final int distribution_normal = 2130837573;
        public static final int distribution_pressed = 2130837574;
        public static final int dot_normal = 2130837575;
        public static final int dot_pressed = 2130837576;
        public static final int down_btn_bg = 2130837577;
        public static final int download_client = 2130837578;
        public static final int edittext = 2130837579;
        public static final int evaluate = 2130837580;
        public static final int evaluate_normal = 2130837581;
        public static final int evaluate_pressed = 2130837582;
        public static final int free_ticket = 2130837583;
        public static final int free_ticket_normal = 2130837584;
        public static final int free_ticket_pressed = 2130837585;
        public static final int fund_account_normal = 2130837586;
        public static final int fund_account_pressed = 2130837587;
        public static final int go_evaluate_normal = 2130837588;
        public static final int go_evaluate_pressed = 2130837589;
        public static final int halving_line_down = 2130837590;
        public static final int hook = 2130837591;
        public static final int ic_launcher = 2130837592;
        public static final int image_bg = 2130837593;
        public static final int immediately_panicbuying_normal = 2130837594;
        public static final int immediately_panicbuying_pressed = 2130837595;
        public static final int immediately_receiving_normal = 2130837596;
        public static final int immediately_receiving_pressed = 2130837597;
        public static final int immediately_snapup = 2130837598;
        public static final int immediately_use = 2130837599;
        public static final int info = 2130837600;
        public static final int invitation_count = 2130837601;
        public static final int invitation_count_bg = 2130837602;
        public static final int invitation_number = 2130837603;
        public static final int left_normal = 2130837604;
        public static final int left_pressed = 2130837605;
        public static final int left_send_normal = 2130837606;
        public static final int left_send_pressed = 2130837607;
        public static final int left_title_normal = 2130837608;
        public static final int left_title_pressed = 2130837609;
        public static final int line = 2130837610;
        public static final int line_up = 2130837611;
        public static final int list_bg = 2130837612;
        public static final int list_bg_pressed = 2130837613;
        public static final int list_line = 2130837614;
        public static final int list_mode = 2130837615;
        public static final int location = 2130837616;
        public static final int location_search = 2130837617;
        public static final int login = 2130837618;
        public static final int map_mode = 2130837619;
        public static final int map_switch_icon = 2130837620;
        public static final int mark = 2130837621;
        public static final int mark_picture = 2130837622;
        public static final int marker_gpsvalid = 2130837623;
        public static final int menu_bg = 2130837624;
        public static final int more_normal = 2130837625;
        public static final int more_pressed = 2130837626;
        public static final int my_click_activate = 2130837627;
        public static final int my_click_home = 2130837628;
        public static final int my_click_shopcart = 2130837629;
        public static final int my_normal = 2130837630;
        public static final int my_pressed = 2130837631;
        public static final int nearby_normal = 2130837632;
        public static final int nearby_pressed = 2130837633;
        public static final int new_ver = 2130837634;
        public static final int newadd = 2130837635;
        public static final int next_step = 2130837636;
        public static final int not_comment = 2130837637;
        public static final int not_pagedown = 2130837638;
        public static final int not_upturning = 2130837639;
        public static final int pagedown_normal = 2130837640;
        public static final int pagedown_pressed = 2130837641;
        public static final int pay_order = 2130837642;
        public static final int pay_ticket = 2130837643;
        public static final int pay_ticket_normal = 2130837644;
        public static final int pay_ticket_pressed = 2130837645;
        public static final int payment_normal = 2130837646;
        public static final int payment_pressed = 2130837647;
        public static final int popular_business_district = 2130837648;
        public static final int popup = 2130837649;
        public static final int popup_bg = 2130837650;
        public static final int position_point = 2130837651;
        public static final int purity_bg = 2130837652;
        public static final int radiobutton = 2130837653;
        public static final int read_message = 2130837654;
        public static final int register = 2130837655;
        public static final int return_icon = 2130837656;
        public static final int right_normal = 2130837657;
        public static final int right_pressed = 2130837658;
        public static final int right_title_normal = 2130837659;
        public static final int right_title_pressed = 2130837660;
        public static final int rigister = 2130837661;
        public static final int samll_picture = 2130837662;
        public static final int search_bg = 2130837663;
        public static final int search_box = 2130837664;
        public static final int search_icon = 2130837665;
        public static final int selection_normal = 2130837666;
        public static final int selection_pressed = 2130837667;
        public static final int send = 2130837668;
        public static final int send_message_edittext = 2130837669;
        public static final int set_more = 2130837670;
        public static final int share = 2130837671;
        public static final int share_normal = 2130837672;
        public static final int share_pressed = 2130837673;
        public static final int share_rectangle_box = 2130837674;
        public static final int sort = 2130837675;
        public static final int spinner_bg = 2130837676;
        public static final int star_normal = 2130837677;
        public static final int star_pressed = 2130837678;
        public static final int start_page = 2130837679;
        public static final int sum = 2130837680;
        public static final int ticket = 2130837681;
        public static final int ticket_normal = 2130837682;
        public static final int ticket_pressed = 2130837683;
        public static final int tip_pointer_button = 2130837684;
        public static final int tip_pointer_button_normal = 2130837685;
        public static final int tip_pointer_button_selected = 2130837686;
        public static final int title_bg = 2130837687;
        public static final int title_free_ticket = 2130837688;
        public static final int title_pay_ticket = 2130837689;
        public static final int triangle_down = 2130837690;
        public static final int triangle_up = 2130837691;
        public static final int unread_message = 2130837692;
        public static final int update = 2130837693;
        public static final int uploading_picture = 2130837694;
        public static final int upturning_normal = 2130837695;
        public static final int upturning_pressed = 2130837696;
        public static final int use_to_shop_normal = 2130837697;
        public static final int use_to_shop_pressed = 2130837698;
        public static final int vertical_line = 2130837699;
        public static final int visit_website = 2130837700;
        public static final int wait_pay_normal = 2130837701;
        public static final int wait_pay_pressed = 2130837702;
        public static final int white_btn_normal = 2130837703;
        public static final int white_btn_pressed = 2130837704;
        public static final int yellow_bg = 2130837705;
    }

    public static final class id {
        public static final int ImageButtonRight = 2131361818;
        public static final int LinearLayoutPoi = 2131361815;
        public static final int LinearLayoutPopup = 2131361814;
        public static final int PoiAddress = 2131361817;
        public static final int PoiName = 2131361816;
        public static final int imageView1 = 2131361792;
        public static final int imageView2 = 2131361793;
        public static final int include = 2131361795;
        public static final int include1 = 2131361802;
        public static final int linearLayout1 = 2131361801;
        public static final int linearlayout = 2131361798;
        public static final int linearlayout1 = 2131361820;
        public static final int list_loading_indicator = 2131361804;
        public static final int location_mapview = 2131361806;
        public static final int map_mapview = 2131361808;
        public static final int relativeLayout1 = 2131361811;
        public static final int relativelayout = 2131361805;
        public static final int scrollView1 = 2131361800;
        public static final int textView1 = 2131361796;
        public static final int textView2 = 2131361797;
        public static final int textView4 = 2131361799;
        public static final int textview = 2131361794;
        public static final int textview1 = 2131361807;
        public static final int textview2 = 2131361803;
        public static final int textview3 = 2131361809;
        public static final int textview4 = 2131361810;
        public static final int title_bar = 2131361819;
        public static final int tv_map_address = 2131361813;
        public static final int tv_map_name = 2131361812;
        public static final int umeng_common_app = 2131361821;
        public static final int umeng_common_appIcon = 2131361822;
        public static final int umeng_common_description = 2131361826;
        public static final int umeng_common_notification = 2131361824;
        public static final int umeng_common_progress_bar = 2131361827;
        public static final int umeng_common_progress_text = 2131361823;
        public static final int umeng_common_title = 2131361825;
    }

    public static final class affirm_order {
        public static final int affirm_order_imageview = 2131492868;
        public static final int purchase_num_textview = 2131492864;
        public static final int shipping_address_textview = 2131492866;
        public static final int total_textview = 2131492865;
        public static final int yet_pay_order_expandablelistview = 2131492867;
    }

    public static final class affirm_order_cell {
        public static final int count_textview = 2131558401;
        public static final int sale_price_textview = 2131558400;
        public static final int shop_name_textview = 2131558402;
    }

    public static final class alert_dialog_text_entry {
        public static final int num = 2131623936;
    }

    public static final class all_business_circle {
        public static final int business_circle_listview = 2131689472;
    }

    public static final class all_business_circle_cell {
        public static final int classify_name_textview = 2131755008;
    }

    public static final class business_collect_cell {
        public static final int address_textview = 2131820550;
        public static final int business_name_textview = 2131820545;
        public static final int collect_date_textview = 2131820551;
        public static final int delete_imageview = 2131820544;
        public static final int per_capita_textview = 2131820549;
        public static final int rebate_textview = 2131820548;
        public static final int star_ratingbar = 2131820546;
        public static final int subclassification_textview = 2131820547;
    }

    public static final class business_detail {
        public static final int address_linearlayout = 2131886086;
        public static final int address_textview = 2131886087;
        public static final int arrow_imageview = 2131886096;
        public static final int business_gallery = 2131886097;
        public static final int business_name_textview = 2131886081;
        public static final int business_relativelayout = 2131886095;
        public static final int check_more_message_textview = 2131886090;
        public static final int check_more_picture_textview = 2131886107;
        public static final int commodity_evaluate_textview = 2131886101;
        public static final int commodity_picture_imageview = 2131886100;
        public static final int coupon_count_textview = 2131886093;
        public static final int coupon_message_textview = 2131886094;
        public static final int coupon_relativelayout = 2131886091;
        public static final int evaluate_content_textview = 2131886103;
        public static final int evaluate_count_textview = 2131886099;
        public static final int evaluate_relativelayout = 2131886098;
        public static final int evaluate_star_ratingbar = 2131886102;
        public static final int other_message_textview = 2131886105;
        public static final int other_subbranch_textview = 2131886106;
        public static final int per_capita_textview = 2131886085;
        public static final int picture_imageview = 2131886080;
        public static final int rebate_textview = 2131886084;
        public static final int shop_detail_linearLayout = 2131886104;
        public static final int shops_star_ratingbar = 2131886082;
        public static final int subclassification_textview = 2131886083;
        public static final int tel_linearlayout = 2131886088;
        public static final int tel_textview = 2131886089;
        public static final int text = 2131886092;
    }

    public static final class card_activate {
        public static final int account_balance_textview = 2131951618;
        public static final int activate_card_linearlayout = 2131951619;
        public static final int activate_card_listview = 2131951621;
        public static final int add_picture_imageview = 2131951616;
        public static final int card_activate_linearlayout = 2131951622;
        public static final int card_count_textview = 2131951620;
        public static final int card_number_edittext = 2131951623;
        public static final int common_imageview = 2131951625;
        public static final int nickname_textview = 2131951617;
        public static final int password_edittext = 2131951624;
    }

    public static final class card_activate_cell {
        public static final int card_number_textview = 2132017152;
    }

    public static final class cardshow {
        public static final int mobile_text = 2134441984;
    }

    public static final class child_affirm_order_cell {
        public static final int coupon_mark_textview = 2132082690;
        public static final int picture_imageview = 2132082688;
        public static final int product_name_textview = 2132082689;
        public static final int total_price_textview = 2132082691;
    }

    public static final class child_commodity_expandablelistview_cell {
        public static final int classify_name_textview = 2132148224;
        public static final int cost_price_textview = 2132148225;
        public static final int sale_price_textview = 2132148226;
        public static final int work_off_count_textview = 2132148227;
    }

    public static final class child_merchant_remit_cell {
        public static final int classify_name_textview = 2132213760;
    }

    public static final class city_positioning {
        public static final int current_city_textview = 2132279298;
        public static final int hot_city_listview = 2132279300;
        public static final int hot_linearlayout = 2132279299;
        public static final int province_select_city_listview = 2132279301;
        public static final int search_edittext = 2132279296;
        public static final int search_imageview = 2132279297;
        public static final int search_result_linearlayout = 2132279302;
        public static final int search_result_listview = 2132279303;
    }

    public static final class commodity_expandablelistview_cell {
        public static final int classify_name_textview = 2132344832;
    }

    public static final class content_feedback {
        public static final int content_edittext = 2132410369;
        public static final int left_imageview = 2132410368;
        public static final int right_textview = 2132410370;
    }

    public static final class coupon {
        public static final int coupon_listview = 2132475904;
    }

    public static final class coupon_cell {
        public static final int business_name_textview = 2132541441;
        public static final int commodity_name_textview = 2132541445;
        public static final int cost_price_textview = 2132541442;
        public static final int coupon_message_textview = 2132541444;
        public static final int coupon_price_textview = 2132541443;
        public static final int coupon_status_textview = 2132541446;
        public static final int picture_imageview = 2132541440;
    }

    public static final class coupon_collect_cell {
        public static final int business_name_textview = 2132606978;
        public static final int collect_date_textview = 2132606979;
        public static final int coupon_message_textview = 2132606977;
        public static final int picture_imageview = 2132606976;
    }

    public static final class coupon_detail {
        public static final int business_number_textview = 2132672541;
        public static final int check_all_textview = 2132672543;
        public static final int coupon1_name_textview = 2132672534;
        public static final int coupon_name_textview = 2132672515;
        public static final int coupon_shop_info_listview = 2132672542;
        public static final int discount_textview = 2132672522;
        public static final int evaluate_content_textview = 2132672552;
        public static final int evaluate_count_textview = 2132672550;
        public static final int evaluate_date_textview = 2132672549;
        public static final int evaluate_listview = 2132672553;
        public static final int evaluate_number_textview = 2132672544;
        public static final int evaluate_relationlayout = 2132672545;
        public static final int free_ticket_imageview = 2132672532;
        public static final int free_ticket_relativelayout = 2132672531;
        public static final int free_user_once_textview = 2132672538;
        public static final int freecoupon_use_status_textview = 2132672539;
        public static final int icon_imageview = 2132672546;
        public static final int name_textview = 2132672547;
        public static final int pay_ticket_imageview = 2132672513;
        public static final int pay_ticket_relativelayout = 2132672512;
        public static final int paycoupon_use_status_textview = 2132672529;
        public static final int picture_gallery = 2132672551;
        public static final int price_textview = 2132672519;
        public static final int sale_price_textview = 2132672516;
        public static final int shop1_name_textview = 2132672533;
        public static final int shop_name_textview = 2132672514;
        public static final int star_ratingbar = 2132672548;
        public static final int textview1 = 2132672517;
        public static final int textview2 = 2132672518;
        public static final int textview3 = 2132672520;
        public static final int textview4 = 2132672521;
        public static final int textview5 = 2132672523;
        public static final int textview6 = 2132672526;
        public static final int textview7 = 2132672536;
        public static final int ticket1_describe_textview = 2132672535;
        public static final int ticket_describe_textview = 2132672525;
        public static final int user1_buy_limit_textview = 2132672537;
        public static final int user_buy_limit_textview = 2132672527;
        public static final int user_once_textview = 2132672528;
        public static final int valid1_days_textview = 2132672540;
        public static final int valid_days_textview = 2132672530;
        public static final int work_off_count_textview = 2132672524;
    }

    public static final class coupon_detail_cell {
        public static final int address_textview = 2132738049;
        public static final int shop_name_textview = 2132738048;
    }

    public static final class coupon_selection {
        public static final int besthot_gridview = 2132803584;
        public static final int bestnew_gridview = 2132803585;
    }

    public static final class evaluate {
        public static final int add_picture_imageview = 2132869128;
        public static final int business_name_textview = 2132869121;
        public static final int commodity_name_textview = 2132869123;
        public static final int describe_edittext = 2132869130;
        public static final int linearlayout = 2132869131;
        public static final int per_capita_textview = 2132869125;
        public static final int photo_gallery = 2132869129;
        public static final int picture_imageview = 2132869120;
        public static final int rebate_textview = 2132869124;
        public static final int shops_star_ratingbar = 2132869122;
        public static final int star_linearlayout = 2132869126;
        public static final int star_ratingbar = 2132869127;
        public static final int uploading_picture_imageview = 2132869133;
        public static final int yuan_edittext = 2132869132;
    }

    public static final class evaluate_cell {
        public static final int delect_imageview = 2132934657;
        public static final int picture_imageview = 2132934656;
    }

    public static final class evaluate_list_cell {
        public static final int evaluate_content_textview = 2133000198;
        public static final int evaluate_count_textview = 2133000197;
        public static final int evaluate_date_textview = 2133000196;
        public static final int icon_imageview = 2133000192;
        public static final int mark_imageview = 2133000194;
        public static final int name_textview = 2133000193;
        public static final int star_ratingbar = 2133000195;
    }

    public static final class feedback {
        public static final int commit_imageview = 2133065730;
        public static final int contact_information_edittext = 2133065729;
        public static final int content_edittext = 2133065728;
        public static final int customer_service_phone_textview = 2133065731;
    }

    public static final class forget_password {
        public static final int bound_cellphone_textview = 2133131264;
        public static final int bound_email_textview = 2133131265;
        public static final int confirm_imageview = 2133131266;
    }

    public static final class fund_account {
        public static final int all_textview = 2133196804;
        public static final int available_balance_textview = 2133196801;
        public static final int center_triangle_imageview = 2133196808;
        public static final int collect_linearlayout = 2133196803;
        public static final int detail_listview = 2133196810;
        public static final int income_textview = 2133196805;
        public static final int left_triangle_imageview = 2133196807;
        public static final int not_available_balance_textview = 2133196802;
        public static final int pay_textview = 2133196806;
        public static final int right_triangle_imageview = 2133196809;
        public static final int user_name_textview = 2133196800;
    }

    public static final class fund_account_cell {
        public static final int amount_textview = 2133262339;
        public static final int creat_time_textview = 2133262338;
        public static final int shop_name_textview = 2133262336;
        public static final int soure_type_textview = 2133262337;
    }

    public static final class gallery_cell {
        public static final int picture_imageview = 2133327872;
    }

    public static final class gallery_item {
        public static final int business_name_textview = 2133393409;
        public static final int picture_imageview = 2133393408;
    }

    public static final class gridview_cell {
        public static final int picture_imageview = 2133458944;
    }

    public static final class gridview_item {
        public static final int picture_imageview = 2133524480;
    }

    public static final class hot_city_cell {
        public static final int hot_city_textview = 2133590016;
    }

    public static final class instation_message {
        public static final int center_triangle_imageview = 2133655557;
        public static final int collect_linearlayout = 2133655552;
        public static final int commodity_textview = 2133655554;
        public static final int coupon_textview = 2133655555;
        public static final int instation_message_listview = 2133655559;
        public static final int left_triangle_imageview = 2133655556;
        public static final int merchants_textview = 2133655553;
        public static final int right_triangle_imageview = 2133655558;
    }

    public static final class instation_message_cell {
        public static final int evaluate_content_textview = 2133721089;
        public static final int icon_mark_textview = 2133721088;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int affirm_order = 2130903041;
        public static final int affirm_order_cell = 2130903042;
        public static final int alert_dialog_text_entry = 2130903043;
        public static final int all_business_circle = 2130903044;
        public static final int all_business_circle_cell = 2130903045;
        public static final int business_collect_cell = 2130903046;
        public static final int business_detail = 2130903047;
        public static final int card_activate = 2130903048;
        public static final int card_activate_cell = 2130903049;
        public static final int child_affirm_order_cell = 2130903050;
        public static final int child_commodity_expandablelistview_cell = 2130903051;
        public static final int child_merchant_remit_cell = 2130903052;
        public static final int city_positioning = 2130903053;
        public static final int commodity_expandablelistview_cell = 2130903054;
        public static final int content_feedback = 2130903055;
        public static final int coupon = 2130903056;
        public static final int coupon_cell = 2130903057;
        public static final int coupon_collect_cell = 2130903058;
        public static final int coupon_detail = 2130903059;
        public static final int coupon_detail_cell = 2130903060;
        public static final int coupon_selection = 2130903061;
        public static final int download_success = 2130903062;
        public static final int evaluate = 2130903063;
        public static final int evaluate_cell = 2130903064;
        public static final int evaluate_list_cell = 2130903065;
        public static final int feedback = 2130903066;
        public static final int forget_password = 2130903067;
        public static final int fund_account = 2130903068;
        public static final int fund_account_cell = 2130903069;
        public static final int gallery_cell = 2130903070;
        public static final int gallery_item = 2130903071;
        public static final int gridview_cell = 2130903072;
        public static final int gridview_item = 2130903073;
        public static final int hot_city_cell = 2130903074;
        public static final int instation_message = 2130903075;
        public static final int instation_message_cell = 2130903076;
        public static final int list_load_more = 2130903077;
        public static final int list_loading_indicator = 2130903078;
        public static final int login = 2130903079;
        public static final int logon_success = 2130903080;
        public static final int map_location = 2130903081;
        public static final int menu_coupon = 2130903082;
        public static final int menu_tab = 2130903083;
        public static final int merchant_photo_album = 2130903084;
        public static final int merchant_remit = 2130903085;
        public static final int merchant_remit_cell = 2130903086;
        public static final int mine_dialog = 2130903087;
        public static final int modify_password_common = 2130903088;
        public static final int my_card_show = 2130903089;
        public static final int my_collect = 2130903090;
        public static final int my_collect_shop_cell = 2130903091;
        public static final int my_comment = 2130903092;
        public static final int my_comment_cell = 2130903093;
        public static final int my_common = 2130903094;
        public static final int my_consume_record_cell = 2130903095;
        public static final int my_coupon = 2130903096;
        public static final int my_coupon_cell = 2130903097;
        public static final int my_order = 2130903098;
        public static final int my_order_cell = 2130903099;
        public static final int my_order_product_detail = 2130903100;
        public static final int my_shipping_address = 2130903101;
        public static final int my_shopcart = 2130903102;
        public static final int nearby_list = 2130903103;
        public static final int nearby_list_cell = 2130903104;
        public static final int order_detail = 2130903105;
        public static final int order_detail_cell = 2130903106;
        public static final int pay_order = 2130903107;
        public static final int phone_number_cell = 2130903108;
        public static final int photo_gallery_item = 2130903109;
        public static final int pop_map = 2130903110;
        public static final int popup = 2130903111;
        public static final int product_list = 2130903112;
        public static final int province_select_city_cell = 2130903113;
        public static final int register_gbpassport = 2130903114;
        public static final int registrationprotocol = 2130903115;
        public static final int security_center = 2130903116;
        public static final int set_login_password = 2130903117;
        public static final int set_more = 2130903118;
        public static final int set_pay_password = 2130903119;
        public static final int shipping_address_cell = 2130903120;
        public static final int shopcart = 2130903121;
        public static final int shopcart_cell = 2130903122;
        public static final int shopcart_one_cell = 2130903123;
        public static final int shopcart_two_cell = 2130903124;
        public static final int snapup_dialog = 2130903125;
        public static final int start_page = 2130903126;
        public static final int tab = 2130903127;
        public static final int tab_content = 2130903128;
        public static final int tab_main = 2130903129;
        public static final int time_textview = 2130903130;
        public static final int title_bar = 2130903131;
        public static final int umeng_common_download_notification = 2130903132;
        public static final int user_reply = 2130903133;
        public static final int user_reply_cell = 2130903134;
        public static final int visit_list_cell = 2130903135;
    }

    public static final class list_load_more {
        public static final int more_textview = 2133786624;
    }

    public static final class login {
        public static final int login_imageview = 2133852162;
        public static final int password_edittext = 2133852161;
        public static final int phone_number_edittext = 2133852160;
        public static final int register_imageview = 2133852163;
    }

    public static final class logon_success {
        public static final int account_balance_textview = 2133917700;
        public static final int add_picture_imageview = 2133917697;
        public static final int found_account_textview = 2133917698;
        public static final int my_card_textview = 2133917707;
        public static final int my_collect_textview = 2133917701;
        public static final int my_comment_textview = 2133917706;
        public static final int my_consume_record_textview = 2133917705;
        public static final int my_coupon_textview = 2133917703;
        public static final int my_order_textview = 2133917702;
        public static final int my_shipping_address_textview = 2133917704;
        public static final int picture_imageview = 2133917696;
        public static final int user_name_textview = 2133917699;
    }

    public static final class menu_coupon {
        public static final int coupon_listview = 2133983234;
        public static final int search_edittext = 2133983232;
        public static final int search_imageview = 2133983233;
    }

    public static final class menu_tab {
        public static final int collect_textview = 2134048772;
        public static final int evaluate_textview = 2134048769;
        public static final int immediately_snapup_textview = 2134048771;
        public static final int immediately_use_textview = 2134048770;
        public static final int menu_tab_linearlayout = 2134048768;
        public static final int share_textview = 2134048773;
    }

    public static final class merchant_photo_album {
        public static final int photo_album_gridview = 2134114304;
    }

    public static final class merchant_remit {
        public static final int business_district_textview = 2134179842;
        public static final int channel_listview = 2134179844;
        public static final int popular_business_district_listview = 2134179843;
        public static final int search_edittext = 2134179840;
        public static final int search_imageview = 2134179841;
    }

    public static final class merchant_remit_cell {
        public static final int classify_name_textview = 2134245376;
    }

    public static final class mine_dialog {
        public static final int card_activate_textview = 2134310912;
        public static final int home_textview = 2134310915;
        public static final int shopcart_textview = 2134310913;
        public static final int shoppingnumber_textview = 2134310914;
    }

    public static final class modify_password_common {
        public static final int confirm_imageview = 2134376456;
        public static final int confirm_new_password_edittext = 2134376451;
        public static final int confirm_pay_new_password_edittext = 2134376455;
        public static final int hint_textview = 2134376457;
        public static final int modify_logon_password_linearlayout = 2134376448;
        public static final int modify_pay_password_linearlayout = 2134376452;
        public static final int new_password_edittext = 2134376450;
        public static final int new_pay_password_edittext = 2134376454;
        public static final int present_password_edittext = 2134376449;
        public static final int present_pay_password_edittext = 2134376453;
    }

    public static final class my_collect {
        public static final int business_coupon_listview = 2134507524;
        public static final int business_textview = 2134507520;
        public static final int coupon_textview = 2134507521;
        public static final int left_triangle_imageview = 2134507522;
        public static final int right_triangle_imageview = 2134507523;
    }

    public static final class my_collect_shop_cell {
        public static final int address_textview = 2134573062;
        public static final int business_name_textview = 2134573057;
        public static final int collect_date_textview = 2134573063;
        public static final int delete_imageview = 2134573056;
        public static final int per_capita_textview = 2134573061;
        public static final int rebate_textview = 2134573060;
        public static final int star_ratingbar = 2134573058;
        public static final int subclassification_textview = 2134573059;
    }

    public static final class my_comment {
        public static final int comment_listview = 2134638592;
    }

    public static final class my_comment_cell {
        public static final int comment_content_textview = 2134704133;
        public static final int evaluate_count_textview = 2134704132;
        public static final int evaluate_date_textview = 2134704130;
        public static final int picture_imageview = 2134704129;
        public static final int shop_name_textview = 2134704128;
        public static final int star_ratingbar = 2134704131;
    }

    public static final class my_common {
        public static final int left_textview = 2134769664;
        public static final int left_triangle_imageview = 2134769666;
        public static final int my_collect_listview = 2134769668;
        public static final int my_consume_record_listview = 2134769671;
        public static final int my_coupon_listview = 2134769670;
        public static final int order_listview = 2134769669;
        public static final int right_textview = 2134769665;
        public static final int right_triangle_imageview = 2134769667;
    }

    public static final class my_consume_record_cell {
        public static final int arrows_imageview = 2134835204;
        public static final int comment_textview = 2134835201;
        public static final int coupon_message_textview = 2134835208;
        public static final int create_time_textview = 2134835200;
        public static final int on_line_relativelayout = 2134835205;
        public static final int photo_imageview = 2134835207;
        public static final int price_textview = 2134835209;
        public static final int shop_name_textview = 2134835202;
        public static final int textview = 2134835206;
        public static final int total_money_textview = 2134835203;
        public static final int use_count_textview = 2134835210;
    }

    public static final class my_coupon {
        public static final int coupon_listview = 2134900740;
        public static final int free_ticket_textview = 2134900736;
        public static final int left_triangle_imageview = 2134900738;
        public static final int pay_ticket_textview = 2134900737;
        public static final int right_triangle_imageview = 2134900739;
    }

    public static final class my_coupon_cell {
        public static final int coupon_describe_textview = 2134966272;
        public static final int create_time_textview = 2134966277;
        public static final int not_use_textview = 2134966274;
        public static final int out_date_textview = 2134966276;
        public static final int shop_name_textview = 2134966273;
        public static final int use_textview = 2134966275;
    }

    public static final class my_order {
        public static final int left_triangle_imageview = 2135031810;
        public static final int order_listview = 2135031812;
        public static final int payorder_listview = 2135031813;
        public static final int right_triangle_imageview = 2135031811;
        public static final int wait_pay_order_textview = 2135031808;
        public static final int yet_pay_order_textview = 2135031809;
    }

    public static final class my_order_cell {
        public static final int check_detail_textview = 2135097350;
        public static final int delete_imageview = 2135097346;
        public static final int evaluate_textview = 2135097352;
        public static final int open_close_checkbox = 2135097345;
        public static final int payment_textview = 2135097351;
        public static final int shop_name_textview = 2135097349;
        public static final int textview1 = 2135097347;
        public static final int total_money_textview = 2135097348;
        public static final int transaction_time_textview = 2135097344;
    }

    public static final class my_order_detail_detail {
        public static final int affirm_order_button = 2135162888;
        public static final int picture_imageview = 2135162880;
        public static final int product_name_textview = 2135162881;
        public static final int purchase_count_textview = 2135162885;
        public static final int sale_price_textview = 2135162884;
        public static final int shipping_method_textview = 2135162886;
        public static final int shop_name_textview = 2135162883;
        public static final int tichet_mark_textview = 2135162882;
        public static final int total_money_textview = 2135162887;
    }

    public static final class my_shipping_address {
        public static final int shipping_address_listview = 2135228416;
    }

    public static final class my_shopcart {
        public static final int affirm_order_imageview = 2135293956;
        public static final int product_count_textview = 2135293952;
        public static final int product_listview = 2135293955;
        public static final int shipping_address_textview = 2135293954;
        public static final int total_money_textview = 2135293953;
    }

    public static final class nearby_list {
        public static final int business_listview = 2135359495;
        public static final int business_textview = 2135359492;
        public static final int cate_textview = 2135359493;
        public static final int default_sort_order_textview = 2135359494;
        public static final int location_message_hint_textview = 2135359496;
        public static final int search_edittext = 2135359489;
        public static final int search_imageview = 2135359490;
        public static final int search_linearLayout = 2135359488;
        public static final int sifi_linearLayout = 2135359491;
    }

    public static final class nearby_list_cell {
        public static final int address_textview = 2135425029;
        public static final int business_name_textview = 2135425024;
        public static final int lbs_distance_textview = 2135425030;
        public static final int per_capita_textview = 2135425028;
        public static final int rebate_textview = 2135425027;
        public static final int star_ratingbar = 2135425025;
        public static final int subclassification_textview = 2135425026;
    }

    public static final class order_detail {
        public static final int cancel_order_imageview = 2135490569;
        public static final int cancel_pay_order_linearlayout = 2135490567;
        public static final int order_number_textview = 2135490561;
        public static final int pay_order_imageview = 2135490568;
        public static final int product_listview = 2135490566;
        public static final int product_num_textview = 2135490563;
        public static final int shipping_address_textview = 2135490562;
        public static final int total_textview = 2135490564;
        public static final int transaction_time_textview = 2135490560;
        public static final int yet_pay_order_expandablelistview = 2135490565;
    }

    public static final class order_detail_cell {
        public static final int coupon_message_textview = 2135556098;
        public static final int picture_imageview = 2135556096;
        public static final int product_count_textview = 2135556101;
        public static final int sale_price_textview = 2135556100;
        public static final int shop_name_textview = 2135556099;
        public static final int textview = 2135556097;
    }

    public static final class pay_order {
        public static final int available_balance_textview = 2135621635;
        public static final int balance_pay_linearlayout = 2135621637;
        public static final int balance_pay_textview = 2135621638;
        public static final int current_account_textview = 2135621634;
        public static final int input_password_linearlayout = 2135621642;
        public static final int open_close_checkbox = 2135621636;
        public static final int order_number_textview = 2135621632;
        public static final int pay_method_linearlayout = 2135621640;
        public static final int pay_method_textview = 2135621641;
        public static final int pay_password_edittext = 2135621643;
        public static final int pay_total_money_textview = 2135621633;
        public static final int payment_imageview = 2135621644;
        public static final int still_need_to_pay_textview = 2135621639;
    }

    public static final class phone_number_cell {
        public static final int phone_number_textview = 2135687168;
    }

    public static final class photo_gallery_item {
        public static final int picture_imageview = 2135752704;
    }

    public static final class product_list {
        public static final int business_spinner = 2135818241;
        public static final int cate_spinner = 2135818242;
        public static final int commodity_expandablelistview = 2135818244;
        public static final int default_sort_order_spinner = 2135818243;
        public static final int search_edittext = 2135818240;
    }

    public static final class province_select_city_cell {
        public static final int province_select_city_textview = 2135883776;
    }

    public static final class register_gbpassport {
        public static final int agree_checkbox = 2135949316;
        public static final int auth_code_button = 2135949315;
        public static final int auth_code_edittext = 2135949314;
        public static final int cell_phone_number_edittext = 2135949313;
        public static final int confirm_password_edittext = 2135949321;
        public static final int display_password_checkbox = 2135949324;
        public static final int emailbox_edittext = 2135949323;
        public static final int first_step_linearlayout = 2135949312;
        public static final int logon_password_edittext = 2135949320;
        public static final int next_step_imageview = 2135949318;
        public static final int nickname_edittext = 2135949322;
        public static final int register_imageview = 2135949325;
        public static final int second_step_linearlayout = 2135949319;
        public static final int user_register_textview = 2135949317;
    }

    public static final class registrationprotocol {
        public static final int agreementcontent_webview = 2136014848;
    }

    public static final class security_center {
        public static final int bound_emailbox_textview = 2136080385;
        public static final int bound_phone_textview = 2136080384;
        public static final int modify_logon_password_textview = 2136080386;
        public static final int modify_pay_password_textview = 2136080387;
        public static final int retrieve_pay_password_textview = 2136080388;
    }

    public static final class set_login_password {
        public static final int auth_code_button = 2136145927;
        public static final int auth_code_edittext = 2136145926;
        public static final int cell_phone_number_edittext = 2136145925;
        public static final int confirm_imageview = 2136145923;
        public static final int confirm_new_password_edittext = 2136145922;
        public static final int new_password_edittext = 2136145921;
        public static final int new_pay_password_linearlayout = 2136145920;
        public static final int next_step_imageview = 2136145928;
        public static final int write_auth_code_linearlayout = 2136145924;
    }

    public static final class set_more {
        public static final int about_us_textview = 2136211466;
        public static final int change_city_linearlayout = 2136211457;
        public static final int change_city_textview = 2136211458;
        public static final int feedback_textview = 2136211465;
        public static final int geade_textview = 2136211468;
        public static final int instation_message_linearlayout = 2136211459;
        public static final int instation_message_textview = 2136211460;
        public static final int manage_gbcard_password_textview = 2136211462;
        public static final int recently_visit_textview = 2136211456;
        public static final int security_center_textview = 2136211461;
        public static final int service_tel_linearlayout = 2136211469;
        public static final int service_tel_textview = 2136211470;
        public static final int terms_of_service_textview = 2136211467;
        public static final int version_mark_textview = 2136211464;
        public static final int version_upgrade_linearlayout = 2136211463;
    }

    public static final class set_pay_password {
        public static final int auth_code_button = 2136276999;
        public static final int auth_code_edittext = 2136276998;
        public static final int cell_phone_number_edittext = 2136276997;
        public static final int confirm_imageview = 2136276995;
        public static final int confirm_new_password_edittext = 2136276994;
        public static final int new_password_edittext = 2136276993;
        public static final int new_pay_password_linearlayout = 2136276992;
        public static final int next_step_imageview = 2136277000;
        public static final int write_auth_code_linearlayout = 2136276996;
    }

    public static final class shipping_address_cell {
        public static final int shipping_address_textview = 2136342528;
    }

    public static final class shopcart {
        public static final int affirm_order_imageview = 2136408068;
        public static final int product_count_textview = 2136408064;
        public static final int product_listview = 2136408067;
        public static final int shipping_address_textview = 2136408066;
        public static final int total_money_textview = 2136408065;
    }

    public static final class shopcart_cell {
        public static final int checked_mark_checkbox = 2136473601;
        public static final int coupon_message_textview = 2136473605;
        public static final int delete_mark_imageview = 2136473602;
        public static final int picture_imageview = 2136473603;
        public static final int product_count_edittext = 2136473608;
        public static final int product_count_textview = 2136473607;
        public static final int relativelayout = 2136473600;
        public static final int sale_price_textview = 2136473606;
        public static final int textview = 2136473604;
    }

    public static final class shopcart_two_cell {
        public static final int checked_mark_checkbox = 2136539137;
        public static final int coupon_message_textview = 2136539141;
        public static final int delete_mark_imageview = 2136539138;
        public static final int picture_imageview = 2136539139;
        public static final int product_count_edittext = 2136539144;
        public static final int product_count_textview = 2136539143;
        public static final int relativelayout = 2136539136;
        public static final int sale_price_textview = 2136539142;
        public static final int textview = 2136539140;
    }

    public static final class snapup_dialog {
        public static final int pay_button = 2136604672;
        public static final int stroll_button = 2136604673;
    }

    public static final class start_page {
        public static final int start_page_textview = 2136670208;
    }

    public static final class string {
        public static final int Cancel = 2131230916;
        public static final int Ensure = 2131230915;
        public static final int UMAppUpdate = 2131231053;
        public static final int UMBreak_Network = 2131231048;
        public static final int UMDialog_InstallAPK = 2131231056;
        public static final int UMGprsCondition = 2131231051;
        public static final int UMNewVersion = 2131231050;
        public static final int UMNotNow = 2131231054;
        public static final int UMToast_IsUpdating = 2131231055;
        public static final int UMUpdateNow = 2131231052;
        public static final int UMUpdateTitle = 2131231049;
        public static final int ad_consignee_textview = 2131230869;
        public static final int ad_default_setting_address_button = 2131230868;
        public static final int ad_delete_shipping_address_button = 2131230867;
        public static final int ad_detail_address_textview = 2131230873;
        public static final int ad_location_district_textview = 2131230872;
        public static final int ad_postalcode_textview = 2131230871;
        public static final int ad_tel_textview = 2131230870;
        public static final int ao_affirm_order_button = 2131231004;
        public static final int ao_order_error_toast = 2131231002;
        public static final int ao_order_result_toast = 2131231001;
        public static final int ao_purchase_num_textview = 2131230999;
        public static final int ao_shipping_address_textview = 2131231003;
        public static final int ao_title_textview = 2131230998;
        public static final int ao_total_textview = 2131231000;
        public static final int app_name = 2131230721;
        public static final int at_download_client_textview = 2131231029;
        public static final int at_versions_textview = 2131231030;
        public static final int at_visit_website_textview = 2131231028;
        public static final int bcc_Favoritestime_textview = 2131231039;
        public static final int bd_address_textview = 2131230739;
        public static final int bd_business_evaluate_textview = 2131230745;
        public static final int bd_check_more_message_textview = 2131230741;
        public static final int bd_check_more_picture_textview = 2131230749;
        public static final int bd_commodity_count_textview = 2131230743;
        public static final int bd_coupon_count_textview = 2131230742;
        public static final int bd_evaluate_count_textview = 2131230744;
        public static final int bd_more_picture_textview = 2131230746;
        public static final int bd_other_message_textview = 2131230747;
        public static final int bd_other_subbranch_textview = 2131230748;
        public static final int bd_phone_textview = 2131230740;
        public static final int ca_activate_Balance_textview = 2131230876;
        public static final int ca_activate_card_count_textview = 2131230877;
        public static final int ca_activate_card_not_null_toast = 2131230879;
        public static final int ca_activate_card_textview = 2131230881;
        public static final int ca_activate_cardok_toast = 2131230878;
        public static final int ca_activate_nickname_textview = 2131230875;
        public static final int ca_activate_pass_not_null_toast = 2131230880;
        public static final int ca_activate_title_textview = 2131230874;
        public static final int ca_card_number_textview = 2131230882;
        public static final int ca_hint1_textview = 2131230885;
        public static final int ca_hint_textview = 2131230884;
        public static final int ca_password_textview = 2131230883;
        public static final int cac_Colon_flag = 2131230887;
        public static final int cac_gb_card_number_textview = 2131230886;
        public static final int cd_addcartok_toast = 2131230805;
        public static final int cd_addfavok_toast = 2131230803;
        public static final int cd_businesses_for_textview = 2131230794;
        public static final int cd_buynotlimit_textview = 2131230792;
        public static final int cd_check_all_textview = 2131230795;
        public static final int cd_commont_count_textview = 2131230801;
        public static final int cd_cost_price_textview = 2131230767;
        public static final int cd_delivery_money_textview = 2131230773;
        public static final int cd_delivery_range_textview = 2131230771;
        public static final int cd_delivery_time_textview = 2131230772;
        public static final int cd_discount_textview = 2131230768;
        public static final int cd_evaluate_textview = 2131230796;
        public static final int cd_freecoupon_use_status_textview = 2131230798;
        public static final int cd_getcouponok_toast = 2131230804;
        public static final int cd_notlogin_toast = 2131230806;
        public static final int cd_pay_ticket_describe_textview = 2131230789;
        public static final int cd_product_evaluate_count_button = 2131230775;
        public static final int cd_product_synopsis_textview = 2131230774;
        public static final int cd_recently_sale_textview = 2131230800;
        public static final int cd_share_content_toast = 2131230809;
        public static final int cd_share_subject_toast = 2131230807;
        public static final int cd_share_title_toast = 2131230808;
        public static final int cd_shopcart_textview = 2131230799;
        public static final int cd_starttime_textview = 2131230810;
        public static final int cd_title_textview = 2131230788;
        public static final int cd_user_buy_limit_textview = 2131230790;
        public static final int cd_user_commont_textview = 2131230802;
        public static final int cd_user_once_textview = 2131230797;
        public static final int cd_user_one_buy_limit_textview = 2131230791;
        public static final int cd_validity_textview = 2131230793;
        public static final int cd_warm_prompt_textview = 2131230770;
        public static final int cd_work_off_count_textview = 2131230769;
        public static final int cec_work_off_count_textview = 2131230766;
        public static final int cf_send_textview = 2131231047;
        public static final int check_sign_failed = 2131230917;
        public static final int common_money_flag = 2131230724;
        public static final int confirm_install = 2131230914;
        public static final int confirm_install_hint = 2131230913;
        public static final int coupon_login_comment_toast = 2131231042;
        public static final int coupon_title_textview = 2131231041;
        public static final int cp_hint_message = 2131230776;
        public static final int cp_hot_city_textview = 2131230778;
        public static final int cp_province_select_city_textview = 2131230779;
        public static final int cp_search_result_textview = 2131230780;
        public static final int cp_the_current_city_textview = 2131230777;
        public static final int dasc_all_business_circle_textview = 2131230839;
        public static final int dasc_distribution_message_textview = 2131230818;
        public static final int dc_call_textview = 2131230811;
        public static final int dc_cancel_button = 2131230812;
        public static final int dmm_more_message_textview = 2131230813;
        public static final int dmm_office_hours_textview = 2131230816;
        public static final int dmm_return_button = 2131230817;
        public static final int dmm_special_service_textview = 2131230815;
        public static final int dmm_transit_textview = 2131230814;
        public static final int ev_addok_toast = 2131230751;
        public static final int ev_cancel_textview = 2131230753;
        public static final int ev_consumption_perperson_textview = 2131230758;
        public static final int ev_detail_evaluate_textview = 2131230757;
        public static final int ev_global_scoring_textview = 2131230756;
        public static final int ev_hint_message = 2131230760;
        public static final int ev_select_title_dialog = 2131230754;
        public static final int ev_submit_textview = 2131230752;
        public static final int ev_title_textview = 2131230750;
        public static final int ev_uploading_dialog = 2131230755;
        public static final int ev_yuan_textview = 2131230759;
        public static final int fa_all_textview = 2131230845;
        public static final int fa_available_balance_textview = 2131230840;
        public static final int fa_hint_message_textview = 2131230849;
        public static final int fa_income_and_expenses_textview = 2131230844;
        public static final int fa_income_textview = 2131230846;
        public static final int fa_not_available_balance_textview = 2131230841;
        public static final int fa_pay_textview = 2131230847;
        public static final int fa_recharge_textview = 2131230842;
        public static final int fa_security_center_textview = 2131230848;
        public static final int fa_withdraw_deposit_textview = 2131230843;
        public static final int fd_customer_service_phone_textview = 2131231037;
        public static final int fd_hint1_textview = 2131231031;
        public static final int fd_hint2_textview = 2131231032;
        public static final int fd_hint_edittext = 2131231033;
        public static final int fd_hint_message = 2131231043;
        public static final int fd_method1_textview = 2131231034;
        public static final int fd_method2_textview = 2131231035;
        public static final int fd_method3_textview = 2131231036;
        public static final int fp_bound_cellphone_textview = 2131230889;
        public static final int fp_bound_email_textview = 2131230890;
        public static final int fp_confirm_button = 2131230891;
        public static final int fp_hint_message = 2131230892;
        public static final int fp_select_retrieve_textview = 2131230888;
        public static final int hello = 2131230720;
        public static final int im_commodity_textview = 2131230949;
        public static final int im_coupon_textview = 2131230950;
        public static final int im_merchants_textview = 2131230948;
        public static final int l_forget_password_button = 2131230853;
        public static final int l_gb_permit_textview = 2131230850;
        public static final int l_hint_message_textview = 2131230854;
        public static final int l_password_textview = 2131230852;
        public static final int l_phone_number_textview = 2131230851;
        public static final int ls_account_balance_textview = 2131230825;
        public static final int ls_cancel_button = 2131230833;
        public static final int ls_hint_message_textview = 2131230834;
        public static final int ls_my_card_textview = 2131230832;
        public static final int ls_my_collect_textview = 2131230830;
        public static final int ls_my_comment_textview = 2131230831;
        public static final int ls_my_consume_record_textview = 2131230835;
        public static final int ls_my_coupon_textview = 2131230828;
        public static final int ls_my_order_textview = 2131230827;
        public static final int ls_my_shipping_address_textview = 2131230829;
        public static final int ls_shopcart_textview = 2131230826;
        public static final int mc_business_textview = 2131230977;
        public static final int mc_coupon_textview = 2131230978;
        public static final int mc_free_ticket_textview = 2131230951;
        public static final int mc_pay_ticket_textview = 2131230952;
        public static final int mcc_not_use_textview = 2131230957;
        public static final int mcc_number_textview = 2131230954;
        public static final int mcc_out_date_textview = 2131230958;
        public static final int mcc_times_sign_textview = 2131230955;
        public static final int mcc_use_textview = 2131230956;
        public static final int mcc_validity_date_textview = 2131230953;
        public static final int mcrc_consumptiontime_textview = 2131231040;
        public static final int mo_cancel_textview = 2131230935;
        public static final int mo_consumption_textview = 2131230920;
        public static final int mo_coupon_textview = 2131230924;
        public static final int mo_coupons_textview = 2131230929;
        public static final int mo_delete_textview = 2131230934;
        public static final int mo_delok_toast = 2131230930;
        public static final int mo_favorite_textview = 2131230927;
        public static final int mo_free_coupon_textview = 2131230925;
        public static final int mo_isdelcoupon_toast = 2131230932;
        public static final int mo_isdelshop_toast = 2131230931;
        public static final int mo_nownull_toast = 2131230923;
        public static final int mo_offline_textview = 2131230922;
        public static final int mo_online_textview = 2131230921;
        public static final int mo_pay_coupon_textview = 2131230926;
        public static final int mo_shop_textview = 2131230928;
        public static final int mo_tips_toast = 2131230933;
        public static final int mo_wait_pay_order_textview = 2131230918;
        public static final int mo_yet_pay_order_textview = 2131230919;
        public static final int moc_clinchtime_textview = 2131231038;
        public static final int mod_orders_date_textview = 2131230855;
        public static final int mod_orders_no_textview = 2131230856;
        public static final int mod_product_num_textview = 2131230857;
        public static final int mod_total_textview = 2131230858;
        public static final int mpc_hint1_message = 2131230996;
        public static final int mpc_hint2_message = 2131230997;
        public static final int mpc_hint_message = 2131230995;
        public static final int mpc_modify_login_toast = 2131230986;
        public static final int mpc_modify_pay_toast = 2131230987;
        public static final int mpc_new2_password_textview = 2131230993;
        public static final int mpc_new3_password_textview = 2131230994;
        public static final int mpc_oldpass_notnull_toast = 2131230989;
        public static final int mpc_pay_null_toast = 2131230988;
        public static final int mpc_present_password_textview = 2131230992;
        public static final int mpc_set_newlogon_password_textview = 2131230990;
        public static final int mpc_set_newpay_password_textview = 2131230991;
        public static final int mpc_title_login_textview = 2131230985;
        public static final int mpc_title_pay_textview = 2131230984;
        public static final int mr_channel_textview = 2131230837;
        public static final int mr_more_textview = 2131230838;
        public static final int mr_popular_business_district_textview = 2131230836;
        public static final int ms_count_textiew = 2131231046;
        public static final int ms_total_textiew = 2131231045;
        public static final int nl_business_spinner = 2131230725;
        public static final int nl_cate_spinner = 2131230726;
        public static final int nl_default_sort_order_spinner = 2131230727;
        public static final int nl_hint_edittext = 2131230728;
        public static final int nl_hint_message = 2131230729;
        public static final int nl_notdataonmap_toast = 2131230730;
        public static final int nl_nowcity_toast = 2131230732;
        public static final int nl_shops_toast = 2131230733;
        public static final int nl_switchcity_dialog = 2131230734;
        public static final int nl_tips_toast = 2131230731;
        public static final int nlc_CategoryName_textview = 2131230737;
        public static final int nlc_address_textview = 2131230738;
        public static final int nlc_per_capita_textview = 2131230736;
        public static final int nlc_rebate_textview = 2131230735;
        public static final int od_cancel_order_button = 2131230866;
        public static final int od_order_number_textview = 2131230860;
        public static final int od_pay_order_button = 2131230865;
        public static final int od_product_list_textview = 2131230864;
        public static final int od_product_num_textview = 2131230862;
        public static final int od_shipping_address_textview = 2131230861;
        public static final int od_total_textview = 2131230863;
        public static final int od_transaction_time_textview = 2131230859;
        public static final int opd_purchase_count_textview = 2131230785;
        public static final int opd_shipping_method_textview = 2131230786;
        public static final int opd_total_money_textview = 2131230787;
        public static final int pcl_forget_password_button = 2131230823;
        public static final int pcl_gb_permit_textview = 2131230819;
        public static final int pcl_hint_message_textview = 2131230824;
        public static final int pcl_logon_button = 2131230822;
        public static final int pcl_password_textview = 2131230821;
        public static final int pcl_phone_number_textview = 2131230820;
        public static final int po_alipay_textview = 2131230906;
        public static final int po_available_balance_textview = 2131230903;
        public static final int po_balance_pay_textview = 2131230907;
        public static final int po_current_account_textview = 2131230902;
        public static final int po_hint_message_textview = 2131230910;
        public static final int po_order_number_textview = 2131230900;
        public static final int po_pay_method_textview = 2131230905;
        public static final int po_pay_money_textview = 2131230901;
        public static final int po_pay_password_edittext = 2131230909;
        public static final int po_pay_password_textview = 2131230912;
        public static final int po_payment_button = 2131230911;
        public static final int po_still_need_to_pay_textview = 2131230908;
        public static final int po_whether_balance_pay_textview = 2131230904;
        public static final int rgp_affirm_password_textview = 2131230976;
        public static final int rgp_auth_code_textview = 2131230962;
        public static final int rgp_confirm_password_textview = 2131230965;
        public static final int rgp_display_password_checkbox = 2131230973;
        public static final int rgp_emailbox_textview = 2131230971;
        public static final int rgp_hint_message = 2131230972;
        public static final int rgp_hint_textview = 2131230970;
        public static final int rgp_input_auth_code_textview = 2131230974;
        public static final int rgp_input_phone_number_textview = 2131230959;
        public static final int rgp_login_password_textview = 2131230975;
        public static final int rgp_logon_password_textview = 2131230963;
        public static final int rgp_message_checkbox = 2131230967;
        public static final int rgp_message_hint = 2131230964;
        public static final int rgp_next_step_button = 2131230969;
        public static final int rgp_nickname_textview = 2131230966;
        public static final int rgp_phone_number_textview = 2131230961;
        public static final int rgp_register_button = 2131230968;
        public static final int rgp_second_step_textview = 2131230960;
        public static final int rgp_user_register_textview = 2131231044;
        public static final int sc_affirm_order_button = 2131230784;
        public static final int sc_again_send_button = 2131230895;
        public static final int sc_bound_emailbox_textview = 2131230980;
        public static final int sc_bound_phone_textview = 2131230979;
        public static final int sc_cellphone_security_code_textview = 2131230893;
        public static final int sc_confirm_button = 2131230899;
        public static final int sc_confirm_new_password_edittext = 2131230898;
        public static final int sc_count_textview = 2131231023;
        public static final int sc_modify_logon_password_textview = 2131230981;
        public static final int sc_modify_pay_password_textview = 2131230982;
        public static final int sc_new_password_edittext = 2131230897;
        public static final int sc_new_password_textview = 2131230896;
        public static final int sc_product_number_textview = 2131230781;
        public static final int sc_retrieve_pay_password_textview = 2131230983;
        public static final int sc_shipping_address_textview = 2131230783;
        public static final int sc_submit_security_code_button = 2131230894;
        public static final int sc_total_money_textview = 2131230782;
        public static final int sd_message_textview = 2131231025;
        public static final int sd_pay_button = 2131231026;
        public static final int sd_stroll_button = 2131231027;
        public static final int sd_title_textview = 2131231024;
        public static final int search_hint = 2131230723;
        public static final int search_label = 2131230722;
        public static final int slp_codenotnull_toast = 2131231014;
        public static final int slp_getcode_textview = 2131231011;
        public static final int slp_hint_textview = 2131231017;
        public static final int slp_input_auth_code_textview = 2131231022;
        public static final int slp_input_newlogin_password_textview = 2131231018;
        public static final int slp_loadcode_toast = 2131231015;
        public static final int slp_new2_password_textview = 2131231019;
        public static final int slp_new3_password_textview = 2131231020;
        public static final int slp_news_password_hite = 2131231021;
        public static final int slp_requstcode_toast = 2131231016;
        public static final int slp_sendcode_toast = 2131231012;
        public static final int slp_setok_toast = 2131231013;
        public static final int slp_title_textview = 2131231010;
        public static final int sm_about_us_textview = 2131230943;
        public static final int sm_change_city_textview = 2131230937;
        public static final int sm_feedback_textview = 2131230942;
        public static final int sm_geade_textview = 2131230945;
        public static final int sm_instation_message_textview = 2131230938;
        public static final int sm_manage_gbcard_password_textview = 2131230940;
        public static final int sm_number_textview = 2131230947;
        public static final int sm_recently_visit_textview = 2131230936;
        public static final int sm_security_center_textview = 2131230939;
        public static final int sm_service_tel_textview = 2131230946;
        public static final int sm_terms_of_service_textview = 2131230944;
        public static final int sm_version_upgrade_textview = 2131230941;
        public static final int spp_hint_textview = 2131231005;
        public static final int spp_input_newpay_password_textview = 2131231006;
        public static final int spp_new2_password_hint = 2131231009;
        public static final int spp_new2_password_textview = 2131231007;
        public static final int spp_new3_password_textview = 2131231008;
        public static final int ur_addok_toast = 2131230762;
        public static final int ur_hint_edittext = 2131230763;
        public static final int ur_loginreview_edittext = 2131230765;
        public static final int ur_notnull_edittext = 2131230764;
        public static final int ur_title_textview = 2131230761;
    }

    public static final class style {
        public static final int Dialog = 2131296281;
        public static final int StyleTitleWord = 2131296261;
        public static final int Theme_MyTitle = 2131296256;
        public static final int button_style = 2131296271;
        public static final int checkbox_style = 2131296270;
        public static final int common_1_style = 2131296272;
        public static final int common_2_style = 2131296273;
        public static final int common_3_style = 2131296274;
        public static final int common_4_style = 2131296275;
        public static final int common_5_style = 2131296276;
        public static final int common_6_style = 2131296277;
        public static final int foodRatingBar = 2131296279;
        public static final int foodRatingBar1 = 2131296280;
        public static final int horizon1_line = 2131296265;
        public static final int horizon2_line = 2131296264;
        public static final int horizon3_line = 2131296266;
        public static final int horizon_line = 2131296263;
        public static final int listview_style = 2131296268;
        public static final int mapviewStyle = 2131296278;
        public static final int marquee_style = 2131296262;
        public static final int nearlist_style = 2131296269;
        public static final int outer_bg = 2131296257;
        public static final int spinner_style = 2131296267;
        public static final int tab_interval_style = 2131296259;
        public static final int tab_textview_style = 2131296258;
        public static final int title_style = 2131296260;
    }

    public static final class tab {
        public static final int business_converge_textview = 2136735745;
        public static final int content = 2136735750;
        public static final int coupon_textview = 2136735746;
        public static final int more_textview = 2136735749;
        public static final int my_textview = 2136735747;
        public static final int nearby_textview = 2136735744;
        public static final int shoppingnumber_textview = 2136735748;
    }

    public static final class title_bar {
        public static final int coupon_linearlayout = 2136801286;
        public static final int free_ticket_textview = 2136801287;
        public static final int left_imageview = 2136801281;
        public static final int left_textview = 2136801280;
        public static final int list_map_linearlayout = 2136801283;
        public static final int list_mode_textview = 2136801284;
        public static final int map_mode_textview = 2136801285;
        public static final int pay_ticket_textview = 2136801288;
        public static final int right_imageview = 2136801292;
        public static final int right_left_textview = 2136801290;
        public static final int right_linearlayout = 2136801289;
        public static final int right_right_textview = 2136801291;
        public static final int right_textview = 2136801293;
        public static final int title_textview = 2136801282;
    }

    public static final class user_reply {
        public static final int comment_linearlayout = 2136866824;
        public static final int commentinfo_relativelayout = 2136866818;
        public static final int evaluate_content_textview = 2136866825;
        public static final int evaluate_count_textview = 2136866823;
        public static final int evaluate_date_textview = 2136866822;
        public static final int evaluate_listview = 2136866826;
        public static final int icon_imageview = 2136866819;
        public static final int imageview = 2136866817;
        public static final int name_textview = 2136866820;
        public static final int picture_gallery = 2136866816;
        public static final int star_ratingbar = 2136866821;
    }

    public static final class user_reply_cell {
        public static final int evaluate_content_textview = 2136932355;
        public static final int evaluate_date_textview = 2136932354;
        public static final int floor_sort_textview = 2136932356;
        public static final int icon_imageview = 2136932352;
        public static final int name_textview = 2136932353;
        public static final int picture_imageview = 2136932358;
        public static final int shops_star_ratingbar = 2136932357;
    }

    public static final class visit_list_cell {
        public static final int address_textview = 2136997894;
        public static final int business_name_textview = 2136997889;
        public static final int per_capita_textview = 2136997893;
        public static final int picture_imageview = 2136997888;
        public static final int rebate_textview = 2136997892;
        public static final int star_ratingbar = 2136997890;
        public static final int subclassification_textview = 2136997891;
    }

    public static final class xml {
        public static final int filter_nfc = 2131034112;
        public static final int searchable = 2131034113;
    }
}
