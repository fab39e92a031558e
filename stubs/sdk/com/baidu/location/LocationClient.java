// Stand-in for the Baidu location SDK's LocationClient (a device): after start() it reports one GPS fix,
// read from the system property jhwaiter.location ("lat,lng", default a point in 石家庄市), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports one fix per start and ignores the option's scan span, whereas the real client keeps
     * sending fixes at that interval when it is 1000 ms or more.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        String[] p = System.getProperty("jhwaiter.location", "38.0428,114.5149").split(",");
        final BDLocation fix = new BDLocation(BDLocation.TypeGpsLocation,
                Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), 10f);
        handler.post(() -> {
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
