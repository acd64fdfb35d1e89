package com.valsavia.musician;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valsavia.musician";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cprod";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.1.0";
  public static final String IP = "https://api.musician.example/";
  public static final String WEB_URL = "http://m.musician.example/";
  public static final String WEB_WORK_URL = "https://work.musician.example/";
  public static final String USER_SERVICE_URL = "http://m.musician.example/html/agreement.html";
  public static final String USER_PROXY_URL = "http://m.musician.example/html/privacy.html";
  public static final String USER_UNLOGIN_URL = "http://m.musician.example/app/";
}
