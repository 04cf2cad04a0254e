package com.dalsaria.dbskin.dark;

public final class R {
    public static final class drawable {
        public static final int base_selector_ellipse_transparent_primary = 2131230807;

        public static final int base_selector_ellipse_white_primary = 2131230808;

        public static final int base_selector_ellipse_white_primary_with_alpha = 2131230809;

        public static final int base_selector_oval_white_disabled_and_seconary = 2131230810;

        public static final int base_selector_rectangle_gray_and_primary_radius = 2131230811;

        public static final int base_selector_rectangle_white_disabled_and_primary_radius = 2131230813;

        public static final int base_selector_rectangle_white_disabled_and_seconary = 2131230814;

        public static final int base_selector_rectangle_white_primary_radius = 2131230815;

        public static final int base_selector_rectangle_white_thirdly_and_primary_radius = 2131230816;

        public static final int base_shape_ellipse_primary_radius = 2131230817;

        public static final int base_shape_ellipse_white_disabled_radius = 2131230818;

        public static final int base_shape_ellipse_white_disabled_radius_disable = 2131230819;

        public static final int base_shape_ellipse_white_disabled_radius_enable = 2131230820;

        public static final int base_shape_oval_default_radius = 2131230821;

        public static final int base_shape_oval_primary = 2131230822;

        public static final int base_shape_oval_stroke_white = 2131230823;

        public static final int base_shape_oval_white_disabled = 2131230824;

        public static final int base_shape_oval_white_secondary = 2131230825;

        public static final int base_shape_rectangle_default_30_radius = 2131230826;

        public static final int base_shape_rectangle_default_radius = 2131230827;

        public static final int base_shape_rectangle_disable_radius = 2131230828;

        public static final int base_shape_rectangle_primary_40_radius = 2131230829;

        public static final int base_shape_rectangle_primary_radius = 2131230830;

        public static final int base_shape_rectangle_stroke_white_40_radius = 2131230831;

        public static final int base_shape_rectangle_transparent = 2131230832;

        public static final int base_shape_rectangle_white_disabled_radius = 2131230833;

        public static final int base_shape_rectangle_white_secondary_radius = 2131230834;

        public static final int base_shape_rectangle_white_thirdly_radius = 2131230835;

        public static final int music_select_home_banner_item = 2131231367;

        public static final int music_selector_home_left_menu_bg = 2131231368;

        public static final int music_shape_home_background = 2131231370;

        public static final int music_shape_home_coil = 2131231371;
    }

    public static final class color {
        public static final int b_30_primary = 2131099677;

        public static final int b_30_text_white = 2131099678;

        public static final int base_select_m_30_seconday_primaryvariant = 2131099685;

        public static final int base_select_s_24_secondary_primaryvariant = 2131099686;

        public static final int base_select_s_24_secondary_white = 2131099687;

        public static final int base_select_t_30_primary_primaryvariant = 2131099688;

        public static final int base_select_t_30_primary_white = 2131099689;

        public static final int base_select_t_30_primary_white_primaryvariant = 2131099690;

        public static final int base_select_t_30_secondary_primaryvariant = 2131099691;

        public static final int c_24_primary = 2131099741;

        public static final int c_24_white = 2131099742;

        public static final int color_000000_a00 = 2131099760;

        public static final int color_000000_a03 = 2131099761;

        public static final int color_000000_a10 = 2131099762;

        public static final int color_000000_a100 = 2131099763;

        public static final int color_000000_a20 = 2131099764;

        public static final int color_000000_a30 = 2131099765;

        public static final int color_000000_a38 = 2131099766;

        public static final int color_000000_a40 = 2131099767;

        public static final int color_000000_a50 = 2131099768;

        public static final int color_000000_a54 = 2131099769;

        public static final int color_000000_a60 = 2131099770;

        public static final int color_000000_a70 = 2131099771;

        public static final int color_000000_a80 = 2131099772;

        public static final int color_000000_a87 = 2131099773;

        public static final int color_000000_a90 = 2131099774;

        public static final int color_000000_f5 = 2131099775;

        public static final int color_006CAC_a00 = 2131099776;

        public static final int color_006CAC_a10 = 2131099777;

        public static final int color_006CAC_a100 = 2131099778;

        public static final int color_006CAC_a38 = 2131099779;

        public static final int color_006CAC_a40 = 2131099780;

        public static final int color_006CAC_a50 = 2131099781;

        public static final int color_006CAC_a54 = 2131099782;

        public static final int color_006CAC_a60 = 2131099783;

        public static final int color_006CAC_a70 = 2131099784;

        public static final int color_006CAC_a80 = 2131099785;

        public static final int color_006CAC_a87 = 2131099786;

        public static final int color_006CAC_a90 = 2131099787;

        public static final int color_007CC5_a00 = 2131099788;

        public static final int color_007CC5_a10 = 2131099789;

        public static final int color_007CC5_a100 = 2131099790;

        public static final int color_007CC5_a38 = 2131099791;

        public static final int color_007CC5_a40 = 2131099792;

        public static final int color_007CC5_a50 = 2131099793;

        public static final int color_007CC5_a54 = 2131099794;

        public static final int color_007CC5_a60 = 2131099795;

        public static final int color_007CC5_a70 = 2131099796;

        public static final int color_007CC5_a80 = 2131099797;

        public static final int color_007CC5_a87 = 2131099798;

        public static final int color_007CC5_a90 = 2131099799;

        public static final int color_00B6EA_a00 = 2131099800;

        public static final int color_00B6EA_a10 = 2131099801;

        public static final int color_00B6EA_a100 = 2131099802;

        public static final int color_00B6EA_a20 = 2131099803;

        public static final int color_00B6EA_a30 = 2131099804;

        public static final int color_00B6EA_a38 = 2131099805;

        public static final int color_00B6EA_a40 = 2131099806;

        public static final int color_00B6EA_a50 = 2131099807;

        public static final int color_00B6EA_a54 = 2131099808;

