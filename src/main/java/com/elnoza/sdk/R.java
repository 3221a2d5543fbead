package com.elnoza.sdk;

public final class R {
  public static final class drawable {
    public static int ic_pay_alipay = 0x7f0801a5;

    public static int ic_pay_wechat = 0x7f0801a6;

    private drawable() {
    }
  }

  public static final class string {
    public static int payAlipay = 0x7f1202f4;

    public static int payWechat = 0x7f1202fe;

    private string() {
    }
  }
}
