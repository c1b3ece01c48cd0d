/*
 * Parsed with Gson in BrandHasAppliedFragment, which matches JSON keys to these field names
 * exactly, so a name such as Site_title must keep the spelling the server sends. errorCode carries
 * the status and data the rows; data stays null when the key is absent.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * The brands a member applied to, in one Int_state.
 */
public class AppliedShopBean {
    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String Account_ID;
        private String Site_title;
        private String Site_Logo;
        private String Slogan;
        private String Int_state;

        public String getAccount_ID() {
            return Account_ID;
        }

        public String getSite_title() {
            return Site_title;
        }

        public String getSite_Logo() {
            return Site_Logo;
        }

        public String getSlogan() {
            return Slogan;
        }

        public String getInt_state() {
            return Int_state;
        }
    }
}
