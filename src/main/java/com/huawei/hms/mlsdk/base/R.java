package com.huawei.hms.mlsdk.base;

/**
 * Inner R
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int networkkit_httpdns_domain = 2131886764;

        public static int spec_ip_0 = 2131887108;

        public static int spec_ip_1 = 2131887109;

        public static int spec_ip_2 = 2131887110;

        private string() {
        }
    }

    public static final class array {
        public static int huawei_module_network_services = 2130903040;

        private array() {
        }
    }
}