        public static final int color_00B6EA_a60 = 2131099809;

        public static final int color_00B6EA_a70 = 2131099810;

        public static final int color_00B6EA_a80 = 2131099811;

        public static final int color_00B6EA_a87 = 2131099812;

        public static final int color_00B6EA_a90 = 2131099813;

        public static final int color_00C3FF_a00 = 2131099814;

        public static final int color_00C3FF_a10 = 2131099815;

        public static final int color_00C3FF_a100 = 2131099816;

        public static final int color_00C3FF_a38 = 2131099817;

        public static final int color_00C3FF_a40 = 2131099818;

        public static final int color_00C3FF_a50 = 2131099819;

        public static final int color_00C3FF_a54 = 2131099820;

        public static final int color_00C3FF_a60 = 2131099821;

        public static final int color_00C3FF_a70 = 2131099822;

        public static final int color_00C3FF_a80 = 2131099823;

        public static final int color_00C3FF_a87 = 2131099824;

        public static final int color_00C3FF_a90 = 2131099825;

        public static final int color_02B5F6_a00 = 2131099826;

        public static final int color_02B5F6_a10 = 2131099827;

        public static final int color_02B5F6_a100 = 2131099828;

        public static final int color_02B5F6_a38 = 2131099829;

        public static final int color_02B5F6_a40 = 2131099830;

        public static final int color_02B5F6_a50 = 2131099831;

        public static final int color_02B5F6_a54 = 2131099832;

        public static final int color_02B5F6_a60 = 2131099833;

        public static final int color_02B5F6_a70 = 2131099834;

        public static final int color_02B5F6_a80 = 2131099835;

        public static final int color_02B5F6_a87 = 2131099836;

        public static final int color_02B5F6_a90 = 2131099837;

        public static final int color_108CD5_a00 = 2131099838;

        public static final int color_108CD5_a10 = 2131099839;

        public static final int color_108CD5_a100 = 2131099840;

        public static final int color_108CD5_a38 = 2131099841;

        public static final int color_108CD5_a40 = 2131099842;

        public static final int color_108CD5_a50 = 2131099843;

        public static final int color_108CD5_a54 = 2131099844;

        public static final int color_108CD5_a60 = 2131099845;

        public static final int color_108CD5_a70 = 2131099846;

        public static final int color_108CD5_a80 = 2131099847;

        public static final int color_108CD5_a87 = 2131099848;

        public static final int color_108CD5_a90 = 2131099849;

        public static final int color_12192C_a00 = 2131099850;

        public static final int color_12192C_a10 = 2131099851;

        public static final int color_12192C_a100 = 2131099852;

        public static final int color_12192C_a20 = 2131099853;

        public static final int color_12192C_a30 = 2131099854;

        public static final int color_12192C_a38 = 2131099855;

        public static final int color_12192C_a40 = 2131099856;

        public static final int color_12192C_a50 = 2131099857;

        public static final int color_12192C_a54 = 2131099858;

        public static final int color_12192C_a60 = 2131099859;

        public static final int color_12192C_a70 = 2131099860;

        public static final int color_12192C_a80 = 2131099861;

        public static final int color_12192C_a87 = 2131099862;

        public static final int color_12192C_a90 = 2131099863;

        public static final int color_142433_a00 = 2131099864;

        public static final int color_142433_a10 = 2131099865;

        public static final int color_142433_a100 = 2131099866;

        public static final int color_142433_a30 = 2131099867;

        public static final int color_142433_a38 = 2131099868;

        public static final int color_142433_a40 = 2131099869;

        public static final int color_142433_a50 = 2131099870;

        public static final int color_142433_a54 = 2131099871;

        public static final int color_142433_a60 = 2131099872;

        public static final int color_142433_a70 = 2131099873;

        public static final int color_142433_a80 = 2131099874;

        public static final int color_142433_a87 = 2131099875;

        public static final int color_142433_a90 = 2131099876;

        public static final int color_151820_a00 = 2131099877;

        public static final int color_151820_a10 = 2131099878;

        public static final int color_151820_a100 = 2131099879;

        public static final int color_151820_a20 = 2131099880;

        public static final int color_151820_a30 = 2131099881;

        public static final int color_151820_a38 = 2131099882;

        public static final int color_151820_a40 = 2131099883;

        public static final int color_151820_a50 = 2131099884;

        public static final int color_151820_a54 = 2131099885;

        public static final int color_151820_a60 = 2131099886;

        public static final int color_151820_a70 = 2131099887;

        public static final int color_151820_a80 = 2131099888;

        public static final int color_151820_a87 = 2131099889;

        public static final int color_151820_a90 = 2131099890;

        public static final int color_151820_a95 = 2131099891;

        public static final int color_171E31_a00 = 2131099892;

        public static final int color_171E31_a10 = 2131099893;

        public static final int color_171E31_a100 = 2131099894;

        public static final int color_171E31_a20 = 2131099895;

        public static final int color_171E31_a30 = 2131099896;

        public static final int color_171E31_a38 = 2131099897;

        public static final int color_171E31_a40 = 2131099898;

        public static final int color_171E31_a50 = 2131099899;

        public static final int color_171E31_a54 = 2131099900;

        public static final int color_171E31_a60 = 2131099901;

        public static final int color_171E31_a70 = 2131099902;

        public static final int color_171E31_a80 = 2131099903;

        public static final int color_171E31_a87 = 2131099904;

        public static final int color_171E31_a90 = 2131099905;

        public static final int color_192533_a00 = 2131099906;

        public static final int color_192533_a10 = 2131099907;

        public static final int color_192533_a100 = 2131099908;

        public static final int color_192533_a30 = 2131099909;

        public static final int color_192533_a38 = 2131099910;

        public static final int color_192533_a40 = 2131099911;

        public static final int color_192533_a50 = 2131099912;

        public static final int color_192533_a54 = 2131099913;

        public static final int color_192533_a60 = 2131099914;

        public static final int color_192533_a70 = 2131099915;

