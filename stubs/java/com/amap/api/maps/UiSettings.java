// Stand-in for the AMap map SDK: no map here; the stand-in map draws no controls.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
