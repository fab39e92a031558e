// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and location data of a MapView
// and reports status changes and map loading to their listeners on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    // 初始状态：SDK 默认的北京中心，12 级
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData locationData;
    private OnMapStatusChangeListener statusListener;
    boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only MarkerOptions work here, because the cast throws for any other overlay kind; the
        // real addOverlay also takes polylines, circles and texts and returns an Overlay.
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** 当前的全部标记（替身专用，供测试查看），按添加顺序 */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** 替身只画一种底图 */
    public void setMapType(int type) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus s = status = update.apply(status);
        view.invalidate();
        handler.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (l != null) {
                l.onMapStatusChangeStart(s);
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(s);
            }
        });
    }

    /** 替身不做动画：与 setMapStatus 相同 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** 视图排好版后回调一次 */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** 替身只画一种定位样式（圆点） */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }
}