        public static final int color_192533_a80 = 2131099916;

        public static final int color_192533_a87 = 2131099917;

        public static final int color_192533_a90 = 2131099918;

        public static final int color_1CC2C1_a00 = 2131099919;

        public static final int color_1CC2C1_a10 = 2131099920;

        public static final int color_1CC2C1_a100 = 2131099921;

        public static final int color_1CC2C1_a38 = 2131099922;

        public static final int color_1CC2C1_a40 = 2131099923;

        public static final int color_1CC2C1_a50 = 2131099924;

        public static final int color_1CC2C1_a54 = 2131099925;

        public static final int color_1CC2C1_a60 = 2131099926;

        public static final int color_1CC2C1_a70 = 2131099927;

        public static final int color_1CC2C1_a80 = 2131099928;

        public static final int color_1CC2C1_a87 = 2131099929;

        public static final int color_1CC2C1_a90 = 2131099930;

        public static final int color_1DE9B6_a00 = 2131099931;

        public static final int color_1DE9B6_a10 = 2131099932;

        public static final int color_1DE9B6_a100 = 2131099933;

        public static final int color_1DE9B6_a20 = 2131099934;

        public static final int color_1DE9B6_a30 = 2131099935;

        public static final int color_1DE9B6_a38 = 2131099936;

        public static final int color_1DE9B6_a40 = 2131099937;

        public static final int color_1DE9B6_a50 = 2131099938;

        public static final int color_1DE9B6_a54 = 2131099939;

        public static final int color_1DE9B6_a60 = 2131099940;

        public static final int color_1DE9B6_a70 = 2131099941;

        public static final int color_1DE9B6_a80 = 2131099942;

        public static final int color_1DE9B6_a87 = 2131099943;

        public static final int color_1DE9B6_a90 = 2131099944;

        public static final int color_2097DD_a00 = 2131099945;

        public static final int color_2097DD_a10 = 2131099946;

        public static final int color_2097DD_a100 = 2131099947;

        public static final int color_2097DD_a38 = 2131099948;

        public static final int color_2097DD_a40 = 2131099949;

        public static final int color_2097DD_a50 = 2131099950;

        public static final int color_2097DD_a54 = 2131099951;

        public static final int color_2097DD_a60 = 2131099952;

        public static final int color_2097DD_a70 = 2131099953;

        public static final int color_2097DD_a80 = 2131099954;

        public static final int color_2097DD_a87 = 2131099955;

        public static final int color_2097DD_a90 = 2131099956;

        public static final int color_23394E_a00 = 2131099957;

        public static final int color_23394E_a10 = 2131099958;

        public static final int color_23394E_a100 = 2131099959;

        public static final int color_23394E_a30 = 2131099960;

        public static final int color_23394E_a38 = 2131099961;

        public static final int color_23394E_a40 = 2131099962;

        public static final int color_23394E_a50 = 2131099963;

        public static final int color_23394E_a54 = 2131099964;

        public static final int color_23394E_a60 = 2131099965;

        public static final int color_23394E_a70 = 2131099966;

        public static final int color_23394E_a80 = 2131099967;

        public static final int color_23394E_a87 = 2131099968;

        public static final int color_23394E_a90 = 2131099969;

        public static final int color_24_primaryvariant = 2131099970;

        public static final int color_263349_a00 = 2131099971;

        public static final int color_263349_a10 = 2131099972;

        public static final int color_263349_a100 = 2131099973;

        public static final int color_263349_a30 = 2131099974;

        public static final int color_263349_a38 = 2131099975;

        public static final int color_263349_a40 = 2131099976;

        public static final int color_263349_a50 = 2131099977;

        public static final int color_263349_a54 = 2131099978;

        public static final int color_263349_a60 = 2131099979;

        public static final int color_263349_a70 = 2131099980;

        public static final int color_263349_a80 = 2131099981;

        public static final int color_263349_a87 = 2131099982;

        public static final int color_263349_a90 = 2131099983;

        public static final int color_2C2B43_a00 = 2131099984;

        public static final int color_2C2B43_a10 = 2131099985;

        public static final int color_2C2B43_a100 = 2131099986;

        public static final int color_2C2B43_a30 = 2131099987;

        public static final int color_2C2B43_a38 = 2131099988;

        public static final int color_2C2B43_a40 = 2131099989;

        public static final int color_2C2B43_a50 = 2131099990;

        public static final int color_2C2B43_a54 = 2131099991;

        public static final int color_2C2B43_a60 = 2131099992;

        public static final int color_2C2B43_a70 = 2131099993;

        public static final int color_2C2B43_a80 = 2131099994;

        public static final int color_2C2B43_a87 = 2131099995;

        public static final int color_2C2B43_a90 = 2131099996;

        public static final int color_2C2F36_a100 = 2131099997;

        public static final int color_2FA0E3_a00 = 2131099998;

        public static final int color_2FA0E3_a10 = 2131099999;

        public static final int color_2FA0E3_a100 = 2131100000;

        public static final int color_2FA0E3_a38 = 2131100001;

        public static final int color_2FA0E3_a40 = 2131100002;

        public static final int color_2FA0E3_a50 = 2131100003;

        public static final int color_2FA0E3_a54 = 2131100004;

        public static final int color_2FA0E3_a60 = 2131100005;

        public static final int color_2FA0E3_a70 = 2131100006;

        public static final int color_2FA0E3_a80 = 2131100007;

        public static final int color_2FA0E3_a87 = 2131100008;

        public static final int color_2FA0E3_a90 = 2131100009;

        public static final int color_331414_a00 = 2131100010;

        public static final int color_331414_a10 = 2131100011;

        public static final int color_331414_a100 = 2131100012;

        public static final int color_331414_a20 = 2131100013;

        public static final int color_331414_a30 = 2131100014;

        public static final int color_331414_a38 = 2131100015;

        public static final int color_331414_a40 = 2131100016;

        public static final int color_331414_a50 = 2131100017;

        public static final int color_331414_a54 = 2131100018;

