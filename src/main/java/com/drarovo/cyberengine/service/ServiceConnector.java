/*
 * Holds the fixed service addresses that requests are built from: mobile and web service
 * endpoints, an image folder, a file handler folder and two more addresses, each exposed as a
 * constant and through a static getter.
 */
package com.drarovo.cyberengine.service;

public abstract class ServiceConnector {
    public static final String baseURL = "http://service.example/AppService/Service_Mobile.svc/";
    public static final String webBaseURL = "http://service.example/AppService/Service_Web.svc/";
    private static final String baseImageURL = "http://service.example/AppService/PROFILE_IMAGE/";
    private static final String baseFileHandlerURL = "http://service.example/AppService/File_Handler/";
    /**
     * Has package-private access, unlike the other getters, so outside the package the mobile base
     * address can be read only through the public baseURL field.
     */
    static String getBaseURL(){
        return baseURL;
    }

    public static String getWebBaseURL() {
        return webBaseURL;
    }

    public static String getBaseImageURL() {
        return baseImageURL;
    }

    public static String getBaseFileHandlerURL() {
        return baseFileHandlerURL;
    }

    public static final String baseLeaveURL = "http://192.168.1.60/AppWebAPITest/";

    public static String getBaseLeaveURL() {
        return baseLeaveURL;
    }

    /**
     * Ends with a query-string marker, so callers append parameters straight after it with no
     * extra separator.
     */
    public static final String leaveBaseUrl = "http://service.example/MobileWebviewLogin.aspx?";

    public static String getLeaveBaseUrl() {
        return leaveBaseUrl;
    }
}
