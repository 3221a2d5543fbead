/*
 * REST client interface for cloud detection: it posts a request body string to a caller-given URL
 * with caller-given headers and returns a Submit for the string response.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

public interface RemoteLangDetectService {
    @POST
    Submit<String> post(@Url String url, @HeaderMap Map<String, String> headers, @Body String langDetectReqBody);
}
