/*
 * Answer with an error code and a list of a product's models; each Data gives its ID, model value
 * name, product code and the settlement, sale and market prices, all as Strings read through
 * getters.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * A product's models with their code and prices.
 */
public class ProductModelBean {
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
        private String ModelValueName;
        private String 产品编码;
        /**
         * Three prices sit side by side as text, so comparing them needs parsing first.
         */
        private String 结算价;
        private String 销售价;
        private String 市场价;

        public String getID() {
            return ID;
        }

        public String getModelValueName() {
            return ModelValueName;
        }

        public String get产品编码() {
            return 产品编码;
        }

        public String get结算价() {
            return 结算价;
        }

        public String get销售价() {
            return 销售价;
        }

        public String get市场价() {
            return 市场价;
        }
    }
}
