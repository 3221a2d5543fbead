// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.constants.ConstantsAPI): the two command types the app checks.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    private ConstantsAPI() {}

    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;
}
