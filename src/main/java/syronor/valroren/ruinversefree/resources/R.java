package syronor.valroren.ruinversefree.resources;

public final class R {
    private R() {}

    public static final class array {
        public static final int kb_item_code = 2130903040;
        public static final int kb_item_detail = 2130903041;
        public static final int kb_item_icon = 2130903042;
        public static final int kb_item_name = 2130903043;
        public static final int kb_item_point = 2130903044;
        public static final int kb_item_price = 2130903045;

        private array() {}
    }

    public static final class bool {
        public static final int kb_monthly_limit = 2131034115;

        private bool() {}
    }

    public static final class drawable {
        public static final int app_banner = 2131230800;
        public static final int app_icon = 2131230801;
        public static final int small_icon = 2131230842;
        public static final int unity_static_splash = 2131230846;

        private drawable() {}
    }

    public static final class id {
        public static final int BTextView00 = 2131296257;
        public static final int Blist = 2131296258;
        public static final int TextView00 = 2131296264;
        public static final int eula_bt_close = 2131296353;
        public static final int eula_webview = 2131296354;
        public static final int list = 2131296386;

        private id() {}
    }

    public static final class integer {
        public static final int kb_item_add_point = 2131361797;

        private integer() {}
    }

    public static final class layout {
        public static final int b_list = 2131492892;
        public static final int b_listtext = 2131492893;
        public static final int billing = 2131492894;
        public static final int eula_activity = 2131492898;
        public static final int list = 2131492907;
        public static final int listtext = 2131492908;
        public static final int main = 2131492909;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131623963;
        public static final int error000 = 2131623965;
        public static final int error010 = 2131623966;
        public static final int error020 = 2131623967;
        public static final int error030 = 2131623968;
        public static final int error040 = 2131623969;
        public static final int error050 = 2131623970;
        public static final int error060 = 2131623971;
        public static final int error070 = 2131623972;
        public static final int error080 = 2131623973;
        public static final int error090 = 2131623974;
        public static final int error100 = 2131623975;
        public static final int error110 = 2131623976;
        public static final int error120 = 2131623977;
        public static final int error130 = 2131623978;
        public static final int error140 = 2131623979;
        public static final int error150 = 2131623980;
        public static final int error160 = 2131623981;
        public static final int error180 = 2131623982;
        public static final int error190 = 2131623983;
        public static final int error200 = 2131623984;
        public static final int error210 = 2131623985;
        public static final int error999 = 2131623986;
        public static final int hello = 2131623988;
        public static final int hello_world = 2131623989;
        public static final int kb_point_unit = 2131624049;
        public static final int kb_point_unit_front = 2131624050;
        public static final int menu_settings = 2131624088;
        public static final int title_activity_billing_unity = 2131624108;
        public static final int xperiaplayoptimized_content = 2131624110;

        private string() {}
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131689740;
        public static final int UnityThemeSelector = 2131689750;

        private style() {}
    }

    public static final class xml {
        public static final int analytics = 2131820544;
        public static final int filepaths = 2131820545;

        private xml() {}
    }
}
