/*
 * The outer class declares no fields of its own. The nested DataBean holds one shop row and
 * exposes getters only; every value in it is kept as a String, including the score, distance and
 * cost.
 */
package com.mireren.zhalute.moudel;

/**
 * Shops near a point, for the shop rows of the creator map.
 */
public class AccountListDataBean {

    /**
     * Static nested, so it can be created without an outer instance; any field left unset stays
     * null, so code that formats Int_score or Distance needs to handle null.
     */
    public static class DataBean {
        private String ID;
        private String Site_title;
        private String Site_Logo;
        private String Int_score;
        private String Distance;
        private String Des1;
        private String Des2;
        private String Icon1;
        private String Icon2;
        private String CostPerPerson;

        public String getID() {
            return ID;
        }

        public String getSite_title() {
            return Site_title;
        }

        public String getSite_Logo() {
            return Site_Logo;
        }

        public String getInt_score() {
            return Int_score;
        }

        public String getDistance() {
            return Distance;
        }

        public String getDes1() {
            return Des1;
        }

        public String getDes2() {
            return Des2;
        }

        public String getIcon1() {
            return Icon1;
        }

        public String getIcon2() {
            return Icon2;
        }

        public String getCostPerPerson() {
            return CostPerPerson;
        }
    }
}
