package org.jsoup.helper;

import java.io.IOException;
import java.io.InputStream;

public abstract class u2c6 {
    /**
     * Make the HTTP request
     * @return the response
     * @throws IOException on error
     */
    public abstract HttpConnection.Response ʻ() throws IOException;

    /**
     * Get the execution's response InputStream
     * @return the response InputStream
     * @throws IOException if an error occurs with the stream or connection
     */
    public abstract InputStream ʼ() throws IOException;

    /**
     * Clean up any resources consumed by the executor.
     */
    public abstract void ʽ();

    public final HttpConnection.Request ʻ;
    public final HttpConnection.Response ʼ;

    public u2c6(HttpConnection.Request request, HttpConnection.Response response) {
        this.ʻ = request;
        this.ʼ = response;
    }
}
