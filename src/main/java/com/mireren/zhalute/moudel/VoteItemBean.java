/*
 * Wraps the nested Data type: an option name read through a getter, and a select flag that starts
 * false and can be set.
 */
package com.mireren.zhalute.moudel;

/**
 * Vote options before voting.
 */
public class VoteItemBean {

    public static class Data {
        private String VoteName;
        private boolean select;

        public String getVoteName() {
            return VoteName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
