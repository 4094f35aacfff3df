/*
 * Models the address list reply as a bare list of DataBean rows under data, with no page counters.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Address/index ({code, message, data}), filled by Gson.
public class AddressListBody {
    /**
     * Null rather than empty when the key is missing, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AppRecyclerAdapter.Item {
        /**
         * id and status are ints, so a missing key reads as 0 and a non-numeric value makes Gson
         * throw.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * prov and address are separate strings; neither holds the other.
         */
        private String prov;
        private String address;
        private int status;

        public int getId() {
            return id;
        }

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

        public int getStatus() {
            return status;
        }
    }
}
