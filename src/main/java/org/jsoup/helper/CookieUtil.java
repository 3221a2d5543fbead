package org.jsoup.helper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import org.jsoup.Connection;
import org.jsoup.internal.StringUtil;
import org.jsoup.parser.CharacterReader;

public abstract class CookieUtil {

    public static final Map ʻ = Collections.unmodifiableMap(new HashMap()); 

    
    
    
    
    
    
    
    public static void  /**
     * Sets the request's own cookies and the cookies stored for its URL as Cookie and Cookie2 headers.
     */
    ʻ(HttpConnection.Request req, BiConsumer headerSetter) throws IOException {
        Set<String> cookies = ʾ(req); // the cookies from the request name-value map
        Set<String> cookies2 = null;

        Map<String, List<String>> permanent = req.ˋ().get(ʼ(req.ʻ), ʻ); // the cookies from the manager
        for (Map.Entry<String, List<String>> entry : permanent.entrySet()) {
            List<String> headers = entry.getValue();
            if (headers == null || headers.size() == 0)
                continue;

            String key = entry.getKey();
            Set<String> dest; // Cookie or Cookie2
            if ("Cookie".equals(key)) {
                dest = cookies;
            } else if ("Cookie2".equals(key)) {
                dest = cookies2 = new HashSet<>();
            } else {
                continue;
            }
            dest.addAll(headers);
        }
        // add as headers
        if (cookies.size() > 0)
            headerSetter.accept("Cookie", StringUtil.join(cookies, "; "));
        if (cookies2 != null && cookies2.size() > 0)
            headerSetter.accept("Cookie2", StringUtil.join(cookies2, "; "));
    }

    public static URI /**
     * Converts the URL to a URI, reporting a bad URL as a MalformedURLException.
     */
    ʼ (URL url) throws MalformedURLException {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            MalformedURLException url2 = new MalformedURLException(e.getMessage());
            url2.initCause(e);
            throw url2;
        }
    }

    public static void /**
     * Parses the first name=value pair of a Set-Cookie header and sets it into the response.
     */
    ʽ(String setCookie, HttpConnection.Response res) {
        if (setCookie == null)
            return;

        // simple because parsing a set-cookie starts with name=value and ends at the first ;
        CharacterReader sc = new CharacterReader(setCookie);
        String key = sc.consumeTo('=').trim();
        sc.consume(); // =
        String val = sc.consumeTo(';').trim();
        if (!key.isEmpty())
            res.cookie(key, val);
        sc.close();
    }

    public static LinkedHashSet /**
     * Collects the request's cookies as name=value strings.
     */
    ʾ(Connection.Request request) {
     LinkedHashSet<String> cookies = new LinkedHashSet<>();
        for (Map.Entry cookie : request.cookies().entrySet()) {
            cookies.add(cookie.getKey() + "=" + cookie.getValue());
        }
        return cookies;
    }

    public static void /**
     * Store the headers to the cookie handler.
     */
    ʿ(HttpConnection.Request req, HttpConnection.Response res, URL url, Map<String, List<String>> headers) throws IOException {
        req.ˋ().put(ʼ(url), headers);

        // parse and set the cookies into jsoup
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String name = entry.getKey();
            List<String> values = entry.getValue();
            if (name.equalsIgnoreCase("Set-Cookie")) {
                for (String val : values) {
                    ʽ(val, res);
                }
            }
        }
    }

}