        public static final int color_331414_a60 = 2131100019;

        public static final int color_331414_a70 = 2131100020;

        public static final int color_331414_a80 = 2131100021;

        public static final int color_331414_a87 = 2131100022;

        public static final int color_331414_a90 = 2131100023;

        public static final int color_333333_a00 = 2131100024;

        public static final int color_333333_a10 = 2131100025;

        public static final int color_333333_a100 = 2131100026;

        public static final int color_333333_a20 = 2131100027;

        public static final int color_333333_a30 = 2131100028;

        public static final int color_333333_a38 = 2131100029;

        public static final int color_333333_a40 = 2131100030;

        public static final int color_333333_a50 = 2131100031;

        public static final int color_333333_a54 = 2131100032;

        public static final int color_333333_a60 = 2131100033;

        public static final int color_333333_a70 = 2131100034;

        public static final int color_333333_a80 = 2131100035;

        public static final int color_333333_a87 = 2131100036;

        public static final int color_333333_a90 = 2131100037;

        public static final int color_334466_a00 = 2131100038;

        public static final int color_334466_a10 = 2131100039;

        public static final int color_334466_a100 = 2131100040;

        public static final int color_334466_a19 = 2131100041;

        public static final int color_334466_a30 = 2131100042;

        public static final int color_334466_a38 = 2131100043;

        public static final int color_334466_a40 = 2131100044;

        public static final int color_334466_a50 = 2131100045;

        public static final int color_334466_a54 = 2131100046;

        public static final int color_334466_a60 = 2131100047;

        public static final int color_334466_a70 = 2131100048;

        public static final int color_334466_a80 = 2131100049;

        public static final int color_334466_a87 = 2131100050;

        public static final int color_334466_a90 = 2131100051;

        public static final int color_374257_a00 = 2131100052;

        public static final int color_374257_a10 = 2131100053;

        public static final int color_374257_a100 = 2131100054;

        public static final int color_374257_a30 = 2131100055;

        public static final int color_374257_a38 = 2131100056;

        public static final int color_374257_a40 = 2131100057;

        public static final int color_374257_a50 = 2131100058;

        public static final int color_374257_a54 = 2131100059;

        public static final int color_374257_a60 = 2131100060;

        public static final int color_374257_a70 = 2131100061;

        public static final int color_374257_a80 = 2131100062;

        public static final int color_374257_a87 = 2131100063;

        public static final int color_374257_a90 = 2131100064;

        public static final int color_3D434D = 2131100065;

        public static final int color_40B0FF_a00 = 2131100066;

        public static final int color_40B0FF_a10 = 2131100067;

        public static final int color_40B0FF_a100 = 2131100068;

        public static final int color_40B0FF_a30 = 2131100069;

        public static final int color_40B0FF_a38 = 2131100070;

        public static final int color_40B0FF_a40 = 2131100071;

        public static final int color_40B0FF_a50 = 2131100072;

        public static final int color_40B0FF_a54 = 2131100073;

        public static final int color_40B0FF_a60 = 2131100074;

        public static final int color_40B0FF_a70 = 2131100075;

        public static final int color_40B0FF_a80 = 2131100076;

        public static final int color_40B0FF_a87 = 2131100077;

        public static final int color_40B0FF_a90 = 2131100078;

        public static final int color_4CCDFF_a00 = 2131100080;

        public static final int color_4CCDFF_a10 = 2131100081;

        public static final int color_4CCDFF_a100 = 2131100082;

        public static final int color_4CCDFF_a38 = 2131100083;

        public static final int color_4CCDFF_a40 = 2131100084;

        public static final int color_4CCDFF_a50 = 2131100085;

        public static final int color_4CCDFF_a54 = 2131100086;

        public static final int color_4CCDFF_a60 = 2131100087;

        public static final int color_4CCDFF_a70 = 2131100088;

        public static final int color_4CCDFF_a80 = 2131100089;

        public static final int color_4CCDFF_a87 = 2131100090;

        public static final int color_4CCDFF_a90 = 2131100091;

        public static final int color_4D4D4D = 2131100092;

        public static final int color_545CC0_a00 = 2131100093;

        public static final int color_545CC0_a10 = 2131100094;

        public static final int color_545CC0_a100 = 2131100095;

        public static final int color_545CC0_a30 = 2131100096;

        public static final int color_545CC0_a38 = 2131100097;

        public static final int color_545CC0_a40 = 2131100098;

        public static final int color_545CC0_a50 = 2131100099;

        public static final int color_545CC0_a54 = 2131100100;

        public static final int color_545CC0_a60 = 2131100101;

        public static final int color_545CC0_a70 = 2131100102;

        public static final int color_545CC0_a80 = 2131100103;

        public static final int color_545CC0_a87 = 2131100104;

        public static final int color_545CC0_a90 = 2131100105;

        public static final int color_56585E_a100 = 2131100106;

        public static final int color_66000000 = 2131100107;

        public static final int color_6C422B_a00 = 2131100108;

        public static final int color_6C422B_a10 = 2131100109;

        public static final int color_6C422B_a100 = 2131100110;

        public static final int color_6C422B_a20 = 2131100111;

        public static final int color_6C422B_a30 = 2131100112;

        public static final int color_6C422B_a38 = 2131100113;

        public static final int color_6C422B_a40 = 2131100114;

        public static final int color_6C422B_a50 = 2131100115;

        public static final int color_6C422B_a54 = 2131100116;

        public static final int color_6C422B_a60 = 2131100117;

        public static final int color_6C422B_a70 = 2131100118;

        public static final int color_6C422B_a80 = 2131100119;

        public static final int color_6C422B_a87 = 2131100120;

        public static final int color_6C422B_a90 = 2131100121;

        public static final int color_808080_a100 = 2131100122;

        public static final int color_8499A6_a00 = 2131100123;

        public static final int color_8499A6_a10 = 2131100124;

        public static final int color_8499A6_a100 = 2131100125;

