// Stand-in for the AMap search SDK: no search service here; searches a small place list held here (Guangzhou) by keyword, region and radius, answering on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private static final PoiItem[] PLACES = {
            place(23.13200, 113.32260, "天河城", "天河路208号", "天河区"),
            place(23.13180, 113.32720, "正佳广场", "天河路228号", "天河区"),
            place(23.13350, 113.31800, "购书中心", "天河路123号", "天河区"),
            place(23.13880, 113.32360, "天河体育中心", "天河路299号", "天河区"),
            place(23.11900, 113.32600, "花城广场", "珠江新城花城大道", "天河区"),
            place(23.15050, 113.32450, "广州东站", "林和西路1号", "天河区"),
            place(23.10660, 113.32450, "广州塔", "阅江西路222号", "海珠区"),
            place(23.18000, 113.29600, "白云山风景区", "广园中路801号", "白云区"),
    };

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** The stand-in places carry no category, so the type narrows nothing. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The list is filtered on the calling thread and only the answer is posted, always with the
     * success code; the real SDK searches the network off the caller's thread and can report
     * failures.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String kw = query.keyword;
        String city = query.city;
        for (PoiItem p : PLACES) {
            // Matching is a plain substring test on title or snippet, and the city must equal the
            // province or start the city name, unlike the service's own search.
            if (!TextUtils.isEmpty(kw) && !p.getTitle().contains(kw) && !p.getSnippet().contains(kw)) continue;
            if (!TextUtils.isEmpty(city) && !city.equals(p.getProvinceName()) && !p.getCityName().startsWith(city)) continue;
            if (bound != null && distance(bound.center, p.getLatLonPoint()) > bound.radius) continue;
            found.add(p);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static PoiItem place(double lat, double lon, String title, String snippet, String district) {
        return new PoiItem(new LatLonPoint(lat, lon), title, snippet, "广东省", "广州市", district);
    }
}
