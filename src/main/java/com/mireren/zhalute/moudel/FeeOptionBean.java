package com.mireren.zhalute.moudel;

/**
 * One fee option: its name, its money and how many may take it.
 */
public class FeeOptionBean {
    private String FeeName;
    private String FeeMoney;
    private String NumLimit;

    public String getFeeName() {
        return FeeName;
    }

    public void setFeeName(String feeName) {
        FeeName = feeName;
    }

    public String getFeeMoney() {
        return FeeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        FeeMoney = feeMoney;
    }

    public String getNumLimit() {
        return NumLimit;
    }

    public void setNumLimit(String numLimit) {
        NumLimit = numLimit;
    }
}
