package com.example.achcoasystemad.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /** The server's address, the one setting for it. */
    public static String server = "http://127.0.0.1:8080/";

    /**
     * The interface's address with the parameters as its query, e.g. server + "login?mobile=1&password=2".
     */
    public static String getRequestUrl(String api, Map<String, Object> map) {
        StringBuilder url = new StringBuilder(server).append(api);
        String separator = "?";
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = "&";
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
