package com.huawei.hms.mlkit.net;

public final class R {

    public static final class array {



        public static int huawei_module_network_services=0x7f030000;
        private array() {
        }
    }

    public static final class string {




        public static int networkkit_httpdns_domain=0x7f1202ac;
        public static int spec_ip_0=0x7f120404;
        public static int spec_ip_1=0x7f120405;
        public static int spec_ip_2=0x7f120406;
        private string() {
        }
    }

    private R() {
    }
}
