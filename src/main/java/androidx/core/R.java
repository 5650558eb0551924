package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968821;
        public static final int fontProviderAuthority = 2130968823;
        public static final int fontProviderCerts = 2130968824;
        public static final int fontProviderFetchStrategy = 2130968825;
        public static final int fontProviderFetchTimeout = 2130968826;
        public static final int fontProviderPackage = 2130968827;
        public static final int fontProviderQuery = 2130968828;
        public static final int fontStyle = 2130968829;
        public static final int fontVariationSettings = 2130968830;
        public static final int fontWeight = 2130968831;
        public static final int ttcIndex = 2130969198;
        public static final int alpha = 2130968615;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099780;
        public static final int notification_icon_bg_color = 2131099781;
        public static final int ripple_material_light = 2131100154;
        public static final int secondary_text_default_material_light = 2131100156;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165296;
        public static final int compat_button_inset_vertical_material = 2131165297;
        public static final int compat_button_padding_horizontal_material = 2131165298;
        public static final int compat_button_padding_vertical_material = 2131165299;
        public static final int compat_control_corner_material = 2131165300;
        public static final int compat_notification_large_icon_max_height = 2131165301;
        public static final int compat_notification_large_icon_max_width = 2131165302;
        public static final int notification_action_icon_size = 2131165463;
        public static final int notification_action_text_size = 2131165464;
        public static final int notification_big_circle_margin = 2131165465;
        public static final int notification_content_margin_start = 2131165466;
        public static final int notification_large_icon_height = 2131165467;
        public static final int notification_large_icon_width = 2131165468;
        public static final int notification_main_column_padding_top = 2131165469;
        public static final int notification_media_narrow_margin = 2131165470;
        public static final int notification_right_icon_size = 2131165471;
        public static final int notification_right_side_padding_top = 2131165472;
        public static final int notification_small_icon_background_padding = 2131165473;
        public static final int notification_small_icon_size_as_large = 2131165474;
        public static final int notification_subtext_size = 2131165475;
        public static final int notification_top_pad = 2131165476;
        public static final int notification_top_pad_large_text = 2131165477;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755170;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131296279;
        public static final int action_divider = 2131296281;
        public static final int action_image = 2131296285;
        public static final int action_text = 2131296300;
        public static final int actions = 2131296302;
        public static final int async = 2131296325;
        public static final int blocking = 2131296331;
        public static final int chronometer = 2131296361;
        public static final int forever = 2131296473;
        public static final int icon = 2131296510;
        public static final int icon_group = 2131296511;
        public static final int info = 2131296518;
        public static final int italic = 2131296520;
        public static final int line1 = 2131296557;
        public static final int line3 = 2131296558;
        public static final int normal = 2131296623;
        public static final int notification_background = 2131296625;
        public static final int notification_main_column = 2131296626;
        public static final int notification_main_column_container = 2131296627;
        public static final int right_icon = 2131296726;
        public static final int right_side = 2131296727;
        public static final int tag_transition_group = 2131296816;
        public static final int tag_unhandled_key_event_manager = 2131296817;
        public static final int tag_unhandled_key_listeners = 2131296818;
        public static final int text = 2131296820;
        public static final int text2 = 2131296821;
        public static final int time = 2131296836;
        public static final int title = 2131296838;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131361807;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131230933;
        public static final int notification_bg = 2131230934;
        public static final int notification_bg_low = 2131230935;
        public static final int notification_bg_low_normal = 2131230936;
        public static final int notification_bg_low_pressed = 2131230937;
        public static final int notification_bg_normal = 2131230938;
        public static final int notification_bg_normal_pressed = 2131230939;
        public static final int notification_icon_background = 2131230940;
        public static final int notification_template_icon_bg = 2131230941;
        public static final int notification_template_icon_low_bg = 2131230942;
        public static final int notification_tile_bg = 2131230943;
        public static final int notify_panel_notification_icon_bg = 2131230944;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820837;
        public static final int TextAppearance_Compat_Notification_Info = 2131820838;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820840;
        public static final int TextAppearance_Compat_Notification_Time = 2131820843;
        public static final int TextAppearance_Compat_Notification_Title = 2131820845;
        public static final int Widget_Compat_NotificationActionContainer = 2131821012;
        public static final int Widget_Compat_NotificationActionText = 2131821013;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131493009;
        public static final int notification_action_tombstone = 2131493010;
        public static final int notification_template_custom_big = 2131493017;
        public static final int notification_template_icon_group = 2131493018;
        public static final int notification_template_part_chronometer = 2131493022;
        public static final int notification_template_part_time = 2131493023;

    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ColorStateListItem = {
                android.R.attr.color, android.R.attr.alpha, R.attr.alpha
        };

        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] GradientColorItem = {
                android.R.attr.color, android.R.attr.offset
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        public static final int[] GradientColor = {
                android.R.attr.startColor, android.R.attr.endColor,
                android.R.attr.type, android.R.attr.centerX,
                android.R.attr.centerY, android.R.attr.gradientRadius,
                android.R.attr.tileMode, android.R.attr.centerColor,
                android.R.attr.startX, android.R.attr.startY,
                android.R.attr.endX, android.R.attr.endY
        };

        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;

        public static final int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
        };

        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
    }
}
