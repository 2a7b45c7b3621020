package com.dorlavio.gps.coordinates;

public final class R {
    private R() {
    }

    public static final class array {
        public static int entries_metric_preference = 2130903043;
        public static int entry_coordinates = 2130903044;
        public static int entryvalues_list_preference = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int activity_select_country_gray = 2131099675;
        public static int bg_splash = 2131099716;
        public static int black = 2131099717;
        public static int colorAccent = 2131099734;
        public static int colorBottomText = 2131099735;
        public static int colorPrimary = 2131099736;
        public static int colorPrimaryDark = 2131099737;
        public static int compass_accent_color = 2131099749;
        public static int compass_background_color = 2131099750;
        public static int compass_foreground_color = 2131099751;
        public static int compass_text_primary_color = 2131099752;
        public static int compass_text_secondary_color = 2131099753;
        public static int red = 2131100475;
        public static int white = 2131100522;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165925;
        public static int map_dialog_size = 2131166499;
        public static int map_type_border = 2131166500;
        public static int nav_header_height = 2131166735;
        public static int nav_width = 2131166736;
        public static int splash_start_text = 2131166762;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_apps_black_24 = 2131230987;
        public static int baseline_bookmark_black_24 = 2131230988;
        public static int baseline_bookmark_white_24 = 2131230989;
        public static int baseline_crop_square_white_18 = 2131230990;
        public static int baseline_delete_white_24 = 2131230991;
        public static int baseline_explore_black_24 = 2131230992;
        public static int baseline_file_copy_white_24 = 2131230993;
        public static int baseline_filter_list_white_24 = 2131230994;
        public static int baseline_keyboard_arrow_right_black_18 = 2131230995;
        public static int baseline_more_vert_white_24 = 2131230996;
        public static int baseline_navigation_white_24 = 2131230997;
        public static int baseline_search_black_24 = 2131230998;
        public static int baseline_share_white_24 = 2131230999;
        public static int baseline_star_black_18 = 2131231000;
        public static int baseline_star_black_20 = 2131231001;
        public static int baseline_star_black_24 = 2131231002;
        public static int baseline_star_black_36 = 2131231003;
        public static int baseline_star_black_48 = 2131231004;
        public static int baseline_timeline_white_18 = 2131231005;
        public static int baseline_trending_up_black_24 = 2131231006;
        public static int baseline_undo_black_24 = 2131231007;
        public static int bg_map_icons = 2131231008;
        public static int bg_topmenu = 2131231009;
        public static int cta_button_shape = 2131231040;
        public static int dial_black = 2131231047;
        public static int get_on_googleplay = 2131231052;
        public static int ic_appicon = 2131231055;
        public static int ic_apps_black_24dp = 2131231056;
        public static int ic_baseline_check_24 = 2131231062;
        public static int ic_baseline_close_24 = 2131231063;
        public static int ic_baseline_close_48 = 2131231064;
        public static int ic_baseline_close_60 = 2131231065;
        public static int ic_baseline_location_on_24 = 2131231066;
        public static int ic_baseline_search_24 = 2131231067;
        public static int ic_baseline_star_24 = 2131231068;
        public static int ic_center_red = 2131231069;
        public static int ic_feature_check = 2131231076;
        public static int ic_feature_dash = 2131231077;
        public static int ic_feedback_black_24dp = 2131231078;
        public static int ic_if_plus = 2131231080;
        public static int ic_launcher_background = 2131231083;
        public static int ic_map_black_24dp = 2131231088;
        public static int ic_my_location = 2131231098;
        public static int ic_outline_location_on_24 = 2131231099;
        public static int ic_ph_crown = 2131231101;
        public static int ic_ph_crown_white = 2131231102;
        public static int ic_ph_feature_1 = 2131231103;
        public static int ic_ph_feature_2 = 2131231104;
        public static int ic_ph_feature_3 = 2131231105;
        public static int ic_ph_feature_4 = 2131231106;
        public static int ic_ph_feature_5 = 2131231107;
        public static int ic_ph_remove_ads = 2131231108;
        public static int ic_settings_black_24dp = 2131231113;
        public static int ic_top = 2131231114;
        public static int ic_zoom_in = 2131231115;
        public static int ic_zoom_out = 2131231116;
        public static int icon_dorlavio = 2131231117;
        public static int image_map_cartodark = 2131231118;
        public static int image_map_cyclosm = 2131231119;
        public static int image_map_hikebike = 2131231120;
        public static int image_map_openstreetmaphot = 2131231121;
        public static int image_map_openstreetmapmapnik = 2131231122;
        public static int image_map_opentopomap = 2131231123;
        public static int image_map_opnvkarte = 2131231124;
        public static int image_map_stamenterrain = 2131231125;
        public static int image_map_stamentoner = 2131231126;
        public static int image_map_usgsimagery = 2131231127;
        public static int image_map_usgstopo = 2131231128;
        public static int maptype_aubergine = 2131231144;
        public static int maptype_dark = 2131231145;
        public static int maptype_night = 2131231146;
        public static int maptype_retro = 2131231147;
        public static int maptype_satellite = 2131231148;
        public static int maptype_silver = 2131231149;
        public static int maptype_standard = 2131231150;
        public static int maptype_terrain = 2131231151;
        public static int marker = 2131231152;

