/*
 * Three String fields exposed through getters alone; nothing in the class sets them, so they stay
 * null until filled from outside.
 */
package com.mireren.zhalute.moudel;

/**
 * One channel row of the about-us list.
 */
public class AboutUsBean {
    private String Channel_icon;
    private String Channel_Name;
    private String Channel_Name_English;

    public String getChannel_icon() {
        return Channel_icon;
    }

    public String getChannel_Name() {
        return Channel_Name;
    }

    public String getChannel_Name_English() {
        return Channel_Name_English;
    }
}