        public static final int color_8499A6_a30 = 2131100126;

        public static final int color_8499A6_a38 = 2131100127;

        public static final int color_8499A6_a40 = 2131100128;

        public static final int color_8499A6_a50 = 2131100129;

        public static final int color_8499A6_a54 = 2131100130;

        public static final int color_8499A6_a60 = 2131100131;

        public static final int color_8499A6_a70 = 2131100132;

        public static final int color_8499A6_a80 = 2131100133;

        public static final int color_8499A6_a87 = 2131100134;

        public static final int color_8499A6_a90 = 2131100135;

        public static final int color_8BDFFF_a00 = 2131100136;

        public static final int color_8BDFFF_a10 = 2131100137;

        public static final int color_8BDFFF_a100 = 2131100138;

        public static final int color_8BDFFF_a38 = 2131100139;

        public static final int color_8BDFFF_a40 = 2131100140;

        public static final int color_8BDFFF_a50 = 2131100141;

        public static final int color_8BDFFF_a54 = 2131100142;

        public static final int color_8BDFFF_a60 = 2131100143;

        public static final int color_8BDFFF_a70 = 2131100144;

        public static final int color_8BDFFF_a80 = 2131100145;

        public static final int color_8BDFFF_a87 = 2131100146;

        public static final int color_8BDFFF_a90 = 2131100147;

        public static final int color_992F30_a00 = 2131100148;

        public static final int color_992F30_a10 = 2131100149;

        public static final int color_992F30_a100 = 2131100150;

        public static final int color_992F30_a20 = 2131100151;

        public static final int color_992F30_a30 = 2131100152;

        public static final int color_992F30_a38 = 2131100153;

        public static final int color_992F30_a40 = 2131100154;

        public static final int color_992F30_a50 = 2131100155;

        public static final int color_992F30_a54 = 2131100156;

        public static final int color_992F30_a60 = 2131100157;

        public static final int color_992F30_a70 = 2131100158;

        public static final int color_992F30_a80 = 2131100159;

        public static final int color_992F30_a87 = 2131100160;

        public static final int color_992F30_a90 = 2131100161;

        public static final int color_999999_a00 = 2131100162;

        public static final int color_999999_a10 = 2131100163;

        public static final int color_999999_a100 = 2131100164;

        public static final int color_999999_a20 = 2131100165;

        public static final int color_999999_a30 = 2131100166;

        public static final int color_999999_a38 = 2131100167;

        public static final int color_999999_a40 = 2131100168;

        public static final int color_999999_a50 = 2131100169;

        public static final int color_999999_a54 = 2131100170;

        public static final int color_999999_a60 = 2131100171;

        public static final int color_999999_a70 = 2131100172;

        public static final int color_999999_a80 = 2131100173;

        public static final int color_999999_a87 = 2131100174;

        public static final int color_999999_a90 = 2131100175;

        public static final int color_A52F30_a00 = 2131100176;

        public static final int color_A52F30_a10 = 2131100177;

        public static final int color_A52F30_a100 = 2131100178;

        public static final int color_A52F30_a20 = 2131100179;

        public static final int color_A52F30_a30 = 2131100180;

        public static final int color_A52F30_a38 = 2131100181;

        public static final int color_A52F30_a40 = 2131100182;

        public static final int color_A52F30_a50 = 2131100183;

        public static final int color_A52F30_a54 = 2131100184;

        public static final int color_A52F30_a60 = 2131100185;

        public static final int color_A52F30_a70 = 2131100186;

        public static final int color_A52F30_a80 = 2131100187;

        public static final int color_A52F30_a87 = 2131100188;

        public static final int color_A52F30_a90 = 2131100189;

        public static final int color_B85BFF_a00 = 2131100190;

        public static final int color_B85BFF_a10 = 2131100191;

        public static final int color_B85BFF_a100 = 2131100192;

        public static final int color_B85BFF_a30 = 2131100193;

        public static final int color_B85BFF_a38 = 2131100194;

        public static final int color_B85BFF_a40 = 2131100195;

        public static final int color_B85BFF_a50 = 2131100196;

        public static final int color_B85BFF_a54 = 2131100197;

        public static final int color_B85BFF_a60 = 2131100198;

        public static final int color_B85BFF_a70 = 2131100199;

        public static final int color_B85BFF_a80 = 2131100200;

        public static final int color_B85BFF_a87 = 2131100201;

        public static final int color_B85BFF_a90 = 2131100202;

        public static final int color_C5EFFF_a00 = 2131100203;

        public static final int color_C5EFFF_a10 = 2131100204;

        public static final int color_C5EFFF_a100 = 2131100205;

        public static final int color_C5EFFF_a38 = 2131100206;

        public static final int color_C5EFFF_a40 = 2131100207;

        public static final int color_C5EFFF_a50 = 2131100208;

        public static final int color_C5EFFF_a54 = 2131100209;

        public static final int color_C5EFFF_a60 = 2131100210;

        public static final int color_C5EFFF_a70 = 2131100211;

        public static final int color_C5EFFF_a80 = 2131100212;

        public static final int color_C5EFFF_a87 = 2131100213;

        public static final int color_C5EFFF_a90 = 2131100214;

        public static final int color_D1DDE8_a00 = 2131100215;

        public static final int color_D1DDE8_a10 = 2131100216;

        public static final int color_D1DDE8_a100 = 2131100217;

        public static final int color_D1DDE8_a38 = 2131100218;

        public static final int color_D1DDE8_a40 = 2131100219;

        public static final int color_D1DDE8_a50 = 2131100220;

        public static final int color_D1DDE8_a54 = 2131100221;

        public static final int color_D1DDE8_a60 = 2131100222;

        public static final int color_D1DDE8_a70 = 2131100223;

        public static final int color_D1DDE8_a80 = 2131100224;

        public static final int color_D1DDE8_a87 = 2131100225;

        public static final int color_D1DDE8_a90 = 2131100226;

        public static final int color_D4DBEB_a00 = 2131100227;

