package com.mireren.zhalute;

/**
 * Server address and the ids this app is built for.
 */
public class Constants {
    /**
     * The backend handler; on the same host as the brand tabs' CommonHandler.ashx.
     */
    public static final String WxHandle = "http://api.brandlist.example/ajax/WxHandle.ashx";
    public static final String GROUPID = "1";
    public static final String ACCOUNT_ID = "1";
}
