package com.huawei.hms.ml.language;

public final class R {
    private R() {
    }

    public static final class array {
        public static int huawei_module_network_services = 2130903040;

        private array() {
        }
    }

    public static final class string {
        public static int ERROR_MESSAGE_AUTHENTICATION_REQUIRED = 2131886080;

        public static int ERROR_MESSAGE_CLOUD_EMPTY = 2131886081;

        public static int ERROR_MESSAGE_CREDIT_GRACE = 2131886082;

        public static int ERROR_MESSAGE_EMPTY = 2131886083;

        public static int ERROR_MESSAGE_INCORRECT_PARAMETER = 2131886084;

        public static int ERROR_MESSAGE_INTERNAL_ERROR = 2131886085;

        public static int ERROR_MESSAGE_INVOKE_FAIL = 2131886086;

        public static int ERROR_MESSAGE_IS_MAX_LENGTH = 2131886087;

        public static int ERROR_MESSAGE_LANGUAGE_SUPPORTED = 2131886088;

        public static int ERROR_MESSAGE_MAXIMUM = 2131886089;

        public static int ERROR_MESSAGE_MAX_LENGTH = 2131886090;

        public static int ERROR_MESSAGE_PARAMETER = 2131886091;

        public static int ERROR_MESSAGE_QUOTA_UP = 2131886092;

        public static int ERROR_MESSAGE_QUOTA_UPGRADE = 2131886093;

        public static int ERROR_MESSAGE_QUOTA_UP_ON = 2131886094;

        public static int ERROR_MESSAGE_SUBSCRIBE_FIRST = 2131886095;

        public static int ERROR_MESSAGE_TRANSLATED_REACHED = 2131886096;

        public static int app_name = 2131886152;

        public static int networkkit_httpdns_domain = 2131886764;

        public static int spec_ip_0 = 2131887108;

        public static int spec_ip_1 = 2131887109;

        public static int spec_ip_2 = 2131887110;

        private string() {
        }
    }
}
