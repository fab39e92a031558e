// Stand-in for the Baidu location SDK's BDLocation: one fix (type, position, accuracy radius).
package com.baidu.location;

public class BDLocation {
    // 定位结果类型，取值同百度定位 SDK
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;

    public BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 精度半径，单位：米 */
    public float getRadius() {
        return radius;
    }

    /** 方向（度）：静止的设备没有行进方向，取 0 */
    public float getDirection() {
        // Fixed at 0 in this stub, whereas the Baidu SDK's getDirection reports the heading of the
        // fix in degrees.
        return 0f;
    }
}
