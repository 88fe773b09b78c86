package org.lantenix.nightstand_bold;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int alpha_controller=0x7f040001;
    }
    public static final class array {
        public static final int custom_animnames=0x7f060004;
        public static final int custom_animvalues=0x7f060005;
        public static final int custom_bgnames=0x7f060002;
        public static final int custom_bgvalues=0x7f060003;
        public static final int custom_colornames=0x7f060000;
        public static final int custom_colorvalues=0x7f060001;
        public static final int font_size_descriptions=0x7f060006;
        public static final int font_size_values=0x7f060007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bar_bottom=0x7f020000;
        public static final int bar_top=0x7f020001;
        public static final int default_bg=0x7f020002;
        public static final int icon=0x7f020003;
    }
    public static final class id {
        public static final int DL_LAYOUT=0x7f070001;
        public static final int DL_TEXT=0x7f070003;
        public static final int MENU_ANIM_GROUP=0x7f070018;
        public static final int MENU_BG_GROUP=0x7f070017;
        public static final int MENU_COLOR_GROUP=0x7f070016;
        public static final int MENU_PREFERENCES=0x7f070019;
        public static final int MV_ALARM_BUTTON=0x7f070013;
        public static final int MV_ALARM_TEXT=0x7f070014;
        public static final int MV_ALARM_WRAP=0x7f070015;
        public static final int MV_BACKGROUND=0x7f070006;
        public static final int MV_BAR_BOTTOM=0x7f070005;
        public static final int MV_BAR_TOP=0x7f070004;
        public static final int MV_BATTERY_ICON=0x7f07000e;
        public static final int MV_BATTERY_TEXT=0x7f07000f;
        public static final int MV_CLOCKVIEW=0x7f070011;
        public static final int MV_DATE_TEXT=0x7f070010;
        public static final int MV_DIMMERVIEW_0=0x7f070007;
        public static final int MV_DIMMERVIEW_1=0x7f070008;
        public static final int MV_DIMMER_BUTTON=0x7f070009;
        public static final int MV_DIMMER_FADER=0x7f07000b;
        public static final int MV_DIMMER_MAX=0x7f07000a;
        public static final int MV_HOME_BUTTON=0x7f07000d;
        public static final int MV_LAMP_BUTTON=0x7f070012;
        public static final int MV_LAYOUT=0x7f070000;
        public static final int MV_MOVINGLAYOUT=0x7f070002;
        public static final int MV_MUTE_BUTTON=0x7f07000c;
    }
    public static final class layout {
        public static final int desklamp=0x7f030000;
        public static final int nightstand=0x7f030001;
        public static final int preferences=0x7f030002;
    }
    public static final class string {
        public static final int APP_NAME=0x7f050000;
        public static final int DESK_LAMP=0x7f050008;
        public static final int PREFS_NAME=0x7f050001;
        public static final int PREF_ANIMATE=0x7f050010;
        public static final int PREF_ANIMATE_SUM=0x7f05000f;
        public static final int PREF_AUTO_DIM=0x7f050011;
        public static final int PREF_AUTO_DIM_SUM=0x7f050012;
        public static final int PREF_FONT_SIZE=0x7f05000b;
        public static final int PREF_FONT_SIZE_SUM=0x7f05000c;
        public static final int PREF_GROUP_BACKGROUND=0x7f050014;
        public static final int PREF_GROUP_BONUS=0x7f050019;
        public static final int PREF_GROUP_CLOCK=0x7f050013;
        public static final int PREF_HIGH_QUALITY=0x7f050016;
        public static final int PREF_HIGH_QUALITY_SUM=0x7f050015;
        public static final int PREF_LAUNCH_USB=0x7f05001d;
        public static final int PREF_LAUNCH_USB_SUM=0x7f05001e;
        public static final int PREF_MOVE_CLOCK=0x7f05000d;
        public static final int PREF_MOVE_CLOCK_SUM=0x7f05000e;
        public static final int PREF_SCREEN_ORIENT=0x7f05001a;
        public static final int PREF_SCREEN_ORIENT_SUM=0x7f05001b;
        public static final int PREF_SET_WALLPAPER=0x7f050018;
        public static final int PREF_SET_WALLPAPER_SUM=0x7f050017;
        public static final int PREF_SHOW_SECS=0x7f050009;
        public static final int PREF_SHOW_SECS_SUM=0x7f05000a;
        public static final int SUBMENU_ANIM=0x7f050002;
        public static final int SUBMENU_COLOR=0x7f050004;
        public static final int SUBMENU_PREFS=0x7f050005;
        public static final int SUBMENU_STYLE=0x7f050003;
        public static final int TEXT_CREATE_WALLPAPER=0x7f05001c;
        public static final int TEXT_NOTE_MUTED=0x7f050006;
        public static final int TEXT_NO_ALARM_SET=0x7f050007;
    }
}
