/*
 * Answer with an error code and a page of orders. Each DataBean order has an int ID, an order
 * number, totals of count, money and freight as Strings, and its Products, each of which carries
 * its own StateName.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * One page of a maker's orders in one state, each with its products.
 */
public class MarkerOrderListBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * ID is the only int here; the other ids and all totals are Strings, so ID compares
         * numerically and the rest only as text.
         */
        private int ID;
        private String OrderNm_ID;
        private String 合计数量;
        private String 合计金额;
        private String 合计运费;
        private List<Products> Products;

        public int getID() {
            return ID;
        }

        public String getOrderNm_ID() {
            return OrderNm_ID;
        }

        public String get合计数量() {
            return 合计数量;
        }

        public String get合计金额() {
            return 合计金额;
        }

        public String get合计运费() {
            return 合计运费;
        }

        public List<Products> getProducts() {
            return Products;
        }

        public static class Products {
            private String 商品名称;
            private String 商品主图;
            private String Model_Value_str;
            private String 销售价;
            private String Num;
            private String 运费;
            /**
             * The state is carried on each product line, so each line of one order holds its own
             * state text.
             */
            private String StateName;

            public String get商品名称() {
                return 商品名称;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public String get销售价() {
                return 销售价;
            }

            public String getNum() {
                return Num;
            }

            public String get运费() {
                return 运费;
            }

            public String getStateName() {
                return StateName;
            }
        }
    }
}
