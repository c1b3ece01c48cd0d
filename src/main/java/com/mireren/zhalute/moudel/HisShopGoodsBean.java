/*
 * Answer with an error code and a list of goods rows; each row gives name, main picture, platform
 * goods number, price type, market and sale price and Int_sell, all as Strings.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * A shop's goods. An ID of "0" stands for the shop itself.
 */
public class HisShopGoodsBean {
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
        private String 商品名称;
        private String 商品主图;
        private String 货号_平台;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private String Int_sell;
        /**
         * This is the only field in the row with a setter, so it can change after the row exists;
         * as a Java boolean it starts false until setSelect is called.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public String get货号_平台() {
            return 货号_平台;
        }

        public String get价格_type() {
            return 价格_type;
        }

        public String get市场价() {
            return 市场价;
        }

        public String get销售价() {
            return 销售价;
        }

        public String getInt_sell() {
            return Int_sell;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
