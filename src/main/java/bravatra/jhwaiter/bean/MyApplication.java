package bravatra.jhwaiter.bean;

import android.app.Application;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.service.LocationService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：在任何页面打开前初始化图片加载器和百度定位服务。
 */
public class MyApplication extends Application {
    /**
     * 百度定位服务，HomeMap_Aty 在 onStart/onStop 中开启、停止。
     */
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader.displayImage throws until the loader is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        locationService = new LocationService(getApplicationContext());
    }

    /**
     * 地图上司机头像的显示选项。The marker view is turned into a bitmap right after
     * displayImage, so a picture shows there only once it is in the memory cache; until then the
     * default driver icon stands in.
     */
    public static DisplayImageOptions MyDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.driver_information_icon)
                .showImageOnFail(R.mipmap.driver_information_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
