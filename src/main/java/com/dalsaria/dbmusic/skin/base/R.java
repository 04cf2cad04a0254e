package com.dalsaria.dbmusic.skin.base;

public final class R {

    public static final class string {

        public static final int app_name_dbmusic = 2131820591;

    }

    public static final class drawable {
        public static final int app_banner_icon = 2131230806;
        public static final int icon_dalsaria_kugou_logo = 2131230925;
        public static final int icon_launcher = 2131230991;
        public static final int icon_set_about_logo = 2131231272;
        public static final int img_boot = 2131231302;
    }
}
