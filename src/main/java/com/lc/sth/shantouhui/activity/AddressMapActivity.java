/*
 * Lets the user pick an address on a map. A continuous low-power location fix moves the camera to
 * the user on the first success, and every finished camera move puts one marker at the map centre
 * and runs a nearby POI search there. When that search returns hits, the first one fills the list
 * header as the current place and is kept in ssq, ssx and ssz, and the rest fill the list. Typing
 * a keyword and pressing the editor action runs a keyword search instead. Tapping the header or a
 * row finishes with RESULT_OK and the extras "ssq", "xxa" and "xxn", which hold the region, the
 * detail address and the place name.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.AddressAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the map's own LocationSource: fixes arrive from AMapLocationClient in onLocationChanged
 * and are passed to the map's location layer through mListener.
 */
public class AddressMapActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener,PoiSearch.OnPoiSearchListener, AMap.OnMapTouchListener {


    @BoundView(R.id.map)
    private MapView mapView;
    @BoundView(isClick = true,value = R.id.iv_left)
    private ImageView iv_left;//返回箭头
    @BoundView(R.id.et_search)
    private EditText etsearch;//搜索框
    @BoundView(R.id.list_view)
    private ListView listView; // 定位列表
    /**
     * ssq, ssx and ssz hold the region (province, city and district joined), the snippet and the
     * title of the first nearby hit. They stay null until a search returns at least one item.
     */
    private TextView poiText,locationText;
    private RelativeLayout rl_location;
    private String ssq,ssx,ssz;

    private AddressAdapter adapter;
    /**
     * Centre for nearby searches. Each successful fix sets it, and the target of each finished
     * camera move then overwrites it.
     */
    private LatLng latlng;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    /**
     * The latest query sent. onPoiSearched compares each result's query with it to drop replies to
     * earlier searches.
     */
    private PoiSearch.Query query; //Poi查询条件类
    /**
     * After a non-empty search this holds every hit except the first, so list position p (the
     * header is at 0) maps to index p-1.
     */
    private List<PoiItem> poiItems; // poi数据
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards each good fix through
     * it.
     */
    private OnLocationChangedListener mListener = null;
    private AMapLocationClient mLocationClient;

