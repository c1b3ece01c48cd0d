/*
 * Order detail answer: a header with the order id, state id, receiver name, phone and address,
 * shop remark, delivery subtotal, goods count, total, pay type, and publish and pay dates, then
 * one Data entry per shop. Each Data entry holds its own Products. Every value is a String read
 * through a getter, and no setter exists, so nothing in this class changes them.
 */
package com.mireren.zhalute.moudel;

import java.util.List;

/**
 * One order: receiver, totals, pay type and dates, and one entry per shop with its products.
 */
public class MarkerOrderDetailBean {
    private String errorCode;
    private String OrderID;
    private String OrderNm_state_ID;
    private String 收货人_姓名;
    private String 收货人_手机号码;
    private String 收货人_详细地址;
    private String 订单_店铺_备注;
    private String 订单_快递小计;
    /**
     * The goods count is text, so any sum or comparison needs parsing first.
     */
    private String 订单_商品数量;
    private String 订单_总额;
    private String Pay_type;
    private String PubDate;
    private String PubDate_付款日期;
    /**
     * There is one entry per shop and each entry's Products list holds that shop's lines, so an
     * order's products are reached by walking both levels.
     */
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getOrderID() {
        return OrderID;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public String get收货人_姓名() {
        return 收货人_姓名;
    }

    public String get收货人_手机号码() {
        return 收货人_手机号码;
    }

    public String get收货人_详细地址() {
        return 收货人_详细地址;
    }

    public String get订单_店铺_备注() {
        return 订单_店铺_备注;
    }

    public String get订单_快递小计() {
        return 订单_快递小计;
    }

    public String get订单_商品数量() {
        return 订单_商品数量;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public String getPay_type() {
        return Pay_type;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getPubDate_付款日期() {
        return PubDate_付款日期;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String Account_ID;
        private String Site_title;
        private String Member_ID_admin;
        private String Member_ID_Parent;
        private String Shop_tel;
        /**
         * The field is named like its type; in Java, Products means this field where a variable is
         * expected and the nested class where a type is expected.
         */
        private List<Products> Products;

        public String getAccount_ID() {
            return Account_ID;
        }

        public String getSite_title() {
            return Site_title;
        }

        public String getMember_ID_admin() {
            return Member_ID_admin;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public String getShop_tel() {
            return Shop_tel;
        }

        public List<Products> getProducts() {
            return Products;
        }

        /**
         * A product line of one shop. Price, Num and 运费 are Strings, so a line total such as 销售价
         * "12.50" times Num "2" = 25.00 needs both parsed by the reader.
         */
        public static class Products {
            private String Product_ID;
            private String 商品名称;
            private String 商品主图;
            private String Model_Value_str;
            private String 销售价;
            private String Num;
            private String 运费;

            public String getProduct_ID() {
                return Product_ID;
            }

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
        }
    }
}
