/*
 * Holds only the nested Products type, a line with name, main picture, sale price, Num and model
 * text, all Strings; the outer class has no fields of its own.
 */
package com.mireren.zhalute.moudel;

/**
 * Order detail of a buyer; its products are listed for comments.
 */
public class ShopOrderDetailBean {

    public static class Products {
        private String 商品名称;
        private String 商品主图;
        private String 销售价;
        private String Num;
        private String Model_Value_str;

        public String get商品名称() {
            return 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public String get销售价() {
            return 销售价;
        }

        public String getNum() {
            return Num;
        }

        public String getModel_Value_str() {
            return Model_Value_str;
        }
    }
}
