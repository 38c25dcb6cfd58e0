// Stand-in for the BeeFramework library: the server address (system property "serviceUrl").
package com.BeeFramework.model;

public class BeeQuery {
    public static String serviceUrl() {
        String url = System.getProperty("serviceUrl");
        if (url == null || url.length() == 0) {
            url = "http://127.0.0.1:8080";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static int environment() {
        return 1; // production; 2 would mean a debug build
    }
}