    private String deepType = "";
    /**
     * Keeps the failure toast to one per screen instead of one per failing fix of the 2-second
     * polling.
     */
    private boolean isShowToast;
    /**
     * Search area for every query, filled from the province name of the fix.
     */
    private String city;
    private AMap aMap;
    /**
     * True until the first successful fix, which moves the camera and then stops the client.
     */
    private boolean isFirstLoc=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        adapter = new AddressAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new mOnItemClickListener());
        mapView.onCreate(savedInstanceState);
        // The header takes list position 0, which shifts every POI row down by one;
        // mOnItemClickListener subtracts one to undo this.
        View headView = getLayoutInflater().inflate(R.layout.list_head_view, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        poiText = (TextView) headView.findViewById(R.id.poi_text);
        locationText = (TextView) headView.findViewById(R.id.location_text);
        rl_location = (RelativeLayout) headView.findViewById(R.id.rl_location);
        rl_location.setOnClickListener(this);
        listView.addHeaderView(headView);
        // The camera listener is what starts nearby searches, so it has to be registered before
        // the location code can move the camera.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
        }
        // startLocation uses aMap, so it has to run after the map is fetched above.
        startLocation();
        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String name =etsearch.getText().toString().trim();
                if(!TextUtils.isEmpty(name)){
                    doSearchQuery(name);
                    InputMethodManager imms = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method reports itself active.
                    boolean isOpens=imms.isActive();
                    if(isOpens)
                    {
                        imms.hideSoftInputFromWindow(etsearch.getWindowToken(), 0);
                    }
                }else {
                    UtilToast.show("请输入搜索内容");
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }

        });



    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_location:
                // The header returns a result only after a nearby search has filled ssq. Before
                // that, the tap does nothing.
                if(!TextUtils.isEmpty(ssq)){
                    Intent intent =new Intent();
                    // These keys match the row-click path: "ssq" is the region, "xxa" the detail
                    // address and "xxn" the place name.
                    intent.putExtra("ssq",ssq);
                    intent.putExtra("xxa",ssx);
                    intent.putExtra("xxn",ssz);
                    setResult(RESULT_OK,intent);
                    AddressMapActivity.this.finish();
                }

                break;
        }
    }

    /**
     * 权限
     */
    private void initPermission() {
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (AndPermission.hasPermission(this, permission)) {
            startLocation();
        } else {
            AndPermission.with(this).requestCode(100).permission(permission).send();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client is built only once. Later calls only reapply the location style and source to
        // the map.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置为持续定位
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位时间间隔
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.dw));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.myLocationType(5);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source makes the map call activate, which stores
        // mListener and starts the client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setOnMapTouchListener(this);
    }

    /**
     * 定位监听器
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // Error code 0 marks a usable fix. Any other code is logged and shows at most one
            // toast.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间

                // The fix becomes the search centre until the first camera move finishes and
                // replaces it.
                latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                city =amapLocation.getProvince();
                Log.v("sly",city+"______");

                // Forwarding the fix lets the map draw the location marker styled in
                // startLocation.
                mListener.onLocationChanged(amapLocation);// 定位生效回调信息

                // 首次定位后移动镜头并停止定位
                if (isFirstLoc) {
                    // Only the first fix moves the camera, to zoom 14 over 1000 ms. When that move
                    // finishes, the first nearby search starts, and the client is stopped and
                    // destroyed here, ending the 2-second polling.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14), 1000, null);
                    isFirstLoc = false;
                    //停止定位
                    mLocationClient.stopLocation();
                    //销毁定位客户端。
                    mLocationClient.onDestroy();
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                if(!isShowToast){
                    Toast.makeText(getApplicationContext(),"定位失败",Toast.LENGTH_LONG).show();
                    isShowToast = true;
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * 激活定位
     *
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        mListener = onLocationChangedListener;
        // Relies on startLocation having created mLocationClient before the map activates this
        // source.
        mLocationClient.startLocation();

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (null != mLocationClient) {
            //停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
        // Setting the field to null means a second call, such as the one from onDestroy, skips the
        // stop and destroy calls.
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A null position keeps the previous centre.
        if (cameraPosition != null) {
            latlng = cameraPosition.target;
        }
        // Clearing first leaves only one marker, at the new centre.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latlng));
        // An empty keyword makes doSearchQuery search in a circle around the centre instead of by
        // name.
        doSearchQuery("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Stops and destroys the location client, which is otherwise left polling when no fix
        // has succeeded before the screen closes.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Builds a fresh first-page query for up to 20 items in city. Only an empty keyword adds a
     * 5000 m circle around latlng, so a typed search covers the whole area. Because query is
     * replaced, a reply still pending from an earlier call fails the match in onPoiSearched.
     */
    protected void doSearchQuery(String keywords) {
        aMap.setOnMapClickListener(null);// 移除地图点击监听
        int currentPage = 0;

        query = new PoiSearch.Query(keywords, deepType, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
// 设置每页最多返回多少条poiitem
        query.setPageSize(20);
// 设置查询页码
        query.setPageNum(currentPage);



        // latlng has to be set by a fix or a camera move before any search is made.
        LatLonPoint  lp = new LatLonPoint(latlng.latitude, latlng.longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (TextUtils.isEmpty(keywords)) {
// 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        }
        poiSearch.searchPOIAsyn();// 异步搜索
    }
    @Override
    public void onPoiSearched(PoiResult poiResults, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResults != null && poiResults.getQuery() != null) {// 搜索poi的结果
                // Drops results for any query other than the latest one.
                if (poiResults.getQuery().equals(query)) {// 是否是同一条
                    poiResult = poiResults;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议
                    // With no items, the header keeps its previous contents and the list is
                    // emptied.
                    if (poiItems.size() > 0) {
                        // The first hit fills the header as the current place and sets the values
                        // that a header tap returns.
                        poiText.setText("[当前位置]"+poiItems.get(0).getTitle());
                        locationText.setText(poiItems.get(0).getSnippet());
                        ssq = poiItems.get(0).getProvinceName()+poiItems.get(0).getCityName()+poiItems.get(0).getAdName();//省市区
                        ssx = poiItems.get(0).getSnippet();//详细地址
                        ssz = poiItems.get(0).getTitle();//详细名称
                        // Removing it stops the header and the list from showing the same place.
                        // For example, 20 hits give a header plus 19 rows.
                        poiItems.remove(0);
                        adapter.setData(poiItems);
                    } else {
                        adapter.setData(poiItems);
                    }
                } else {
                    Log.e("无结果", "无结果");
                }
            }
        } else {
            Log.e("无结果", "无结果");
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Maps a tapped row back to poiItems. The header holds position 0, so row 1 is
     * poiItems.get(0), which is the second hit of the search.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A result is returned only when the list has POI rows to pick.
            if(poiItems!=null&&poiItems.size()!=0){
                Intent intent =new Intent();
                intent.putExtra("ssq",poiItems.get(position-1).getProvinceName()+poiItems.get(position-1).getCityName()+poiItems.get(position-1).getAdName());
                intent.putExtra("xxa",poiItems.get(position-1).getSnippet());
                intent.putExtra("xxn",poiItems.get(position-1).getTitle());
                setResult(RESULT_OK,intent);
                AddressMapActivity.this.finish();
            }

        }

    }
}