        public static final int color_D4DBEB_a10 = 2131100228;

        public static final int color_D4DBEB_a100 = 2131100229;

        public static final int color_D4DBEB_a30 = 2131100230;

        public static final int color_D4DBEB_a38 = 2131100231;

        public static final int color_D4DBEB_a40 = 2131100232;

        public static final int color_D4DBEB_a50 = 2131100233;

        public static final int color_D4DBEB_a54 = 2131100234;

        public static final int color_D4DBEB_a60 = 2131100235;

        public static final int color_D4DBEB_a70 = 2131100236;

        public static final int color_D4DBEB_a80 = 2131100237;

        public static final int color_D4DBEB_a87 = 2131100238;

        public static final int color_D4DBEB_a90 = 2131100239;

        public static final int color_D8D8D8_a00 = 2131100240;

        public static final int color_D8D8D8_a10 = 2131100241;

        public static final int color_D8D8D8_a100 = 2131100242;

        public static final int color_D8D8D8_a30 = 2131100243;

        public static final int color_D8D8D8_a38 = 2131100244;

        public static final int color_D8D8D8_a40 = 2131100245;

        public static final int color_D8D8D8_a50 = 2131100246;

        public static final int color_D8D8D8_a54 = 2131100247;

        public static final int color_D8D8D8_a60 = 2131100248;

        public static final int color_D8D8D8_a70 = 2131100249;

        public static final int color_D8D8D8_a80 = 2131100250;

        public static final int color_D8D8D8_a87 = 2131100251;

        public static final int color_D8D8D8_a90 = 2131100252;

        public static final int color_D8D8F0_a00 = 2131100253;

        public static final int color_D8D8F0_a10 = 2131100254;

        public static final int color_D8D8F0_a100 = 2131100255;

        public static final int color_D8D8F0_a38 = 2131100256;

        public static final int color_D8D8F0_a40 = 2131100257;

        public static final int color_D8D8F0_a50 = 2131100258;

        public static final int color_D8D8F0_a54 = 2131100259;

        public static final int color_D8D8F0_a60 = 2131100260;

        public static final int color_D8D8F0_a70 = 2131100261;

        public static final int color_D8D8F0_a80 = 2131100262;

        public static final int color_D8D8F0_a87 = 2131100263;

        public static final int color_D8D8F0_a90 = 2131100264;

        public static final int color_DBE3EE_a00 = 2131100265;

        public static final int color_DBE3EE_a10 = 2131100266;

        public static final int color_DBE3EE_a100 = 2131100267;

        public static final int color_DBE3EE_a30 = 2131100268;

        public static final int color_DBE3EE_a38 = 2131100269;

        public static final int color_DBE3EE_a40 = 2131100270;

        public static final int color_DBE3EE_a50 = 2131100271;

        public static final int color_DBE3EE_a54 = 2131100272;

        public static final int color_DBE3EE_a60 = 2131100273;

        public static final int color_DBE3EE_a70 = 2131100274;

        public static final int color_DBE3EE_a80 = 2131100275;

        public static final int color_DBE3EE_a87 = 2131100276;

        public static final int color_DBE3EE_a90 = 2131100277;

        public static final int color_EC7500_a00 = 2131100278;

        public static final int color_EC7500_a10 = 2131100279;

        public static final int color_EC7500_a100 = 2131100280;

        public static final int color_EC7500_a38 = 2131100281;

        public static final int color_EC7500_a40 = 2131100282;

        public static final int color_EC7500_a50 = 2131100283;

        public static final int color_EC7500_a54 = 2131100284;

        public static final int color_EC7500_a60 = 2131100285;

        public static final int color_EC7500_a70 = 2131100286;

        public static final int color_EC7500_a80 = 2131100287;

        public static final int color_EC7500_a87 = 2131100288;

        public static final int color_EC7500_a90 = 2131100289;

        public static final int color_F0CA00_a00 = 2131100290;

        public static final int color_F0CA00_a10 = 2131100291;

        public static final int color_F0CA00_a100 = 2131100292;

        public static final int color_F0CA00_a38 = 2131100293;

        public static final int color_F0CA00_a40 = 2131100294;

        public static final int color_F0CA00_a50 = 2131100295;

        public static final int color_F0CA00_a54 = 2131100296;

        public static final int color_F0CA00_a60 = 2131100297;

        public static final int color_F0CA00_a70 = 2131100298;

        public static final int color_F0CA00_a80 = 2131100299;

        public static final int color_F0CA00_a87 = 2131100300;

        public static final int color_F0CA00_a90 = 2131100301;

        public static final int color_F0F0F0_a00 = 2131100302;

        public static final int color_F0F0F0_a10 = 2131100303;

        public static final int color_F0F0F0_a100 = 2131100304;

        public static final int color_F0F0F0_a30 = 2131100305;

        public static final int color_F0F0F0_a38 = 2131100306;

        public static final int color_F0F0F0_a40 = 2131100307;

        public static final int color_F0F0F0_a50 = 2131100308;

        public static final int color_F0F0F0_a54 = 2131100309;

        public static final int color_F0F0F0_a60 = 2131100310;

        public static final int color_F0F0F0_a70 = 2131100311;

        public static final int color_F0F0F0_a80 = 2131100312;

        public static final int color_F0F0F0_a87 = 2131100313;

        public static final int color_F0F0F0_a90 = 2131100314;

        public static final int color_F7BA00_a00 = 2131100315;

        public static final int color_F7BA00_a10 = 2131100316;

        public static final int color_F7BA00_a100 = 2131100317;

        public static final int color_F7BA00_a38 = 2131100318;

        public static final int color_F7BA00_a40 = 2131100319;

        public static final int color_F7BA00_a50 = 2131100320;

        public static final int color_F7BA00_a54 = 2131100321;

        public static final int color_F7BA00_a60 = 2131100322;

        public static final int color_F7BA00_a70 = 2131100323;

        public static final int color_F7BA00_a80 = 2131100324;

