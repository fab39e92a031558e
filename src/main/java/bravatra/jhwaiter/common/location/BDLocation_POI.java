/*
 * Lets the user pick a place on a Baidu map and returns it to the caller. When the first usable
 * location fix arrives, the map centers there. Each time the map stops moving, the center is
 * reverse-geocoded and the nearby points of interest fill the list. Typing in the text field runs
 * a city keyword search that replaces the same list. Both searches write into one shared list that
 * backs the adapter. Tapping an entry sends its name and coordinates back through setResult and
 * closes the activity. onCreate builds the map, location client, adapter and search objects,
 * onStart starts locating, and onDestroy releases all of them.
 */
package bravatra.jhwaiter.common.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.location_adapter.POI_adapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * poi检索
 */
public class BDLocation_POI extends Activity implements BaiduMap.OnMapLoadedCallback {
    private static final String TAG = "BDLocation_POI";
    @Bind(R.id.tv_poi_city)
    TextView tv_poi_city;
    @Bind(R.id.ed_poi_place)
    EditText ed_poi_place;
    @Bind(R.id.img_poi_icon)
    ImageView img_poi_icon;
    @Bind(R.id.mapView_Poi)
    MapView mMapView;
    @Bind(R.id.list_result)
    ListView list_result;
    POI_adapter adapter;
    /**
     * Backs the adapter. Each entry maps "name", "addr", "latitude" and "longitude" to strings.
     * Both search listeners clear and refill it, so the newest result set always replaces the last
     * one.
     */
    List<Map<String,String>> list = new ArrayList<>();
    List<PoiInfo> infoList = null;

    // 定位相关
    private Context mContext;
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    private float radius;
    private double user_longitude;
    private double user_latitude;
    private BaiduMap mBaiduMap;

    private String place = "";
    private String city = "";
    /**
     * latLng stays null until the first accepted fix and then keeps that position. ChangeLatLng
     * holds the map center after the latest move.
     */
    LatLng latLng, ChangeLatLng;
    PoiSearch mpoisearch;
    GeoCoder mgeocoder;
    /**
     * Only the first accepted fix moves the map. Later fixes, which arrive about once a minute,
     * are ignored.
     */
    private boolean isFirst = true;
    /**
     * Read from the launching intent with a default of 0, then sent back as the result code.
     */
    private int requestCode;


