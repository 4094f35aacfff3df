/*
 * Models the order confirmation reply as one DataBean holding the order total, one AddressBean and
 * one GoodsBean. Every class here implements Serializable, so the reply can be passed on through
 * Java serialization as a single object graph. That serialization fails with
 * NotSerializableException on any reachable object that is not serializable, so a new nested bean
 * must implement Serializable as well.
 */
package com.lc.sth.shantouhui.request;

import java.io.Serializable;

// Reply of Goods/generateOrder ({code, message, data}), filled by Gson.
public class ConFirmOrderBody implements Serializable {
    /**
     * Null if the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so one is derived from the class shape and changes whenever
     * fields are added, removed or renamed.
     */
    public static class DataBean implements Serializable {
        /**
         * total is a string, so parse it before arithmetic.
         */
        private String total;
        /**
         * A single object, not a list, and null when the key is absent.
         */
        private AddressBean address;
        private GoodsBean goods;

        public String getTotal() {
            return total;
        }

        public AddressBean getAddress() {
            return address;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class AddressBean implements Serializable {
            private String name;
            private String phone;
            private String prov;
            private String address;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProv() {
                return prov;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class GoodsBean implements Serializable {
            private String id;
            private String title;
            private String picurl;
            /**
             * price, num and freight are all strings, so parse each one before computing a line
             * total.
             */
            private String price;
            private String num;
            private String attr;
            private String freight;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getAttr() {
                return attr;
            }

            public String getFreight() {
                return freight;
            }
        }
    }
}