        public static final int color_F7BA00_a87 = 2131100325;

        public static final int color_F7BA00_a90 = 2131100326;

        public static final int color_FD7E14_a00 = 2131100327;

        public static final int color_FD7E14_a10 = 2131100328;

        public static final int color_FD7E14_a100 = 2131100329;

        public static final int color_FD7E14_a38 = 2131100330;

        public static final int color_FD7E14_a40 = 2131100331;

        public static final int color_FD7E14_a50 = 2131100332;

        public static final int color_FD7E14_a54 = 2131100333;

        public static final int color_FD7E14_a60 = 2131100334;

        public static final int color_FD7E14_a70 = 2131100335;

        public static final int color_FD7E14_a80 = 2131100336;

        public static final int color_FD7E14_a87 = 2131100337;

        public static final int color_FD7E14_a90 = 2131100338;

        public static final int color_FEE131_a00 = 2131100339;

        public static final int color_FEE131_a10 = 2131100340;

        public static final int color_FEE131_a100 = 2131100341;

        public static final int color_FEE131_a20 = 2131100342;

        public static final int color_FEE131_a30 = 2131100343;

        public static final int color_FEE131_a38 = 2131100344;

        public static final int color_FEE131_a40 = 2131100345;

        public static final int color_FEE131_a50 = 2131100346;

        public static final int color_FEE131_a54 = 2131100347;

        public static final int color_FEE131_a60 = 2131100348;

        public static final int color_FEE131_a70 = 2131100349;

        public static final int color_FEE131_a80 = 2131100350;

        public static final int color_FEE131_a87 = 2131100351;

        public static final int color_FEE131_a90 = 2131100352;

        public static final int color_FF4242_a00 = 2131100353;

        public static final int color_FF4242_a10 = 2131100354;

        public static final int color_FF4242_a100 = 2131100355;

        public static final int color_FF4242_a30 = 2131100356;

        public static final int color_FF4242_a38 = 2131100357;

        public static final int color_FF4242_a40 = 2131100358;

        public static final int color_FF4242_a50 = 2131100359;

        public static final int color_FF4242_a54 = 2131100360;

        public static final int color_FF4242_a60 = 2131100361;

        public static final int color_FF4242_a70 = 2131100362;

        public static final int color_FF4242_a80 = 2131100363;

        public static final int color_FF4242_a87 = 2131100364;

        public static final int color_FF4242_a90 = 2131100365;

        public static final int color_FF5252_a00 = 2131100366;

        public static final int color_FF5252_a10 = 2131100367;

        public static final int color_FF5252_a100 = 2131100368;

        public static final int color_FF5252_a38 = 2131100369;

        public static final int color_FF5252_a40 = 2131100370;

        public static final int color_FF5252_a50 = 2131100371;

        public static final int color_FF5252_a54 = 2131100372;

        public static final int color_FF5252_a60 = 2131100373;

        public static final int color_FF5252_a70 = 2131100374;

        public static final int color_FF5252_a80 = 2131100375;

        public static final int color_FF5252_a87 = 2131100376;

        public static final int color_FF5252_a90 = 2131100377;

        public static final int color_FF9304_a00 = 2131100378;

        public static final int color_FF9304_a10 = 2131100379;

        public static final int color_FF9304_a100 = 2131100380;

        public static final int color_FF9304_a38 = 2131100381;

        public static final int color_FF9304_a40 = 2131100382;

        public static final int color_FF9304_a50 = 2131100383;

        public static final int color_FF9304_a54 = 2131100384;

        public static final int color_FF9304_a60 = 2131100385;

        public static final int color_FF9304_a70 = 2131100386;

        public static final int color_FF9304_a80 = 2131100387;

        public static final int color_FF9304_a87 = 2131100388;

        public static final int color_FF9304_a90 = 2131100389;

        public static final int color_FFA64E_a00 = 2131100390;

        public static final int color_FFA64E_a10 = 2131100391;

        public static final int color_FFA64E_a100 = 2131100392;

        public static final int color_FFA64E_a30 = 2131100393;

        public static final int color_FFA64E_a38 = 2131100394;

        public static final int color_FFA64E_a40 = 2131100395;

        public static final int color_FFA64E_a50 = 2131100396;

        public static final int color_FFA64E_a54 = 2131100397;

        public static final int color_FFA64E_a60 = 2131100398;

        public static final int color_FFA64E_a70 = 2131100399;

        public static final int color_FFA64E_a80 = 2131100400;

        public static final int color_FFA64E_a87 = 2131100401;

        public static final int color_FFA64E_a90 = 2131100402;

        public static final int color_FFAC3D_a00 = 2131100403;

        public static final int color_FFAC3D_a10 = 2131100404;

        public static final int color_FFAC3D_a100 = 2131100405;

        public static final int color_FFAC3D_a38 = 2131100406;

        public static final int color_FFAC3D_a40 = 2131100407;

        public static final int color_FFAC3D_a50 = 2131100408;

        public static final int color_FFAC3D_a54 = 2131100409;

        public static final int color_FFAC3D_a60 = 2131100410;

        public static final int color_FFAC3D_a70 = 2131100411;

        public static final int color_FFAC3D_a80 = 2131100412;

        public static final int color_FFAC3D_a87 = 2131100413;

        public static final int color_FFAC3D_a90 = 2131100414;

        public static final int color_FFEA04_a00 = 2131100416;

        public static final int color_FFEA04_a10 = 2131100417;

        public static final int color_FFEA04_a100 = 2131100418;

        public static final int color_FFEA04_a38 = 2131100419;

        public static final int color_FFEA04_a40 = 2131100420;

        public static final int color_FFEA04_a50 = 2131100421;

        public static final int color_FFEA04_a54 = 2131100422;

        public static final int color_FFEA04_a60 = 2131100423;

        public static final int color_FFEA04_a70 = 2131100424;

        public static final int color_FFEA04_a80 = 2131100425;

        public static final int color_FFEA04_a87 = 2131100426;