    private MyLocationConfiguration.LocationMode mLocationMode;
    OnGetPoiSearchResultListener PoiSearchlistener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The list is cleared before the null check, so a search with no points of interest
            // leaves an empty list on screen.
            list.clear();
            infoList=poiResult.getAllPoi();
            if(infoList==null) {
                adapter.notifyDataSetChanged();
            }
            else {
                addPoiResults(infoList);//添加list数据
                // The PoiInfo entries have already been copied into maps, so only the strings in
                // list are kept.
                infoList.clear();
            }
            Log.d(TAG, "onGetPoiResult: ");
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };
    OnGetGeoCoderResultListener GeoCoderlistener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            Log.d(TAG, "onGetGeoCodeResult: ");
        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            Log.d(TAG, "onGetReverseGeoCodeResult: ");
            // A missing result or any error empties the list rather than leaving stale entries
            // from an earlier position.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                list.clear();
                infoList = reverseGeoCodeResult.getPoiList();
                addPoiResults(infoList);//添加list数据
                // getPoiList can return null. addPoiResults already skips null, but clear would
                // not.
                if(infoList!=null)
                 infoList.clear();
            }
            else{
                list.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdlocation_poi);
        // Binding must come before initView, which reads the bound text views.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initDo();
        initMap();
        // The client is only configured here. It starts in onStart, after initPOI has created the
        // geocoder that the first fix uses.
        initLocation();
        // The adapter must exist before any search result arrives, since both listeners call
        // notifyDataSetChanged on it.
        initAdapter();
        initPOI();
    }
    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener=new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            //开始拖动时
            Log.d(TAG, "onMapStatusChangeStart: ");
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            //因其他原因移动
            Log.d(TAG, "onMapStatusChangeStart: ");

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            //改变中
        }

        // This fires after a drag and also after each animateMapStatus. A first fix therefore
        // causes two reverse-geocode requests: one from the location listener and one when the pan
        // animation ends.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //结束改变
            Log.d(TAG, "onMapStatusChangeFinish: lat ==  "+user_latitude);
            Log.d(TAG, "onMapStatusChangeFinish: latitude ==  "+mapStatus.target.latitude);
            double latitude = mapStatus.target.latitude;
            double longitude = mapStatus.target.longitude;
            ChangeLatLng = new LatLng(latitude, longitude);

            ReversePoi(ChangeLatLng);
        }
    };
    @Override
    protected void onStart() {
        mBaiduMap.setMyLocationEnabled(true);
        // The check keeps the client from being started twice when the activity returns to the
        // foreground.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The listener is unregistered before the client stops, so no fix reaches the activity
        // after teardown.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        ButterKnife.unbind(this);
        mpoisearch.destroy();
        mgeocoder.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.img_poi_back, R.id.img_location_poi})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_poi_back:
                finish();
                break;
            case R.id.img_location_poi:
                // Before the first fix there is no position to look up or pan to.
                if (latLng == null) {
                    break;
                }
                // latLng is the first fix, and user_latitude and user_longitude are only set with
                // it. Rebuilding latLng from them therefore gives the same point. The pan then
                // triggers one more reverse geocode when it finishes.
                ReversePoi(latLng);
                latLng = new LatLng(user_latitude, user_longitude);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
                break;

        }
    }

    private void initView() {
        // Typing is disabled until onMapLoaded, so no city search can start before the map has
        // loaded.
        ed_poi_place.setFocusable(false);
        ed_poi_place.setFocusableInTouchMode(false);
        if(getIntent()!=null){
            requestCode = getIntent().getIntExtra("requestCode", 0);
        }
        initCity();
    }

    private void initDo() {
        list_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Coordinates are stored as strings and parsed back here. For example, "38.04"
                // becomes 38.04.
                place=list.get(position).get("name");
                Back(place, Double.parseDouble(list.get(position).get("latitude")),Double.parseDouble(list.get(position).get("longitude")));
            }
        });
        ed_poi_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches again with the full field text. Results arrive in
                // PoiSearchlistener and replace the list. The city searched is the fixed name
                // given here, not the city field.
                mpoisearch.searchInCity((new PoiCitySearchOption())
                        .city("石家庄市")
                        .keyword(ed_poi_place.getText().toString()));

            }
        });
    }
    private void initCity(){
        city = tv_poi_city.getText().toString();

    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // Zoom level 15 is applied before any fix. Later pans keep that zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    }

    private void initLocation() {
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Uses Baidu's bd09ll coordinates, which the map accepts directly. A scan span of 60*1000
        // ms asks for a fix every 60 seconds.
        option.setCoorType("bd09ll");
        option.setScanSpan(60*1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);

    }
    private void initPOI(){

        mpoisearch = PoiSearch.newInstance();
        mpoisearch.setOnGetPoiSearchResultListener(PoiSearchlistener);
        mgeocoder = GeoCoder.newInstance();
        mgeocoder.setOnGetGeoCodeResultListener(GeoCoderlistener);
    }

    @Override
    public void onMapLoaded() {
        ed_poi_place.setFocusable(true);
        ed_poi_place.setFocusableInTouchMode(true);
    }

    //地图定位监听
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mMapView != null) {
                int locType = bdLocation.getLocType();

                // Only these four location types are used. Every other type, such as a failed fix,
                // is dropped without a message.
                switch (locType) {
                    case BDLocation.TypeGpsLocation:// GPS定位结果
                    case BDLocation.TypeNetWorkLocation:// 网络定位结果
                    case BDLocation.TypeOffLineLocation:// 离线定位结果
                    case 65:// 缓存定位结果
                        if(isFirst){
                            radius = bdLocation.getRadius();
                            user_latitude = bdLocation.getLatitude();
                            user_longitude = bdLocation.getLongitude();
                            MyLocationData data = new MyLocationData.Builder()//
                                    .accuracy(0) // 设置定位数据的精度信息，单位：米
                                    .latitude(user_latitude)//
                                    .longitude(user_longitude).build();

                            mBaiduMap.setMyLocationData(data);// 设置定位数据

                            // Direction display is off, and a null marker keeps the map's default
                            // location icon.
                            MyLocationConfiguration configuration = new MyLocationConfiguration(
                                    mLocationMode, false, null);
                            mBaiduMap.setMyLocationConfigeration(configuration);// 设置定位的样式

                            latLng = new LatLng(user_latitude, user_longitude);
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);

                            mBaiduMap.animateMapStatus(msu);
                            // The flag is cleared before the lookup, so a fix that arrives while
                            // the lookup runs does not move the map again.
                            isFirst = false;
                            ReversePoi(latLng);

                        }
                        break;
                }
            }
        }
    }
    private void initAdapter(){
        adapter =new POI_adapter(mContext,list);
        list_result.setAdapter(adapter);
    }
     //将参数放入intent中进行回调
    private void Back(String name, double latitude,double longitude) {
        Intent back = new Intent();
        back.putExtra("place", name);

        back.putExtra("resultCode", requestCode);

        back.putExtra("latitude", latitude);
        back.putExtra("longitude", longitude);
        setResult(requestCode, back);
        finish();
    }
    //将检索结果添加到List中
    private void addPoiResults(List<PoiInfo> infos) {
        if(infos!=null) {
            for (int i = 0; i < infos.size(); i++) {
                Map<String, String> map =new HashMap<>();
                map.put("name", infos.get(i).name);
                map.put("addr", infos.get(i).address);
                map.put("latitude", infos.get(i).location.latitude + "");
                map.put("longitude", infos.get(i).location.longitude + "");
                list.add(map);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据经纬度获取详细地址（地址，行政区号，区域名称）
     *
     */
    private void ReversePoi(LatLng latLng) {
        mgeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
