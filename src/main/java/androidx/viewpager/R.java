package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 2130968628;
        public static int font = 2130969160;
        public static int fontProviderAuthority = 2130969162;
        public static int fontProviderCerts = 2130969163;
        public static int fontProviderFetchStrategy = 2130969165;
        public static int fontProviderFetchTimeout = 2130969166;
        public static int fontProviderPackage = 2130969167;
        public static int fontProviderQuery = 2130969168;
        public static int fontStyle = 2130969170;
        public static int fontVariationSettings = 2130969171;
        public static int fontWeight = 2130969172;
        public static int ttcIndex = 2130969996;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 2131100594;
        public static int notification_icon_bg_color = 2131100595;
        public static int ripple_material_light = 2131100606;
        public static int secondary_text_default_material_light = 2131100608;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131165931;
        public static int compat_button_inset_vertical_material = 2131165932;
        public static int compat_button_padding_horizontal_material = 2131165933;
        public static int compat_button_padding_vertical_material = 2131165934;
        public static int compat_control_corner_material = 2131165935;
        public static int compat_notification_large_icon_max_height = 2131165936;
        public static int compat_notification_large_icon_max_width = 2131165937;
        public static int notification_action_icon_size = 2131166857;
        public static int notification_action_text_size = 2131166858;
        public static int notification_big_circle_margin = 2131166859;
        public static int notification_content_margin_start = 2131166860;
        public static int notification_large_icon_height = 2131166861;
        public static int notification_large_icon_width = 2131166862;
        public static int notification_main_column_padding_top = 2131166863;
        public static int notification_media_narrow_margin = 2131166864;
        public static int notification_right_icon_size = 2131166865;
        public static int notification_right_side_padding_top = 2131166866;
        public static int notification_small_icon_background_padding = 2131166867;
        public static int notification_small_icon_size_as_large = 2131166868;
        public static int notification_subtext_size = 2131166869;
        public static int notification_top_pad = 2131166870;
        public static int notification_top_pad_large_text = 2131166871;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 2131230995;
        public static int notification_bg = 2131230996;
        public static int notification_bg_low = 2131230997;
        public static int notification_bg_low_normal = 2131230998;
        public static int notification_bg_low_pressed = 2131230999;
        public static int notification_bg_normal = 2131231000;
        public static int notification_bg_normal_pressed = 2131231001;
        public static int notification_icon_background = 2131231002;
        public static int notification_template_icon_bg = 2131231004;
        public static int notification_template_icon_low_bg = 2131231005;
        public static int notification_tile_bg = 2131231006;
        public static int notify_panel_notification_icon_bg = 2131231007;
    }

    public static final class id {
        private id() {}

        public static int action_container = 2131361852;
        public static int action_divider = 2131361854;
        public static int action_image = 2131361855;
        public static int action_text = 2131361862;
        public static int actions = 2131361863;
        public static int async = 2131361883;
        public static int blocking = 2131361903;
        public static int chronometer = 2131361937;
        public static int forever = 2131362070;
        public static int icon = 2131362102;
        public static int icon_group = 2131362103;
        public static int info = 2131362116;
        public static int italic = 2131362121;
        public static int line1 = 2131362131;
        public static int line3 = 2131362132;
        public static int normal = 2131362243;
        public static int notification_background = 2131362245;
        public static int notification_main_column = 2131362246;
        public static int notification_main_column_container = 2131362247;
        public static int right_icon = 2131362322;
        public static int right_side = 2131362323;
        public static int tag_transition_group = 2131362423;
        public static int tag_unhandled_key_event_manager = 2131362424;
        public static int tag_unhandled_key_listeners = 2131362425;
        public static int text = 2131362427;
        public static int text2 = 2131362429;
        public static int time = 2131362453;
        public static int title = 2131362455;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 2131427400;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131558531;
        public static int notification_action_tombstone = 2131558532;
        public static int notification_template_custom_big = 2131558533;
        public static int notification_template_icon_group = 2131558534;
        public static int notification_template_part_chronometer = 2131558535;
        public static int notification_template_part_time = 2131558536;
    }

    public static final class string {
        private string() {}

        public static int status_bar_notification_info_overflow = 2131886290;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131952106;
        public static int TextAppearance_Compat_Notification_Info = 2131952107;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952108;
        public static int TextAppearance_Compat_Notification_Time = 2131952109;
        public static int TextAppearance_Compat_Notification_Title = 2131952110;
        public static int Widget_Compat_NotificationActionContainer = 2131952507;
        public static int Widget_Compat_NotificationActionText = 2131952508;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969296};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = new int[]{2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969160, 2130969170, 2130969171, 2130969172, 2130969996};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = new int[]{16843173, 16844052};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
