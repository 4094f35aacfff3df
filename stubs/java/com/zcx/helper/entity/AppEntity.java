// Replacement for the zcx helper's AppEntity (table row base), written from this app's callers.
package com.zcx.helper.entity;

public class AppEntity {

    public String id;
}
