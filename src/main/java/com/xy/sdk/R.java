package com.xy.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int translate_in_back = 2130772001;
        public static final int translate_in_go = 2130772002;
        public static final int translate_out_back = 2130772003;
        public static final int translate_out_go = 2130772004;

        private anim() {
        }
    }

    public static final class attr {
        public static final int unit_height = 2130903394;
        public static final int unit_id = 2130903395;
        public static final int unit_size = 2130903396;
        public static final int unit_width = 2130903397;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_menu_back = 2131165382;
        public static final int ic_menu_close = 2131165383;
        public static final int ic_menu_forward = 2131165384;
        public static final int ic_menu_refresh = 2131165385;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_back = 2131230760;
        public static final int action_close = 2131230768;
        public static final int action_forward = 2131230772;
        public static final int action_refresh = 2131230779;
        public static final int banner_size = 2131230827;
        public static final int native_11to4_size = 2131231293;
        public static final int native_16to9_size = 2131231294;
        public static final int native_1to1_size = 2131231295;
        public static final int native_2to1_size = 2131231296;
        public static final int native_3to2_size = 2131231297;
        public static final int native_4to3_size = 2131231298;
        public static final int native_size = 2131231300;

        private id() {
        }
    }

    public static final class menu {
        public static final int menu = 2131492864;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623964;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MainActivity = 2131689762;

        private style() {
        }
    }

    public static final class styleable {
        public static final int View_android_focusable = 1;
        public static final int View_android_theme = 0;
        public static final int View_paddingEnd = 2;
        public static final int View_paddingStart = 3;
        public static final int View_theme = 4;
        public static final int View_unit_height = 5;
        public static final int View_unit_id = 6;
        public static final int View_unit_size = 7;
        public static final int View_unit_width = 8;
        public static final int[] View = {16842752, 16842970, 2130903303, 2130903304, 2130903365, 2130903394, 2130903395, 2130903396, 2130903397};

        private styleable() {
        }
    }
}
