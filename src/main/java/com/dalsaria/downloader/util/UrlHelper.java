package com.dalsaria.downloader.util;

/**
 * Makes a download address fit for {@link java.net.URL}: scheme-relative or scheme-less
 * addresses get http, spaces are escaped.
 */
public class UrlHelper {

    public static String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        String resolved = url.trim().replace(" ", "%20");
        if (resolved.startsWith("//")) {
            resolved = "http:" + resolved;
        } else if (!resolved.contains("://")) {
            resolved = "http://" + resolved;
        }
        return resolved;
    }
}
