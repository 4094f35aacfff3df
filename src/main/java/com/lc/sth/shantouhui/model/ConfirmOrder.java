/*
 * Models the order-preview reply as Gson builds it: data pairs the delivery address with the
 * chosen good, each a flat group of strings. Either part is null when its key is absent, so
 * screens must check both before reading fields.
 */
package com.lc.sth.shantouhui.model;

// Reply of Silvergoods/generateOrder ({code, message, data}), filled by Gson.
public class ConfirmOrder {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AddressBean address;
        private GoodBean good;

        public AddressBean getAddress() {
            return address;
        }

        public GoodBean getGood() {
            return good;
        }

        public static class AddressBean {
            private String name;
            private String phone;
            /**
             * prov and address are separate fields, so the caller has to join them to show a full
             * address line.
             */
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

        public static class GoodBean {
            private String picurl;
            private String title;
            private String money;
            /**
             * money and attr stay the server's strings; nothing here parses or formats them.
             */
            private String attr;

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getAttr() {
                return attr;
            }
        }
    }
}
