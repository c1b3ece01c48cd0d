/*
 * Response holder with errorCode, a list of Data rows and a setter for that list; setData lets the
 * whole list be replaced. Each row carries brand fields, and setCheck can mark it individually.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * Brand list and brand category tabs; a tab's name is in Int_Order_ABC.
 */
public class BrandApplicationBean {
    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String ID;
        private String Site_title;
        private String Site_Logo;
        private String Slogan;
        private String Int_Order_ABC;
        /**
         * A primitive boolean, so it reads false rather than null when never set.
         */
        private boolean check;

        public String getID() {
            return ID;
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

        public String getInt_Order_ABC() {
            return Int_Order_ABC;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
