// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg.WXMediaMessage).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String description;

    public interface IMediaObject {}
}
