/*
 * Response holder with errorCode and a list of Data rows, each a creator with contact, location
 * and distance fields, all Strings with getters only. The coordinates are text, so any use of
 * Address_X and Address_Y as numbers needs parsing first, with null or non-numeric text handled
 * there.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * Creators near a point, nearest first; Address_X is the longitude and Address_Y the latitude.
 */
public class CreatorListBean {
    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String ID;
        private String RealName;
        private String Headimgurl;
        private String Job_business;
        private String Address;
        private String Address_X;
        private String Address_Y;
        private String Distance;
        private String Tel;
        /**
         * Kept as a String here, unlike the boolean field of the same name in ConcernSearchBean.
         */
        private String Bit_auth;

        public String getID() {
            return ID;
        }

        public String getRealName() {
            return RealName;
        }

        public String getHeadimgurl() {
            return Headimgurl;
        }

        public String getJob_business() {
            return Job_business;
        }

        public String getAddress() {
            return Address;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public String getDistance() {
            return Distance;
        }

        public String getTel() {
            return Tel;
        }

        public String getBit_auth() {
            return Bit_auth;
        }
    }
}
