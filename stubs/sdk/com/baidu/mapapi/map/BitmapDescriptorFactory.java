// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker icons from bitmaps or resources.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    /** 资源在地图视图首次用到时用 BitmapFactory 解码 */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
