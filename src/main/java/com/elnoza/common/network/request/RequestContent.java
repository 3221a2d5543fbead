/*
 * Serializable record of one network exchange: request URL, method, header and body, response code
 * and text, timing, type.
 */
package com.elnoza.common.network.request;

import java.io.Serializable;

public class RequestContent implements Serializable {
    public String url;
    public String method;
    public String header;
    public String body;
    public int code;
    public String response;
    public long startTime;
    public long endTime;
    public String type;
}
