/*
 * The outer class has no fields; the nested Data holds one member found by a search and exposes
 * getters only.
 */
package com.mireren.zhalute.moudel;

/**
 * Members found by a search; Bit_auth is a boolean here.
 */
public class ConcernSearchBean {

    public static class Data {
        private String ID;
        private String RealName;
        private String Headimgurl;
        private String Job_business;
        private String Address;
        private String Distance;
        private String Tel;
        /**
         * A primitive boolean, so an unset value reads false, while every other field is a String
         * that reads null when unset; its getter uses the get prefix rather than is.
         */
        private boolean Bit_auth;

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

        public String getDistance() {
            return Distance;
        }

        public String getTel() {
            return Tel;
        }

        public boolean getBit_auth() {
            return Bit_auth;
        }
    }
}
