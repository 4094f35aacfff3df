/*
 * Maps one order's detail reply: buyer name, phone and address; the ordered goods' title, picture
 * and price; and the chosen attr, numbers, freight, money and creation time. Every field, id
 * included, is a String. Amounts are neither parsed nor checked here, so any arithmetic on them is
 * up to the caller.
 */
package com.lc.sth.shantouhui.request;

// Reply of GoodsOrder/info ({code, message, data}), filled by Gson.
public class OrderDetailesBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String id, unlike the int ids in several other reply models, so it is compared as
         * text.
         */
        private String id;
        private String username;
        private String phone;
        private String address;
        private String goods_title;
        private String goods_picurl;
        private String goods_price;
        private String attr;
        private String numbers;
        private String freight;
        private String money;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_picurl() {
            return goods_picurl;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getAttr() {
            return attr;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getFreight() {
            return freight;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
