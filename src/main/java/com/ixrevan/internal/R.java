package com.ixrevan.internal;

/**
 * The verification SDK's resources, which the app's resources hold under the same names.
 */
public final class R {
    private R() {}

    public static final class id {
        public static final int sns_primary_button = mx.youfix.client.R.id.sns_primary_button;
        public static final int sns_error_icon = mx.youfix.client.R.id.sns_error_icon;
        public static final int sns_error_title = mx.youfix.client.R.id.sns_error_title;
        public static final int sns_error_subtitle = mx.youfix.client.R.id.sns_error_subtitle;
        public static final int sns_text = mx.youfix.client.R.id.sns_text;
        public static final int sns_webview = mx.youfix.client.R.id.sns_webview;
        public static final int sns_content = mx.youfix.client.R.id.sns_content;
        public static final int sns_web_content = mx.youfix.client.R.id.sns_web_content;
        public static final int sns_title = mx.youfix.client.R.id.sns_title;
        public static final int sns_subtitle = mx.youfix.client.R.id.sns_subtitle;
        public static final int sns_list = mx.youfix.client.R.id.sns_list;
        public static final int sns_footer = mx.youfix.client.R.id.sns_footer;
    }

    public static final class layout {
        public static final int sns_fragment_init_error = mx.youfix.client.R.layout.sns_fragment_init_error;
        public static final int sns_fragment_network_error = mx.youfix.client.R.layout.sns_fragment_network_error;
        public static final int sns_fragment_terms_and_conditions = mx.youfix.client.R.layout.sns_fragment_terms_and_conditions;
        public static final int sns_fragment_applicant_status = mx.youfix.client.R.layout.sns_fragment_applicant_status;
    }
}
