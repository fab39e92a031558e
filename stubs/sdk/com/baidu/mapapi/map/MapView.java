// Stand-in for the Baidu map SDK's MapView: a plain view that draws its BaiduMap's markers around the
// map-status target (linear projection scaled by zoom) and hands taps on a drawn marker to the click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    /**
     * Lifecycle calls do nothing here; the real view resumes, pauses and releases its map
     * rendering with them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** 以地图状态中心为视图中心，每度 256*2^zoom/360 像素 */
    private PointF project(LatLng p) {
        MapStatus s = map.getMapStatus();
        double scale = 256 * Math.pow(2, s.zoom) / 360;
        return new PointF((float) (getWidth() / 2f + (p.longitude - s.target.longitude) * scale),
                (float) (getHeight() / 2f - (p.latitude - s.target.latitude) * scale));
    }

    /** 图标底边中点对准标记位置 */
    private RectF bounds(Marker m, Bitmap icon) {
        PointF p = project(m.getPosition());
        return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), p.x + icon.getWidth() / 2f, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        MyLocationData me = map.getLocationData();
        if (map.myLocationEnabled && me != null) {
            PointF p = project(new LatLng(me.latitude, me.longitude));
            paint.setColor(Color.rgb(0x2A, 0x7F, 0xFF));
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
        for (Marker m : map.getMarkers()) {
            Bitmap icon = m.icon.bitmap(getResources());
            if (icon != null) {
                RectF r = bounds(m, icon);
                canvas.drawBitmap(icon, r.left, r.top, null);
            }
        }
    }

    /**
     * Dragging or pinching never moves the map here, and only a tap released on a drawn marker is
     * handled, unlike the real view, which pans and zooms.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {   // 后画的在上层
                Marker m = markers.get(i);
                Bitmap icon = m.icon.bitmap(getResources());
                if (icon != null && bounds(m, icon).contains(event.getX(), event.getY())) {
                    map.markerClickListener.onMarkerClick(m);
                    break;
                }
            }
        }
        return true;
    }
}
