package com.drarovo.cyberengine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.drarovo.cyberengine";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "5.5";
  public static final String baseURL = "http://app-server.example/AppService/Service_Mobile.svc/";
  public static final String baseFileHandlerURL = "http://app-server.example/AppService/File_Handler/";
  public static final String baseImageURL = "http://app-server.example/AppService/PROFILE_IMAGE/";
  public static final String webBaseURL = "http://app-server.example/AppService/Service_Web.svc/";
  public static final String leaveBaseUrl = "http://app-server.example/MobileWebviewLogin.aspx?";
}
