package game.syronor.sendmail;

public final class R {
    private R() {}

    public static final class string {
        public static final int sm_button_cancel = 2131624098;
        public static final int sm_button_faq = 2131624099;
        public static final int sm_button_inquiry = 2131624100;
        public static final int sm_dialog_body = 2131624101;
        public static final int sm_dialog_title = 2131624102;
        public static final int sm_faq_url = 2131624103;
        public static final int sm_mail_body = 2131624104;
        public static final int sm_version = 2131624105;

        private string() {}
    }
}
