/*
 * Holds one Baidu LocationClient and gives it a default option when constructed. setLocationOption
 * replaces that option. start and stop act only when the client is not already in the requested
 * running state, so repeated calls do nothing extra.
 */
package bravatra.jhwaiter.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务：包装 LocationClient 的参数设置与开启、停止。
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * 设置定位参数
     *
     * @return false when no option is given, and the old one stays
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认定位参数：高精度，百度经纬度坐标，每 60 秒一次，需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The default option is built once and cached, so later calls return the same object.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            // Scan span is in milliseconds, so 60 * 1000 is 60 seconds.
            mOption.setScanSpan(60 * 1000);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
