package com.mireren.zhalute.moudel;

/**
 * Vote results: each option's count and its share as a fraction.
 */
public class VoteResultBean {

    public static class Data {
        private String VoteName;
        private String Int_count;
        private String Percent;

        public String getVoteName() {
            return VoteName;
        }

        public String getInt_count() {
            return Int_count;
        }

        public String getPercent() {
            return Percent;
        }
    }
}
