/*
 * Answer with an error code and a single Data object rather than a list. Data holds the brand's
 * AccountInfo list, the Remark and Int_state strings, and the ApplyList of members. AccountInfo
 * and ApplyList are nested in ZhengWeiBean itself, not in Data, so both are named as
 * ZhengWeiBean.AccountInfo and ZhengWeiBean.ApplyList.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * A brand's application page: the brand, the member's remark and state, and its certified members.
 */
public class ZhengWeiBean {
    private String errorCode;
    private Data data;

    public String getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The brand arrives as a list, not one object, so a reader has to pick an element of it;
         * the field is named like its type.
         */
        private List<AccountInfo> AccountInfo;
        private String Remark;
        /**
         * Int_state is text despite its name; compare it as a String or parse it.
         */
        private String Int_state;
        private List<ApplyList> ApplyList;

        public List<AccountInfo> getAccountInfo() {
            return AccountInfo;
        }

        public String getRemark() {
            return Remark;
        }

        public String getInt_state() {
            return Int_state;
        }

        public List<ApplyList> getApplyList() {
            return ApplyList;
        }
    }

    public static class AccountInfo {
        private String Site_Logo;
        private String Slogan;
        private String Site_title;
        private String Shop_Introduction;

        public String getSite_Logo() {
            return Site_Logo;
        }

        public String getSlogan() {
            return Slogan;
        }

        public String getSite_title() {
            return Site_title;
        }

        public String getShop_Introduction() {
            return Shop_Introduction;
        }
    }

    public static class ApplyList {
        private String ID;
        private String RealName;
        private String Headimgurl;
        private String Tel;

        public String getID() {
            return ID;
        }

        public String getRealName() {
            return RealName;
        }

        public String getHeadimgurl() {
            return Headimgurl;
        }

        public String getTel() {
            return Tel;
        }
    }
}
