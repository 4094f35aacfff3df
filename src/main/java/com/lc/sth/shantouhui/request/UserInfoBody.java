/*
 * Maps a user profile reply and supports value comparison. The wrapper's equals and hashCode defer
 * to DataBean, which compares username, truename, sex, mobile and head_portrait_url. Both classes
 * are Serializable, so BeanCloneUtil.cloneTo can make a separate copy whose setters change only
 * the copy; equals then tells whether any field differs from the original.
 */
package com.lc.sth.shantouhui.request;

import java.io.Serializable;
import java.util.Objects;

// Reply of User/userinfo, filled by Gson; equal by value (the profile screen compares an edited copy).
public class UserInfoBody implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Objects.equals treats two null data as equal and a single null as unequal.
        return Objects.equals(data, ((UserInfoBody) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }

    public static class DataBean implements Serializable {
        private String username;
        private String truename;
        private int sex;
        private String mobile;
        private String head_portrait_url;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataBean d = (DataBean) o;
            // For example, two objects alike except for sex 1 versus 2 are unequal, while null
            // Strings on both sides count as equal.
            return sex == d.sex && Objects.equals(username, d.username) && Objects.equals(truename, d.truename)
                    && Objects.equals(mobile, d.mobile) && Objects.equals(head_portrait_url, d.head_portrait_url);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal objects always hash
            // alike.
            return Objects.hash(username, truename, sex, mobile, head_portrait_url);
        }
    }
}
