/*
 * Answer with an error code and a list of first-level channels; each DataBean has an ID, a name, a
 * flag and its ChannelTwo list, whose entries hold just a name.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * Talent channels, each with its second-level channels.
 */
public class TestBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String Channel_Name;
        /**
         * flag is the one value here with a setter; it starts false as a Java boolean until
         * setFlag is called, so it can mark a channel after the list is built.
         */
        private boolean flag;
        private List<ChannelTwoBean> ChannelTwo;

        public String getID() {
            return ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public List<ChannelTwoBean> getChannelTwo() {
            return ChannelTwo;
        }

        public static class ChannelTwoBean {
            private String Channel_Name;

            public String getChannel_Name() {
                return Channel_Name;
            }
        }
    }
}