        public static final int color_FFEA04_a90 = 2131100427;

        public static final int color_FFF370_a00 = 2131100428;

        public static final int color_FFF370_a10 = 2131100429;

        public static final int color_FFF370_a100 = 2131100430;

        public static final int color_FFF370_a38 = 2131100431;

        public static final int color_FFF370_a40 = 2131100432;

        public static final int color_FFF370_a50 = 2131100433;

        public static final int color_FFF370_a54 = 2131100434;

        public static final int color_FFF370_a60 = 2131100435;

        public static final int color_FFF370_a70 = 2131100436;

        public static final int color_FFF370_a80 = 2131100437;

        public static final int color_FFF370_a87 = 2131100438;

        public static final int color_FFF370_a90 = 2131100439;

        public static final int color_FFFFFF = 2131100440;

        public static final int color_FFFFFF_a00 = 2131100441;

        public static final int color_FFFFFF_a10 = 2131100442;

        public static final int color_FFFFFF_a100 = 2131100443;

        public static final int color_FFFFFF_a12 = 2131100444;

        public static final int color_FFFFFF_a20 = 2131100445;

        public static final int color_FFFFFF_a38 = 2131100446;

        public static final int color_FFFFFF_a40 = 2131100447;

        public static final int color_FFFFFF_a5 = 2131100448;

        public static final int color_FFFFFF_a50 = 2131100449;

        public static final int color_FFFFFF_a54 = 2131100450;

        public static final int color_FFFFFF_a60 = 2131100451;

        public static final int color_FFFFFF_a70 = 2131100452;

        public static final int color_FFFFFF_a80 = 2131100453;

        public static final int color_FFFFFF_a87 = 2131100454;

        public static final int color_FFFFFF_a90 = 2131100455;

        public static final int color_background = 2131100456;

        public static final int color_background_a70 = 2131100457;

        public static final int color_background_a95 = 2131100458;

        public static final int color_background_block = 2131100459;

        public static final int color_background_default = 2131100460;

        public static final int color_background_focus = 2131100461;

        public static final int color_background_navigation = 2131100462;

        public static final int color_background_primary = 2131100463;

        public static final int color_background_primaryvariant = 2131100464;

        public static final int color_background_secondary = 2131100465;

        public static final int color_background_white = 2131100466;

        public static final int color_background_white_10 = 2131100467;

        public static final int color_background_white_disabled = 2131100468;

        public static final int color_block_disabled = 2131100469;

        public static final int color_block_primary = 2131100470;

        public static final int color_block_secondary = 2131100471;

        public static final int color_block_thirdly = 2131100472;

        public static final int color_icon_block = 2131100474;

        public static final int color_icon_primary = 2131100475;

        public static final int color_icon_primaryvariant = 2131100476;

        public static final int color_icon_secondary = 2131100477;

        public static final int color_icon_white = 2131100478;

        public static final int color_keyboard_disabled = 2131100479;

        public static final int color_mask_50 = 2131100481;

        public static final int color_outline_block = 2131100482;

        public static final int color_outline_disabled = 2131100483;

        public static final int color_outline_primaryvariant = 2131100484;

        public static final int color_outline_secondary = 2131100485;

        public static final int color_outline_thirdly = 2131100486;

        public static final int color_outline_white = 2131100487;

        public static final int color_primary = 2131100488;

        public static final int color_primary_0 = 2131100489;

        public static final int color_primary_10 = 2131100490;

        public static final int color_primary_20 = 2131100491;

        public static final int color_primary_end = 2131100492;

        public static final int color_primary_start = 2131100493;

        public static final int color_primaryvariant = 2131100494;

        public static final int color_shadow = 2131100495;

        public static final int color_text_block = 2131100496;

        public static final int color_text_block_a40 = 2131100497;

        public static final int color_text_disabled = 2131100498;

        public static final int color_text_primary = 2131100499;

        public static final int color_text_primary_a40 = 2131100500;

        public static final int color_text_primary_a60 = 2131100501;

        public static final int color_text_primaryvariant = 2131100502;

        public static final int color_text_secondary = 2131100503;

        public static final int color_text_white = 2131100504;

        public static final int color_white_disabled = 2131100505;

        public static final int color_white_primary = 2131100506;

        public static final int color_white_secondary = 2131100507;

        public static final int color_white_thirdly = 2131100508;

        public static final int h_36_primary = 2131100568;

        public static final int h_50_primary = 2131100569;

        public static final int h_50_secondary = 2131100570;

        public static final int ktv_lyric_blue = 2131100573;

        public static final int ktv_lyric_graphite = 2131100574;

        public static final int ktv_lyric_green = 2131100575;

        public static final int ktv_lyric_orange = 2131100576;

        public static final int ktv_lyric_pink = 2131100577;

        public static final int ktv_lyric_purple = 2131100578;

        public static final int ktv_lyric_red = 2131100579;

        public static final int ktv_lyric_yellow = 2131100580;

        public static final int ktv_play_background = 2131100581;

        public static final int ktv_play_background_end = 2131100582;

        public static final int ktv_play_background_start = 2131100583;

        public static final int m_30_primary = 2131100605;

        public static final int m_30_primaryvariant = 2131100606;

        public static final int m_30_secondary = 2131100607;

        public static final int s_24_primary = 2131100680;

        public static final int s_24_primaryvariant = 2131100681;

        public static final int s_24_secondary = 2131100682;

        public static final int s_24_white_secondary = 2131100683;

        public static final int t_30_block = 2131100712;

        public static final int t_30_primary = 2131100713;

        public static final int t_30_primaryvariant = 2131100714;

        public static final int t_30_secondary = 2131100715;

        public static final int t_30_white = 2131100716;

        public static final int t_50_primary = 2131100717;

        public static final int vip_end = 2131100740;

        public static final int vip_focused = 2131100741;

        public static final int vip_line = 2131100742;

        public static final int vip_normal = 2131100743;

        public static final int vip_start = 2131100745;
    }
}
