package org.jsoup.helper;

import java.lang.reflect.Constructor;

public abstract class u2bf {
    public static Constructor ʻ;

    static {
        try {
            Class<?> clazz = Class.forName("org.jsoup.helper.HttpClientExecutor");
            ʻ = clazz.getConstructor(HttpConnection.Request.class, HttpConnection.Response.class);
        } catch (Exception ignored) {
            // HttpClientExecutor is not available; the URL connection executor is used
        }
    }

    /**
     Creates the HttpClient executor when it is enabled and available, else the URL connection executor.
     @param req the request
     @param res the response
     @return the executor for the request
     */
    public static u2c6 ʻ(HttpConnection.Request req, HttpConnection.Response res) {
        boolean useHttpClient = Boolean.parseBoolean(System.getProperty("jsoup.useHttpClient", "true"));
        if (useHttpClient && req.sslSocketFactory() == null && ʻ != null) { // use the URL connection when an SSL socket factory has been set
            try {
                return (u2c6) ʻ.newInstance(req, res);
            } catch (Exception ignored) {
                // fall back to the URL connection executor
            }
        }
        return new UrlConnectionExecutor(req, res);
    }
}
