/*
 * Runs a waiter's home map screen. It shows on-duty drivers around the waiter on a Baidu map,
 * polls the number of the waiter's orders, and offers and installs app updates. findDrivers posts
 * the waiter id, turns the reply into infos and the waiter's lat/lng, then clears the map, draws
 * one marker per driver and re-centres on the waiter. While the activity is resumed, a Timer
 * thread posts message 1 every 10 seconds. The main-thread handler answers it with
 * loadCallBillsTotals, which shows or hides the order panel and starts or stops OrderService. The
 * fields infos, lat, lng, hasDrivers and the one reused intent carry state between these callbacks
 * and the click handlers.
 */
package bravatra.jhwaiter.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.home.DriverInformationActivity;
import bravatra.jhwaiter.activity.home.Home_HelpAty;
import bravatra.jhwaiter.activity.home.MineAty;
import bravatra.jhwaiter.activity.home.OrderRecordType;
import bravatra.jhwaiter.activity.home.Setting_Aty;
import bravatra.jhwaiter.bean.MyApplication;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.dialog.DialogUtils;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.iFlytek.iFlytek;
import bravatra.jhwaiter.mobile.MarkerInfoUtil;
import bravatra.jhwaiter.mobile.ReturnMobile;
import bravatra.jhwaiter.service.LocationService;
import bravatra.jhwaiter.service.OrderService;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMap_Aty extends Activity {

    /**
     * ButterKnife assigns these view fields in onCreate and sets them back to null in onDestroy,
     * so they hold views only between those two calls.
     */
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ic_title_right)
    ImageView icTitleRight;

    @Bind(R.id.tv_help)
    TextView tv_help;// 召唤司机
    @Bind(R.id.rl_OrderNow)
    RelativeLayout rl_Order;//去点单的控件布局
    @Bind(R.id.tv_orderNum)
    TextView tv_orderNum;//去点单的控件上的订单数量

    /**
     * The map view's lifecycle is forwarded by hand: onResume, onPause and onDestroy each call the
     * matching MapView method.
     */
    @Bind(R.id.mapView)
    MapView mMapView;

    /**
     * Taken from MyApplication in onStart rather than onCreate, so onStop's stop() relies on
     * onStart having run first.
     */
    private LocationService locationService;// 百度定位服务
    /**
     * Only findDrivers sets these, from the server reply's object1, not from the location service.
     * Until a reply arrives they stay 0.0, so the locate button would centre the map on 0,0.
     */
    private double lat, lng;// 服务员定位地址，经纬度
    private BaiduMap mBaiduMap;// 获取地图对象
    /**
     * Replaced by a new list on each successful driver reply. setMarker reads it right after it is
     * filled.
     */
    List<MarkerInfoUtil> infos;// 已上班状态的司机列表

    /**
     * Each addOverlay call overwrites marker, so it holds only the most recently added marker.
     */
    Marker marker;
    ImageView ic_item_totu;
    TextView tv_item_name;
    TimerTask task;
    Timer timer;
    /**
     * One Intent is reused for every screen this activity opens. setClass changes the target, but
     * extras such as driverID from a marker tap stay on it for later launches.
     */
    Intent intent = new Intent();

    private Context context;            // 当前页面的上下文
    /**
     * Created in onCreate. loadCallBillsTotals uses it to start and stop OrderService as the order
     * count changes.
     */
    static Intent intentService = null; // 接单的Service
    /**
     * Points at the most recently created instance of this activity, set in onCreate.
     */
    public static HomeMap_Aty home_map; // 当前页面Activity
    /**
     * The initial 18 is replaced by Utiles.getId in initTitle and again in onCreate before the
     * first driver request is sent.
     */
    private long waiterID = 18;
    /**
     * Set to the number of entries in the reply, which includes entries that were skipped for
     * unparsable values.
     */
    private int driverCount = 0;// 在上班的司机数量
    /**
     * Gates the call-driver button in onClick. It is set by each successful driver reply.
     */
    private boolean hasDrivers = false;

    /**
     * Kept as a field so the update dialog's click listener can read the reply after onSuccess has
     * returned.
     */
    private ReturnMobile updateReply;
    private JSONObject jsonObject;
    String oldversion;
    /**
     * Static. It is set from the update reply's size and used as both the progress maximum and the
     * percentage divisor in downloadAPK's onLoading.
     */
    public static int totle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_map);
        // Binding must come before initTitle and initMap, because both use the bound views.
        ButterKnife.bind(this);
        context = this;
        home_map = this;
        // 初始化讯飞语音
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");
        // createUtility is called on the line above, before the iFlytek wrapper is built on this
        // context.
        iflytek = new iFlytek(context);
        intentService = new Intent(this, OrderService.class);
        initTitle();
        intoUpdate();
        // The reply to this request is delivered later on the main thread, after initMap has set
        // mBaiduMap. onResume sends a second request right after onCreate returns.
        waiterID = Long.valueOf(Utiles.getId(context));
        findDrivers(URL.FINDDRIVERS, waiterID);
        initMap();
    }

    /**
     * 开启定位
     */
    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        // 获取地图定位服务
        locationService = MyApplication.locationService;
        // The default client option is applied each time the activity starts, before the service
        // is started again.
        locationService.setLocationOption(locationService
                .getDefaultLocationClientOption());
        locationService.start();// 开启百度地图定位服务
    }

    /**
     * 加载司机并开启订单数量的定时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        findDrivers(URL.FINDDRIVERS, waiterID);
        mMapView.onResume();
        // A new Timer and task are created on each resume because onPause cancels the old Timer.
        // The first tick comes after 100 ms, then one every 1000 * 10 = 10,000 ms.
        task = new myTimerTask();
        timer = new Timer();
        timer.schedule(task, 100, 1000 * 10);
    }

    /**
     * 暂停地图并停止定时刷新
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // cancel stops further ticks, and purge drops the cancelled task. onResume builds a new
        // Timer after the field is cleared.
        timer.cancel();
        timer.purge();
        timer = null;
    }

    /**
     * 停止定位
     */
    @Override
    protected void onStop() {
        // The location service is stopped before super.onStop. onStart restarts it when the
        // activity becomes visible again.
        locationService.stop();
        super.onStop();
    }

    /**
     * 释放绑定控件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // After unbind the view fields are null again.
        ButterKnife.unbind(this);
    }


    /**
     * 标题栏
     */
    private void initTitle() {
        icTitleLeft.setVisibility(View.VISIBLE);
        icTitleLeft.setImageResource(R.mipmap.mine);
        tvTitleTitle.setText("聚合代驾");
        tvTitleTitle.setVisibility(View.VISIBLE);
        icTitleRight.setImageResource(R.mipmap.more);
        icTitleRight.setVisibility(View.VISIBLE);
        waiterID = Long.valueOf(Utiles.getId(context));

    }

    /**
     * 地图初始化
     */
    private void initMap() {

        mBaiduMap = mMapView.getMap();          // 获取地图对象
        mMapView.showZoomControls(false);       // 关闭缩放图标
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Only driver markers from setMarker carry an extra bundle. The waiter's own marker has
        // none, so tapping it opens nothing.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    MarkerInfoUtil infoutil = (MarkerInfoUtil) bundle.getSerializable("info");
                    intent.setClass(context, DriverInformationActivity.class);
                    // The tapped driver's id is passed as driverID to the driver information
                    // screen.
                    intent.putExtra("driverID", infoutil.getId());
                    startActivity(intent);
                }
                return false;
            }
        });
    }


    /**
     * 触发事件
     *
     * @param view
     */
    @OnClick({R.id.tv_help, R.id.rl_OrderNow, R.id.ic_title_right, R.id.ic_title_left, R.id.ic_home_Logation})
    public void onClick(View view) {

        // All five ids reach this method through the listeners attached in the view binder.
        switch (view.getId()) {
            case R.id.ic_title_left:// 打开左菜单
                intent.setClass(context, MineAty.class);
                startActivity(intent);
                break;
            case R.id.ic_title_right:
                intent.setClass(context, Setting_Aty.class);
                startActivity(intent);
                break;
            case R.id.tv_help: // 召唤司机
                // Until a driver reply arrives, hasDrivers is false, so a tap only shows the toast.
                if (hasDrivers) {
                    intent.setClass(context, Home_HelpAty.class);
                    // Request code 1 is sent, but onActivityResult checks only the result code.
                    startActivityForResult(intent, 1);
                } else {
                    Utiles.toast(context, "附近暂无司机，稍后重新下单");
                }
                break;
            case R.id.rl_OrderNow:
                intent.setClass(context, OrderRecordType.class);
                startActivity(intent);
                break;
            case R.id.ic_home_Logation:
                // Re-centres on the last lat/lng from the server. findDrivers then clears the map,
                // redraws the markers and centres the map again when its reply arrives.
                setUserMapCenter(lat, lng);
                findDrivers(URL.FINDDRIVERS, waiterID);
                break;

        }

    }

    /**
     * 定时刷新订单数量
     */
    class myTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so it only posts a message. The handler does the
         * request and the view changes on the main thread.
         */
        @Override
        public void run() {
            Message message = new Message();
            // The value 1 is the only what value the handler acts on.
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * mark标志
     */
    private void setMarker() {
        // For each driver, an item_marker view is inflated with the driver's name and picture,
        // turned into a bitmap, and placed at the driver's coordinates.
        for (MarkerInfoUtil info : infos) {
            // 从填充布局获得视图
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_marker, null);
            ic_item_totu = (ImageView) view
                    .findViewById(R.id.ic_maker_totu);
            tv_item_name = (TextView) view
                    .findViewById(R.id.tv_maker_name);
            // 获得浮标控件的视图
            tv_item_name.setText(info.getName());
            String url = info.getDriversPicPath();
            // The driver's picture is loaded through ImageLoader into the inflated marker view,
            // using the application's shared display options.
            ImageLoader.getInstance().displayImage(url, ic_item_totu,
                    MyApplication.MyDisplayImageOptions());
            // 将视图转化为图片
            BitmapDescriptor markerIcon = BitmapDescriptorFactory
                    .fromBitmap(getViewBitmap(view));
            // 将图片用浮标表现
            point = new LatLng(info.getLatutide(), info
                    .getLongitude());// 百度坐标的中建立浮标

            OverlayOptions option = new MarkerOptions()
                    .position(point).icon(markerIcon);
            // 将option加到百度地图上
            marker = (Marker) mBaiduMap.addOverlay(option);
            // The driver info is stored under the key "info", which the marker click listener in
            // initMap reads back.
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * 地图中心点设置
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void setMapCenter(double lat, double lng) {
        // Adds a hotel_address marker at the waiter's position and jumps the map there at zoom 16,
        // without animation. cenpt and point hold the same coordinates.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.hotel_address);
        LatLng cenpt = new LatLng(lat, lng);
        point = new LatLng(lat, lng);// 百度坐标的中建立浮标
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(markerIcon);
        marker = (Marker) mBaiduMap.addOverlay(option);
        // 定义地图状态
        MapStatus mMapstatus = new MapStatus.Builder().target(cenpt).zoom(16)
                .build();
        // 定义MapStatusUpdate对象，实现地图更新
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapstatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Overwritten by setMarker, setMapCenter and setUserMapCenter. It always holds the position of
     * the last marker added.
     */
    LatLng point = null;

    /**
     * 将地图移动到服务员位置
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void setUserMapCenter(double lat, double lng) {
        // Adds the same marker as setMapCenter, at zoom 16. It applies the status both animated
        // and directly.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.hotel_address);
        point = new LatLng(lat, lng);// 百度坐标的中建立浮标
        OverlayOptions option = new MarkerOptions().position(point).icon(
                markerIcon);
        marker = (Marker) mBaiduMap.addOverlay(option);
        // ------
        // 定义自定义位置
        LatLng cenpt = new LatLng(lat, lng);
        // 定义地图状态
        MapStatus mMapstatus = new MapStatus.Builder().target(cenpt).zoom(16)
                .build();
        // 定义MapStatusUpdate对象，实现地图更新
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapstatus);
        // 改变地图状态，切换到自定义位置
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Created in onCreate once the speech utility exists.
     */
    iFlytek iflytek = null;


    /**
     * 查询司机
     *
     * @return
     */
    private boolean findDrivers(String url, long waiterId) {
        // Each call builds its own client and request. The result is handled only in onSuccess or
        // onFailure.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("waiterId", waiterId);// 服务员id
        client.post(url, rp, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Utiles.toast(context, "服务器未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("日志周边", "周边司机:" + responseString);
                // Gson gives null for an empty body, which the null check below skips. A success
                // value other than 1 leaves the map and the driver state unchanged.
                ReturnMobile mobile = new Gson().fromJson(responseString, ReturnMobile.class);
                if (mobile != null) {
                    if (mobile.getSuccess() == 1) {
                        infos = new ArrayList<MarkerInfoUtil>();
                        //把responseString转换为List集合对象
                        List<Map<String, String>> list_requrst = JsonToNetwork.findDrivers(responseString);
                        //对服务员本地位置绑定
                        try {
                            // The waiter's coordinates come from object1. If object1 or either
                            // value is missing, the JSONException is caught and lat/lng keep their
                            // previous values.
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONObject waiterObject = jsonObject.getJSONObject("object1");
                            lat = waiterObject.getDouble("waiterLatitude");
                            lng = waiterObject.getDouble("waiterLongitude");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A non-empty list redraws the drivers and sets hasDrivers. An empty list
                        // clears the map and keeps only the waiter's marker.
                        if (list_requrst.size() > 0) {
                            for (int j = 0; j < list_requrst.size(); j++) {
                                String driverLatitude = list_requrst.get(j)
                                        .get("driverLatitude");
                                String driverLongitude = list_requrst.get(j)
                                        .get("driverLongitude");
                                String driverName = list_requrst.get(j).get(
                                        "simpName");
                                // The stored picture path is relative, so URL.IP is prefixed to
                                // make a loadable address.
                                String driversPicPath = URL.IP
                                        + list_requrst.get(j).get("driversPicPath");
                                String id = list_requrst.get(j).get("id");
                                // A driver not yet rated has no feedbackStar and counts as 0. A
                                // driver with a missing or non-numeric coordinate, star value or
                                // id is left off the map.
                                String star = list_requrst.get(j).get("feedbackStar");
                                try {
                                    double starNum = star == null ? 0 : Double.valueOf(star);
                                    infos.add(new MarkerInfoUtil(Double
                                            .parseDouble(driverLatitude), Double
                                            .parseDouble(driverLongitude),
                                            driverName, starNum, driversPicPath, Long
                                            .parseLong(id)));
                                } catch (NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                            // hasDrivers and driverCount follow the raw list. Example: with 3
                            // entries where one has a non-numeric latitude, the map shows 2 driver
                            // markers, driverCount is 3 and hasDrivers is true. The map is then
                            // cleared before the markers are drawn, and the waiter marker is added
                            // last.
                            hasDrivers = true;
                            // 清空地图显示
                            mBaiduMap.clear();
                            // 给地图添加司机位置浮标
                            setMarker();
                            // 更改地图中心位置
                            setMapCenter(lat, lng);
                            driverCount = list_requrst.size();
                        } else if (list_requrst.size() == 0) {
                            // 没有车子上班
                            hasDrivers = false;
                            driverCount = list_requrst.size();
                            // 清空地图显示
                            mBaiduMap.clear();
                            // 更改地图中心位置
                            setMapCenter(lat, lng);
                        }
                    }
                }
            }
        });
        // Returns hasDrivers as left by the previous reply. This request's own result arrives
        // later, in onSuccess.
        return hasDrivers;
    }

    /**
     * 获取服务员订单数量，用于去点单显示
     */
    private void loadCallBillsTotals(String url, long id) {
        // Sends type 2 with the waiter id. The reply decides whether the order panel is shown and
        // whether OrderService runs.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("waiterId", id);
        rp.put("type", 2);
        client.post(url, rp, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ReturnMobile mobile = new Gson().fromJson(responseString,
                        ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    String num = JsonToNetwork.loadCallBillsTotals(responseString);
                    // An empty count or the literal text "null" leaves the panel and the service
                    // as they are. Any other value is parsed as an integer.
                    if (!TextUtils.isEmpty(num) && !num.equals("null")) {
                        int numb = Integer.parseInt(num);
                        // For example, a count of 3 shows the panel with the text "3" and starts
                        // OrderService if it is not already running. A count of 0 or less hides
                        // the panel and stops the service.
                        if (numb > 0) {
                            rl_Order.setVisibility(View.VISIBLE);
                            tv_orderNum.setText(numb + "");
                            // 接单服务未运行时启动
                            if (!Utiles.isServiceRunning(context,
                                    "OrderService")) {
                                startService(intentService);
                            }

                        } else {
                            rl_Order.setVisibility(View.GONE);
                            stopService(intentService);
                        }
                    }
                } else {
                    // A failed or unparsable reply hides the panel but leaves OrderService in its
                    // current state.
                    rl_Order.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * 实现点击返回键，返回手机桌面而不是退出应用
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the home screen is opened instead, so this activity stays in its
        // task rather than finishing.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            // 这里是关键代码，实现效果类似于按下HOME键
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(mHomeIntent);
        } else {
            // Every key other than back gets the default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 将view类型的数据转成位图Bitmap
     *
     * @param addViewContent
     * @return
     */
    private Bitmap getViewBitmap(View addViewContent) {
        // An UNSPECIFIED spec lets the view measure at its own preferred size. It is then laid out
        // at the origin so the drawing cache can render it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(w, h);
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // A new bitmap is made from the drawing cache. That bitmap becomes the marker icon.
        return Bitmap.createBitmap(cacheBitmap);
    }

    /**
     * 从下单页面返回后执行
     *
     * @param requestCode 跳转到下单页面的请求码
     * @param resultCode  下单页面返回的结果码
     * @param data        下单页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 1 refreshes the order count at once rather than waiting up to 10 seconds for
        // the next timer tick.
        if (resultCode == 1) {
            loadCallBillsTotals(URL.LOADCALLBILLSTOTALS, waiterID);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void intoUpdate() {
        String url = URL.UPDATE;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, oldversion stays null and versionNo is sent without a
            // version.
            oldversion = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("versionNo", oldversion);
        // Sends the installed version name with type 2. The reply's success value decides what
        // happens next.
        rp.put("type", 2);
        client.post(url, rp, new TextHttpResponseHandler() {
            // A failed update check is ignored and shows nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 解析泛型，用Gson解析。
                updateReply = new Gson().fromJson(responseString, ReturnMobile.class);
                if (updateReply == null) {
                    return;
                }
                // Success 0 means a newer version is offered and 1 means the app is current. Any
                // other value does nothing.
                if (updateReply.getSuccess() == 0) {
                    // The first button listener is empty. The second reads the download path and
                    // size from the reply and starts the download.
                    DialogUtils.CustomDialog(context, "检查有新版本,是否更新！", "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // updateReply.getObject() is serialised back to JSON to read
                                        // appPath and size.
                                        jsonObject = new JSONObject(
                                                new Gson().toJson(updateReply
                                                        .getObject()));
                                        String path = jsonObject
                                                .getString("appPath");
                                        totle = jsonObject.getInt("size");
                                        // Spaces are removed from the path before it is used as
                                        // the download address.
                                        downloadAPK(path.replace(" ", ""));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (updateReply.getSuccess() == 1) {
                    Utiles.toast(context, "当前已是最新版本");
                }
            }
        });
    }

    /**
     * 下载apk文件
     */
    private void downloadAPK(String url) {
        // 获取通知管理器对象
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is used for both the initial post and every progress update, so each
        // update replaces the same notification.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setContentTitle("聚合代驾服务员端");
        mBuilder.setContentText("下载进度");
        // The maximum of 100 applies only to this first post. onLoading later replaces it with
        // totle.
        mBuilder.setProgress(100, 0, false);// 设置进度条，到100，初始化进度为0
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 发送
        nm.notify(0, notification);

        HttpUtils http = new HttpUtils();
        http.download(url, Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/聚合代驾服务员端.apk", false, true,
                new RequestCallBack<File>() {
                    // 下载成功
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // 获取文件路径
                        File file = new File(Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + "/聚合代驾服务员端.apk");
                        // 校验安装包的包名与签名是否与当前应用一致
                        if (!isSameSignedPackage(file)) {
                            // A downloaded file whose package name or signatures differ from this
                            // app's is deleted and reported as a failed download instead of being
                            // installed.
                            file.delete();
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                        // 安装APK
                        installAPK(file);
                    }

                    // 下载失败
                    @Override
                    public void onFailure(HttpException error, String message) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 提示
                     * @param total 总的大小
                     * @param current 当前的进度
                     * @param isUploading 是否为上传
                     */
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // 设置当前进度
                        mBuilder.setProgress(totle, (int) current, false);
                        mBuilder.setContentText("下载进度" + Long.valueOf(current * 100)
                                / totle + "%");
                        // 发送通知
                        nm.notify(0, mBuilder.build());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown once when the transfer begins, before any onLoading progress
                        // update.
                        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 判断APK文件的包名和签名是否与当前应用相同
     */
    private boolean isSameSignedPackage(File file) {
        // getPackageArchiveInfo returns null for a file it cannot parse, and that case is rejected
        // along with a different package name.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same number of signatures in the same order. An archive
            // with no signatures is rejected.
            return own.signatures != null && archive.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装APK文件
     */
    private void installAPK(File file) {
        // The file URI is sent with the package-archive MIME type so the system installer handles
        // it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can touch the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 1, posted by the timer task, triggers an order-count refresh.
            if (msg.what == 1) {
                loadCallBillsTotals(URL.LOADCALLBILLSTOTALS, waiterID);
            }
            super.handleMessage(msg);
        }
    };

}
