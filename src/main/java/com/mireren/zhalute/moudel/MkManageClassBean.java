package com.mireren.zhalute.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a member's shop categories.
 */
public class MkManageClassBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, because the list hands a row to the editor as an intent extra.
     */
    public static class DataBean implements Serializable {
        private String ID;
        private String ClassName;
        private String Int_order;
        private String Icon;

        public String getID() {
            return ID;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getInt_order() {
            return Int_order;
        }

        public String getIcon() {
            return Icon;
        }
    }
}