        private drawable() {
        }
    }

    public static final class id {
        public static int accelerometer_view = 2131361807;
        public static int action_coordinatetype = 2131361854;
        public static int action_copy_coordinates = 2131361855;
        public static int action_map_type = 2131361858;
        public static int action_open_with = 2131361864;
        public static int action_premium = 2131361865;
        public static int action_search_coordinate = 2131361866;
        public static int action_share = 2131361867;
        public static int activity_main_rfab = 2131361871;
        public static int activity_main_rfal = 2131361872;
        public static int animationView = 2131361947;
        public static int banner_container = 2131361982;
        public static int basic_text = 2131361989;
        public static int btn_premium = 2131362010;
        public static int btn_restore = 2131362011;
        public static int container = 2131362043;
        public static int content_frame = 2131362046;
        public static int crown_image = 2131362055;
        public static int delete = 2131362067;
        public static int distance = 2131362086;
        public static int drawer_layout = 2131362113;
        public static int editTextDms1 = 2131362121;
        public static int editTextDms2 = 2131362122;
        public static int editTextGeohash = 2131362123;
        public static int editTextLat = 2131362124;
        public static int editTextLon = 2131362125;
        public static int editTextMgrs = 2131362126;
        public static int editTextPlusCodes = 2131362127;
        public static int editTextUtm = 2131362128;
        public static int feature_1_check = 2131362152;
        public static int feature_1_text = 2131362153;
        public static int feature_2_check = 2131362154;
        public static int feature_2_text = 2131362155;
        public static int feature_3_check = 2131362156;
        public static int feature_3_text = 2131362157;
        public static int feature_4_check = 2131362158;
        public static int feature_4_text = 2131362159;
        public static int feature_5_check = 2131362160;
        public static int feature_5_text = 2131362161;
        public static int grp2 = 2131362196;
        public static int header_layout = 2131362199;
        public static int idFragmentElevationFrameLayout = 2131362216;
        public static int idFragmentMapFrameLayout = 2131362217;
        public static int idFragmentMyPlacesFrameLayout = 2131362218;
        public static int idIAPClose = 2131362219;
        public static int idLinearLayoutIAPButton = 2131362220;
        public static int idSplashScreen2 = 2131362222;
        public static int id_three_dots = 2131362221;
        public static int imageView2 = 2131362227;
        public static int image_close = 2131362229;
        public static int image_copy = 2131362230;
        public static int image_cursor = 2131362231;
        public static int image_cursor_red = 2131362232;
        public static int image_favorite = 2131362233;
        public static int image_map_type_1 = 2131362235;
        public static int image_map_type_2 = 2131362236;
        public static int image_map_type_3 = 2131362237;
        public static int image_map_type_4 = 2131362238;
        public static int image_map_type_5 = 2131362239;
        public static int image_map_type_6 = 2131362240;
        public static int image_map_type_7 = 2131362241;
        public static int image_map_type_8 = 2131362242;
        public static int image_navigation = 2131362243;
        public static int image_share = 2131362244;
        public static int imagebutton_iap = 2131362246;
        public static int imagebutton_my_location = 2131362247;
        public static int imagebutton_zoom_in = 2131362248;
        public static int imagebutton_zoom_out = 2131362249;
        public static int imgOtherApps = 2131362250;
        public static int linearLayoutCoordinate = 2131362293;
        public static int main_image_hands = 2131362317;
        public static int map = 2131362318;
        public static int myCoordinatorLayout = 2131362398;
        public static int nav_compass = 2131362411;
        public static int nav_elevation = 2131362412;
        public static int nav_feedback = 2131362413;
        public static int nav_map = 2131362414;
        public static int nav_my_places = 2131362415;
        public static int nav_otherapps = 2131362416;
        public static int nav_rate_us = 2131362417;
        public static int nav_settings = 2131362418;
        public static int nav_view = 2131362419;
        public static int navigation_drawer_container = 2131362426;
        public static int premium_text = 2131362494;
        public static int profile_image = 2131362499;
        public static int relaunch_premium_subscription_info = 2131362519;
        public static int remove_ads = 2131362523;
        public static int scaleViewRtl = 2131362558;
        public static int scroll = 2131362561;
        public static int sotw_label = 2131362601;
        public static int spinnerCoordinateSearch = 2131362607;
        public static int start_like_pro_premium_subscription_info = 2131362628;
        public static int subtitle_text = 2131362642;
        public static int tableLayout = 2131362649;
        public static int textView1 = 2131362672;
        public static int textView2 = 2131362673;
        public static int textView3 = 2131362674;
        public static int text_altitude = 2131362675;
        public static int text_coordinates = 2131362676;
        public static int text_gps_accuracy = 2131362677;
        public static int text_gps_pitch = 2131362678;
        public static int text_gps_roll = 2131362679;
        public static int text_offer_title = 2131362683;
        public static int text_view_coordinate1 = 2131362684;
        public static int text_view_coordinate2 = 2131362685;
        public static int title_text = 2131362699;
        public static int toolbar = 2131362706;
        public static int toolbar_title = 2131362707;
        public static int topCenterOverlay = 2131362709;
        public static int tv_offer_name = 2131362726;
        public static int tv_one_time_payment = 2131362727;
        public static int tv_subtitle = 2131362728;
        public static int tv_title = 2131362729;
        public static int txtDorlavio = 2131362730;
        public static int txtVisit = 2131362731;
        public static int txt_cyt = 2131362732;
        public static int view_prices = 2131362749;
        public static int viewpager = 2131362755;
        public static int viewpagertab = 2131362756;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_iap = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_relaunch_premium = 2131558431;
        public static int activity_relaunch_premium_one_time = 2131558432;
        public static int activity_splash_screen = 2131558434;
        public static int activity_start_like_pro_x = 2131558433;
        public static int app_bar_main = 2131558438;
        public static int content_main = 2131558458;
        public static int custominfowindow = 2131558461;
        public static int dialog_map1 = 2131558477;
        public static int dialog_map2 = 2131558478;
        public static int dialog_map3 = 2131558479;
        public static int dialog_map_type = 2131558480;
        public static int dialog_search_coordinate = 2131558481;
        public static int fragment_compass = 2131558485;
        public static int fragment_elevation = 2131558486;
        public static int fragment_map = 2131558487;
        public static int fragment_my_places = 2131558488;
        public static int fragment_otherapps = 2131558489;
        public static int fragment_settings = 2131558490;
        public static int nav_header_main = 2131558571;
        public static int ph_features_table = 2131558595;
        public static int ph_header = 2131558596;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131689472;
        public static int menu_mapfragment = 2131689475;
        public static int menu_materialsearchbar = 2131689476;
        public static int menu_other = 2131689477;
        public static int menu_threedots = 2131689478;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int aubergine_style = 2131886083;
        public static int dark_style = 2131886085;
        public static int night_style = 2131886088;
        public static int retro_style = 2131886090;
        public static int silver_style = 2131886091;
        public static int third_party_license_metadata = 2131886092;
        public static int third_party_licenses = 2131886093;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951699;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951746;
        public static int compass_gpsaccuracy = 2131951765;
        public static int dialog_coordinate_types = 2131951770;
        public static int dialog_map_layers = 2131951771;
        public static int elevation_elevation = 2131951772;
        public static int false_ = 2131951783;
        public static int gcm_defaultSenderId = 2131951785;
        public static int general_copied = 2131951786;
        public static int general_no = 2131951787;
        public static int general_ok = 2131951788;
        public static int general_yes = 2131951789;
        public static int go_to_settings = 2131951790;
        public static int google_api_key = 2131951791;
        public static int google_app_id = 2131951792;
        public static int google_crash_reporting_api_key = 2131951793;
        public static int google_maps_key = 2131951794;
        public static int google_storage_bucket = 2131951795;
        public static int iap_one_time_payment = 2131951797;
        public static int iap_premium_restored = 2131951798;
        public static int iap_purchase_successful = 2131951799;
        public static int iap_remove_ads = 2131951800;
        public static int iap_restore_purchase = 2131951801;
        public static int imperial = 2131951803;
        public static int later = 2131951805;
        public static int mainactivity_compass = 2131951825;
        public static int mainactivity_compass_permission = 2131951826;
        public static int mainactivity_elevation = 2131951827;
        public static int mainactivity_map = 2131951828;
        public static int mainactivity_my_places = 2131951829;
        public static int mainactivity_other_apps = 2131951830;
        public static int mainactivity_settings = 2131951831;
        public static int map_draw_polygon = 2131951832;
        public static int map_draw_polyline = 2131951833;
        public static int map_point = 2131951834;
        public static int menu_choose_coordinate = 2131951857;
        public static int menu_choose_map = 2131951858;
        public static int menu_compass = 2131951859;
        public static int menu_elevation = 2131951860;
        public static int menu_feedback = 2131951861;
        public static int menu_input_coordinates = 2131951862;
        public static int menu_map = 2131951863;
        public static int menu_my_places = 2131951864;
        public static int menu_other_apps = 2131951865;
        public static int menu_remove_ads = 2131951866;
        public static int menu_search_coordinate = 2131951867;
        public static int menu_settings = 2131951868;
        public static int metric = 2131951870;
        public static int my_places_delete_message = 2131951933;
        public static int my_places_delete_title = 2131951934;
        public static int navigation_drawer_close = 2131951939;
        public static int navigation_drawer_open = 2131951940;
        public static int no = 2131951941;
        public static int ok = 2131951954;
        public static int otherapps_visit_our_other_apps = 2131951956;
        public static int permission_settings_message = 2131951962;
        public static int permissions_required = 2131951963;
        public static int ph_admob_app_id = 2131951965;
        public static int ph_banner_ad_id = 2131951966;
        public static int ph_exit_banner_ad_id = 2131951967;
        public static int ph_exit_native_ad_id = 2131951968;
        public static int ph_feature_1 = 2131951969;
        public static int ph_feature_2 = 2131951970;
        public static int ph_feature_3 = 2131951971;
        public static int ph_feature_4 = 2131951972;
        public static int ph_feature_5 = 2131951973;
        public static int ph_interstitial_ad_id = 2131951975;
        public static int ph_main_sku = 2131951977;
        public static int ph_native_ad_id = 2131951978;
        public static int ph_privacy_policy_link = 2131951983;
        public static int ph_rewarded_ad_id = 2131951984;
        public static int ph_support_email = 2131951993;
        public static int ph_support_email_vip = 2131951994;
        public static int ph_terms_link = 2131951996;
        public static int premium = 2131952001;
        public static int project_id = 2131952002;
        public static int rate_us = 2131952007;
        public static int rationale_permission = 2131952011;
        public static int search_coordinate_cancel = 2131952021;
        public static int search_coordinate_format_error = 2131952022;
        public static int search_coordinate_latitude = 2131952023;
        public static int search_coordinate_longitude = 2131952024;
        public static int settings_about = 2131952031;
        public static int settings_general_settings = 2131952032;
        public static int settings_libraries = 2131952033;
        public static int settings_map_layer = 2131952034;
        public static int settings_privacy = 2131952035;
        public static int settings_select_unit = 2131952036;
        public static int settings_terms_and_conditions = 2131952037;
        public static int settings_units = 2131952038;
        public static int settings_version = 2131952039;
        public static int share_via = 2131952040;
        public static int sotw_east = 2131952057;
        public static int sotw_north = 2131952058;
        public static int sotw_northeast = 2131952059;
        public static int sotw_northwest = 2131952060;
        public static int sotw_south = 2131952061;
        public static int sotw_southeast = 2131952062;
        public static int sotw_southwest = 2131952063;
        public static int sotw_west = 2131952064;
        public static int top_menu_copy_coordinates = 2131952068;
        public static int top_menu_open_with = 2131952069;
        public static int top_menu_share = 2131952070;
        public static int true_ = 2131952071;
        public static int yes = 2131952108;
        public static int your_gps_seems_to_be_disabled_do_you_want_to_enable_it = 2131952109;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017196;
        public static int AppTheme_AppBarOverlay = 2132017197;
        public static int AppTheme_NoActionBar = 2132017198;
        public static int AppTheme_PopupOverlay = 2132017199;
        public static int CustomPremiumOfferingTheme = 2132017481;

        private style() {
        }
    }

    public static final class xml {
        public static int pref_general = 2132148227;

        private xml() {
        }
    }
}
