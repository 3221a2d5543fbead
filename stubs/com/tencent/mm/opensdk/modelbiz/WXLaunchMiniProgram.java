// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {
    private WXLaunchMiniProgram() {}

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public String extData;
        public int miniprogramType;

        @Override public int getType() { return 19; }
    }
}
