package com.quanetor.livetv.aapkiadalatandroidtv;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_left = 2130772006;
        public static final int slide_in_top = 2130772007;
        public static final int slide_out_bottom = 2130772008;

        private anim() {
        }
    }

    public static final class attr {
        public static final int circleColor = 2130968850;
        public static final int circleDrawOnlystroke = 2130968852;
        public static final int circleRadius = 2130968853;
        public static final int circleStrokeWidth = 2130968854;
        public static final int dots_color = 2130969035;
        public static final int dots_count = 2130969036;
        public static final int dots_duration = 2130969037;
        public static final int dots_size = 2130969038;
        public static final int yt_autoHide = 2130970119;
        public static final int yt_autoplay = 2130970120;
        public static final int yt_borderColor = 2130970121;
        public static final int yt_borderWidth = 2130970122;
        public static final int yt_closedCaptionLangPref = 2130970123;
        public static final int yt_closedCaptions = 2130970124;
        public static final int yt_debug = 2130970125;
        public static final int yt_javascriptTimeout = 2130970126;
        public static final int yt_loadingBackgroundColor = 2130970127;
        public static final int yt_playerLanguage = 2130970128;
        public static final int yt_playlistId = 2130970129;
        public static final int yt_showBorder = 2130970130;
        public static final int yt_showControls = 2130970131;
        public static final int yt_showNowPlayingCard = 2130970132;
        public static final int yt_showRelatedVideos = 2130970133;
        public static final int yt_showVideoInfo = 2130970134;
        public static final int yt_thumbnailQuality = 2130970135;
        public static final int yt_userAgentString = 2130970136;
        public static final int yt_videoAnnotation = 2130970137;
        public static final int yt_videoId = 2130970138;
        public static final int yt_videoQuality = 2130970139;

        private attr() {
        }
    }

    public static final class color {
        public static final int blue = 2131099681;
        public static final int brown = 2131099688;
        public static final int dark_brown = 2131099731;
        public static final int default_background = 2131099732;
        public static final int default_card_background_color = 2131099733;
        public static final int dialog_base = 2131099772;
        public static final int ic_banner_background = 2131099791;
        public static final int ic_launcher_background = 2131099792;
        public static final int light_brown = 2131099846;
        public static final int selectable = 2131100368;
        public static final int tab_color_selector = 2131100375;
        public static final int textColorHighlight = 2131100376;
        public static final int transparent = 2131100379;
        public static final int white = 2131100380;
        public static final int white99 = 2131100381;

        private color() {
        }
    }

    public static final class dimen {
        public static final int add_remove_margin = 2131165265;
        public static final int base_1 = 2131165267;
        public static final int big_square_image_card_height = 2131165268;
        public static final int big_square_image_card_width = 2131165269;
        public static final int card_height = 2131165272;
        public static final int card_width = 2131165273;
        public static final int character_image_card_height = 2131165313;
        public static final int character_image_card_width = 2131165314;
        public static final int default_image_card_height = 2131165324;
        public static final int default_image_card_width = 2131165325;
        public static final int dialog_leanback_button_h = 2131165374;
        public static final int dialog_leanback_button_horiz = 2131165375;
        public static final int dialog_leanback_button_top = 2131165376;
        public static final int dialog_leanback_button_w = 2131165377;
        public static final int dialog_leanback_desc_top = 2131165378;
        public static final int dialog_leanback_height = 2131165379;
        public static final int dialog_leanback_icon_size = 2131165380;
        public static final int dialog_leanback_padding = 2131165381;
        public static final int dialog_leanback_title_horiz = 2131165382;
        public static final int dialog_leanback_title_top = 2131165383;
        public static final int dimen10 = 2131165384;
        public static final int dimen100 = 2131165385;
        public static final int dimen100_bpadding = 2131165386;
        public static final int dimen150 = 2131165387;
        public static final int dimen170 = 2131165388;
        public static final int dimen2 = 2131165389;
        public static final int dimen20 = 2131165390;
        public static final int dimen250 = 2131165391;
        public static final int dimen30 = 2131165392;
        public static final int dimen300 = 2131165393;
        public static final int dimen350 = 2131165394;
        public static final int dimen400 = 2131165395;
        public static final int dimen5 = 2131165396;
        public static final int dimen50 = 2131165397;
        public static final int grid_card_height = 2131165438;
        public static final int grid_card_width = 2131165439;
        public static final int icon_image_card_height = 2131165447;
        public static final int icon_image_card_width = 2131165448;
        public static final int lb_browse_item_horizontal_spacing = 2131165484;
        public static final int lb_browse_item_vertical_spacing = 2131165485;
        public static final int margin_base_8 = 2131165897;
        public static final int movie_image_card_height = 2131165939;
        public static final int movie_image_card_width = 2131165940;
        public static final int playback_now_playing_card_height = 2131166170;
        public static final int playback_now_playing_card_width = 2131166171;
        public static final int sidetext_image_card_height = 2131166179;
        public static final int sidetext_image_card_width = 2131166180;
        public static final int small_square_image_card_height = 2131166181;
        public static final int small_square_image_card_width = 2131166182;
        public static final int square_image_card_height = 2131166183;
        public static final int square_image_card_width = 2131166184;
        public static final int text_dialog_leanback_button = 2131166185;
        public static final int text_dialog_leanback_desc = 2131166186;
        public static final int text_dialog_leanback_title = 2131166187;
        public static final int title_txt_size = 2131166188;
        public static final int wide_short_image_card_height = 2131166197;
        public static final int wide_short_image_card_width = 2131166198;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int banner_btn_bg_selector = 2131230835;
        public static final int banner_btn_selected_bg = 2131230836;
        public static final int banner_btn_unselected_bg = 2131230837;
        public static final int card_bg_selector = 2131230846;
        public static final int card_selected_bg = 2131230847;
        public static final int card_selector = 2131230848;
        public static final int card_unselected_bg = 2131230849;
        public static final int continue_select = 2131230925;
        public static final int custom_selectable_drawable = 2131230926;
        public static final int default_dots = 2131230927;
        public static final int ic_arrow_left = 2131231018;
        public static final int ic_arrow_right = 2131231019;
        public static final int ic_exo_icon_pause = 2131231026;
        public static final int ic_exo_icon_play = 2131231027;
        public static final int ic_home = 2131231060;
        public static final int ic_language = 2131231062;
        public static final int ic_launcher_background = 2131231063;
        public static final int ic_live_tv = 2131231064;
        public static final int ic_logout = 2131231065;
        public static final int ic_placeholder = 2131231208;
        public static final int ic_search = 2131231209;
        public static final int ic_view_all = 2131231211;
        public static final int ic_view_all_hindi = 2131231212;
        public static final int ic_viewall_arrow = 2131231213;
        public static final int lang_screen = 2131231222;
        public static final int normal_background = 2131231357;
        public static final int search_bg = 2131231412;
        public static final int selected_dots = 2131231413;
        public static final int selected_menu = 2131231414;
        public static final int splash = 2131231415;
        public static final int tab_background = 2131231416;
        public static final int text_bg_selector = 2131231418;
        public static final int text_color_selector = 2131231419;
        public static final int title_text_color_selector = 2131231420;
        public static final int view_bg = 2131231423;

        private drawable() {
        }
    }

    public static final class id {
        public static final int always = 2131427423;
        public static final int alwaysVisible = 2131427424;
        public static final int auto = 2131427434;
        public static final int banner_iv = 2131427444;
        public static final int banner_rl = 2131427445;
        public static final int big = 2131427454;
        public static final int blfNavBar = 2131427455;
        public static final int browse_title_group = 2131427472;
        public static final int child_container = 2131427523;
        public static final int container = 2131427536;
        public static final int desktop = 2131427578;
        public static final int dialog_button_container = 2131427591;
        public static final int dialog_button_first = 2131427592;
        public static final int dialog_button_second = 2131427593;
        public static final int dialog_button_third = 2131427594;
        public static final int dialog_container = 2131427595;
        public static final int dialog_description = 2131427596;
        public static final int dialog_icon = 2131427597;
        public static final int dialog_title = 2131427598;
        public static final int displayAuto = 2131427606;
        public static final int exo_pause = 2131427660;
        public static final int exo_play = 2131427661;
        public static final int guideline_center = 2131427746;
        public static final int guideline_start = 2131427747;
        public static final int hd1080 = 2131427748;
        public static final int hd1440 = 2131427749;
        public static final int hd2160 = 2131427750;
        public static final int hd720 = 2131427751;
        public static final int highres = 2131427754;
        public static final int hqdefault = 2131427760;
        public static final int huge = 2131427761;
        public static final int image = 2131427770;
        public static final int indicator = 2131427774;
        public static final int ipad = 2131427783;
        public static final int iphone = 2131427784;
        public static final int language_ib = 2131427791;
        public static final int large = 2131427792;
        public static final int left_menu_rv = 2131427828;
        public static final int left_menu_tv = 2131427829;
        public static final int list_row = 2131427837;
        public static final int maxresdefault = 2131427874;
        public static final int medium = 2131427886;
        public static final int mobileDesktop = 2131427890;
        public static final int mqdefault = 2131427899;
        public static final int next_banner_btn = 2131427988;
        public static final int none = 2131427991;
        public static final int player_view = 2131428025;
        public static final int prev_banner_btn = 2131428033;
        public static final int progressBar = 2131428034;
        public static final int radio = 2131428037;
        public static final int rec_view = 2131428039;
        public static final int relativeLayout = 2131428042;
        public static final int sddefault = 2131428065;
        public static final int searchEdt = 2131428066;
        public static final int search_orb = 2131428074;
        public static final int search_rl = 2131428076;
        public static final int small = 2131428099;
        public static final int submit = 2131428132;
        public static final int tabLayout = 2131428138;
        public static final int tiny = 2131428175;
        public static final int title = 2131428176;
        public static final int title_tv = 2131428182;
        public static final int viewpager = 2131428217;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_exo_live_player = 2131623964;
        public static final int activity_exo_player = 2131623965;
        public static final int activity_lang_selection_screen = 2131623966;
        public static final int activity_main = 2131623967;
        public static final int activity_search = 2131623968;
        public static final int activity_welcome = 2131623969;
        public static final int custom_titleview = 2131623980;
        public static final int exo_player_custom_controller_view = 2131623998;
        public static final int exo_player_custom_live_controller_view = 2131623999;
        public static final int first_lang_dialog_layout = 2131624010;
        public static final int fragment_home = 2131624011;
        public static final int fragment_leanback_dialog = 2131624012;
        public static final int fragment_otheritem = 2131624013;
        public static final int item_page = 2131624015;
        public static final int items = 2131624016;
        public static final int left_menu_item = 2131624076;
        public static final int other_custom_titleview = 2131624155;
        public static final int other_titleview = 2131624156;
        public static final int progress_dialog = 2131624173;
        public static final int search_custom_titleview = 2131624174;
        public static final int search_titleview = 2131624175;
        public static final int titleview = 2131624180;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_banner = 2131755008;
        public static final int ic_launcher = 2131755009;
        public static final int ic_launcher_foreground = 2131755010;
        public static final int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951645;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951706;
        public static final int dialog_exit = 2131951727;
        public static final int firstSearchKey = 2131951793;
        public static final int gcm_defaultSenderId = 2131951794;
        public static final int google_api_key = 2131951795;
        public static final int google_app_id = 2131951796;
        public static final int google_crash_reporting_api_key = 2131951797;
        public static final int google_storage_bucket = 2131951798;
        public static final int hello_blank_fragment = 2131951799;
        public static final int no = 2131951954;
        public static final int pre_roll = 2131951962;
        public static final int project_id = 2131951964;
        public static final int yes = 2131951970;

        private string() {
        }
    }

    public static final class style {
        public static final int AnimationFromBottom_Window = 2132017159;
        public static final int AppTheme = 2132017160;
        public static final int AppTheme_CustomTitle = 2132017161;
        public static final int AppTheme_CustomTitle2 = 2132017162;
        public static final int AppTheme_CustomTitle3 = 2132017163;
        public static final int AppTheme_Lang = 2132017164;
        public static final int AppTheme_Splash = 2132017165;
        public static final int CharacterCardStyle = 2132017437;
        public static final int CustomTabLayoutStyle = 2132017439;
        public static final int CustomTabTextAppearance = 2132017440;
        public static final int DefaultCardContentGoneStyle = 2132017441;
        public static final int DefaultCardImageStyle = 2132017442;
        public static final int DefaultCardInfoAreaStyle = 2132017443;
        public static final int DefaultCardStyle = 2132017444;
        public static final int DefaultCardTheme = 2132017445;
        public static final int DefaultCardTitleTwoLineStyle = 2132017446;
        public static final int GridCardImageStyle = 2132017479;
        public static final int GridCardStyle = 2132017480;
        public static final int GridCardTheme = 2132017481;
        public static final int MediaHeader = 2132017501;
        public static final int MyMediaTextStyle = 2132017502;
        public static final int SingleLineCardImageStyle = 2132017610;
        public static final int SingleLineCardInfoAreaStyle = 2132017611;
        public static final int SingleLineCardStyle = 2132017612;
        public static final int SingleLineCardTheme = 2132017613;
        public static final int SingleLineCardTitleStyle = 2132017614;
        public static final int TextAppearance_Leanback_ImageCardView_Title = 2132017702;
        public static final int TextCardStyle = 2132017778;
        public static final int TransparentDialog = 2132018002;
        public static final int TransparentDialogAnim = 2132018003;
        public static final int VideoGridCardImageStyle = 2132018004;
        public static final int VideoGridCardTheme = 2132018005;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleView_circleColor = 0;
        public static final int CircleView_circleDrawOnlystroke = 1;
        public static final int CircleView_circleRadius = 2;
        public static final int CircleView_circleStrokeWidth = 3;
        public static final int LoadingBiggy_dots_color = 0;
        public static final int LoadingBiggy_dots_count = 1;
        public static final int LoadingBiggy_dots_duration = 2;
        public static final int LoadingBiggy_dots_size = 3;
        public static final int LoadingCircleFady_dots_color = 0;
        public static final int LoadingCircleFady_dots_duration = 1;
        public static final int LoadingCircleFady_dots_size = 2;
        public static final int LoadingCircleRotation_dots_color = 0;
        public static final int LoadingCircleRotation_dots_duration = 1;
        public static final int LoadingCircleRotation_dots_size = 2;
        public static final int LoadingDancing_dots_color = 0;
        public static final int LoadingDancing_dots_count = 1;
        public static final int LoadingDancing_dots_duration = 2;
        public static final int LoadingDancing_dots_size = 3;
        public static final int LoadingFady_dots_color = 0;
        public static final int LoadingFady_dots_count = 1;
        public static final int LoadingFady_dots_duration = 2;
        public static final int LoadingFady_dots_size = 3;
        public static final int LoadingScaly_dots_color = 0;
        public static final int LoadingScaly_dots_count = 1;
        public static final int LoadingScaly_dots_duration = 2;
        public static final int LoadingScaly_dots_size = 3;
        public static final int LoadingWavy_dots_color = 0;
        public static final int LoadingWavy_dots_count = 1;
        public static final int LoadingWavy_dots_duration = 2;
        public static final int LoadingWavy_dots_size = 3;
        public static final int YoutubeTvView_yt_autoHide = 0;
        public static final int YoutubeTvView_yt_autoplay = 1;
        public static final int YoutubeTvView_yt_borderColor = 2;
        public static final int YoutubeTvView_yt_borderWidth = 3;
        public static final int YoutubeTvView_yt_closedCaptionLangPref = 4;
        public static final int YoutubeTvView_yt_closedCaptions = 5;
        public static final int YoutubeTvView_yt_debug = 6;
        public static final int YoutubeTvView_yt_javascriptTimeout = 7;
        public static final int YoutubeTvView_yt_loadingBackgroundColor = 8;
        public static final int YoutubeTvView_yt_playerLanguage = 9;
        public static final int YoutubeTvView_yt_playlistId = 10;
        public static final int YoutubeTvView_yt_showBorder = 11;
        public static final int YoutubeTvView_yt_showControls = 12;
        public static final int YoutubeTvView_yt_showNowPlayingCard = 13;
        public static final int YoutubeTvView_yt_showRelatedVideos = 14;
        public static final int YoutubeTvView_yt_showVideoInfo = 15;
        public static final int YoutubeTvView_yt_thumbnailQuality = 16;
        public static final int YoutubeTvView_yt_userAgentString = 17;
        public static final int YoutubeTvView_yt_videoAnnotation = 18;
        public static final int YoutubeTvView_yt_videoId = 19;
        public static final int YoutubeTvView_yt_videoQuality = 20;
        public static final int[] CircleView = {R.attr.circleColor, R.attr.circleDrawOnlystroke, R.attr.circleRadius, R.attr.circleStrokeWidth};
        public static final int[] LoadingBiggy = {R.attr.dots_color, R.attr.dots_count, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingCircleFady = {R.attr.dots_color, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingCircleRotation = {R.attr.dots_color, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingDancing = {R.attr.dots_color, R.attr.dots_count, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingFady = {R.attr.dots_color, R.attr.dots_count, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingScaly = {R.attr.dots_color, R.attr.dots_count, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] LoadingWavy = {R.attr.dots_color, R.attr.dots_count, R.attr.dots_duration, R.attr.dots_size};
        public static final int[] YoutubeTvView = {R.attr.yt_autoHide, R.attr.yt_autoplay, R.attr.yt_borderColor, R.attr.yt_borderWidth, R.attr.yt_closedCaptionLangPref, R.attr.yt_closedCaptions, R.attr.yt_debug, R.attr.yt_javascriptTimeout, R.attr.yt_loadingBackgroundColor, R.attr.yt_playerLanguage, R.attr.yt_playlistId, R.attr.yt_showBorder, R.attr.yt_showControls, R.attr.yt_showNowPlayingCard, R.attr.yt_showRelatedVideos, R.attr.yt_showVideoInfo, R.attr.yt_thumbnailQuality, R.attr.yt_userAgentString, R.attr.yt_videoAnnotation, R.attr.yt_videoId, R.attr.yt_videoQuality};

        private styleable() {
        }
    }
}
