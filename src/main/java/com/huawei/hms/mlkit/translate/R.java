package com.huawei.hms.mlkit.translate;

public final class R {
    public static final class array{
        public static int huawei_module_network_services=0x7f030000;
        private array() {
        }
    }
    public static final class color{
        public static int emui_color_gray_1=0x7f06008b;
        public static int emui_color_gray_10=0x7f06008c;
        public static int emui_color_gray_7=0x7f06008d;
        private color() {
        }
    }
    public static final class drawable{
        public static int mlkit_apk=0x7f08021c;
        private drawable() {
        }
    }
    public static final class id{
        public static int enable_service_text=0x7f0a020c;

        private id() {
        }
    }
    public static final class layout{
        public static int activity_endisable_service=0x7f0d0022;

        private layout() {
        }
    }
    public static final class string{
        public static int ERROR_MESSAGE_AUTHENTICATION_REQUIRED=0x7f120000;
        public static int ERROR_MESSAGE_CLOUD_EMPTY=0x7f120001;
        public static int ERROR_MESSAGE_CREDIT_GRACE=0x7f120002;
        public static int ERROR_MESSAGE_EMPTY=0x7f120003;
        public static int ERROR_MESSAGE_INCORRECT_PARAMETER=0x7f120004;
        public static int ERROR_MESSAGE_INTERNAL_ERROR=0x7f120005;
        public static int ERROR_MESSAGE_INVOKE_FAIL=0x7f120006;
        public static int ERROR_MESSAGE_IS_MAX_LENGTH=0x7f120007;
        public static int ERROR_MESSAGE_LANGUAGE_SUPPORTED=0x7f120008;
        public static int ERROR_MESSAGE_MAXIMUM=0x7f120009;
        public static int ERROR_MESSAGE_MAX_LENGTH=0x7f12000a;
        public static int ERROR_MESSAGE_PARAMETER=0x7f12000b;
        public static int ERROR_MESSAGE_QUOTA_UP=0x7f12000c;
        public static int ERROR_MESSAGE_QUOTA_UPGRADE=0x7f12000d;
        public static int ERROR_MESSAGE_QUOTA_UP_ON=0x7f12000e;
        public static int ERROR_MESSAGE_SUBSCRIBE_FIRST=0x7f12000f;
        public static int ERROR_MESSAGE_TRANSLATED_REACHED=0x7f120010;
        public static int app_name=0x7f120048;
        public static int hms_apk_not_installed_hints=0x7f120157;
        public static int hms_bindfaildlg_message=0x7f120158;
        public static int hms_bindfaildlg_title=0x7f120159;
        public static int hms_confirm=0x7f12015a;
        public static int hms_is_spoof=0x7f12015b;
        public static int hms_spoof_hints=0x7f12015c;
        public static int networkkit_httpdns_domain=0x7f1202ac;
        public static int spec_ip_0=0x7f120404;
        public static int spec_ip_1=0x7f120405;
        public static int spec_ip_2=0x7f120406;
        private string() {
        }
    }
    public static final class style{
        public static int Base_Translucent=0x7f130130;

        private style() {
        }
    }
    private R() {
    }
}
