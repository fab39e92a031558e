/*
 * Exercises HomeMap_Aty for a logged-in waiter: markers drawn from the server's drivers, the
 * call-count poll, the locate button, marker taps, the update offer, and the back key and title
 * icons. open() stores the waiter and builds the activity the way the login starts it. The
 * controller it keeps is taken through destroy in close() after every test, so the screen's Timer
 * does not outlive the test. markers() keys the map's markers by driver id, and tap() turns a map
 * position into a screen touch. Waiter 1 is seeded with three drivers nearby; waiter 3 is far out
 * with none.
 */
package bravatra.jhwaiter.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.home.DriverInformationActivity;
import bravatra.jhwaiter.activity.home.MineAty;
import bravatra.jhwaiter.activity.home.Setting_Aty;
import bravatra.jhwaiter.mobile.MarkerInfoUtil;
import bravatra.jhwaiter.service.OrderService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map, its poll, its update offer and its way out. */
public class HomeMapTest extends AppTest {
    /**
     * The seeded position of waiter 1, checked against the waiter's own marker and the map centre.
     */
    private static final double LAT = 38.0428, LNG = 114.5149;   // waiter 1's restaurant
    /**
     * Stays null when a test never calls open(), which close() checks for.
     */
    private ActivityController<HomeMap_Aty> home;

    /** Opens the map as the login does, for a logged-in waiter (its Timer is ended in close()). */
    private HomeMap_Aty open(String id, String account) {
        loggedIn(id, account);
        Context app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeMap_Aty.class, new Intent(app, HomeMap_Aty.class)).setup();
        return home.get();
    }

    @After
    public void close() {
        if (home != null) {
            // Runs the remaining lifecycle steps in order; destroying the activity is what ends
            // its Timer.
            home.pause().stop().destroy();
        }
    }

    /** Driver markers by driver id; the waiter's own marker (no info) under 0. */
    private static Map<Long, Marker> markers(BaiduMap map) {
        // A TreeMap keeps the ids sorted, so keySet().toString() gives "[0, 1, 2, 3]" whatever
        // order the map returns its markers in.
        Map<Long, Marker> byId = new TreeMap<>();
        for (Marker m : map.getMarkers()) {
            // The waiter's marker has no extra info and is filed under 0. Each driver marker
            // carries a MarkerInfoUtil under "info", and two markers with the same id would
            // overwrite each other.
            byId.put(m.getExtraInfo() == null ? 0L : ((MarkerInfoUtil) m.getExtraInfo().getSerializable("info")).getId(), m);
        }
        return byId;
    }

    /** A finger tap just above the point where the map draws the position (the icon's foot). */
    private static void tap(MapView view, LatLng p) {
        MapStatus s = view.getMap().getMapStatus();
        // At zoom z the 360 degrees of longitude span 256·2^z pixels. At zoom 18 that is
        // 67,108,864/360 ≈ 186,413 px per degree, so a point 0.0002° east of the centre lands
        // about 37 px to the right.
        double scale = 256 * Math.pow(2, s.zoom) / 360;
        float x = (float) (view.getWidth() / 2f + (p.longitude - s.target.longitude) * scale);
        // Screen y grows downward, so latitude is subtracted. The same scale is used for both
        // axes, which is close enough near the centre, and the extra 10 px moves the tap up from
        // the icon's foot onto the icon itself.
        float y = (float) (view.getHeight() / 2f - (p.latitude - s.target.latitude) * scale) - 10;
        // Fails early when the point lies off screen, which is why the first test picks a 900×1200
        // dp screen.
        assertTrue(x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight());
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @Config(qualifiers = "w900dp-h1200dp")   // a screen on which drivers 1 and 2 are drawn
    public void driversOnMapPollAndDriverTap() throws Exception {
        HomeMap_Aty a = open("1", "13800000001");
        MapView view = a.findViewById(R.id.mapView);
        BaiduMap map = view.getMap();
        View order = a.findViewById(R.id.rl_OrderNow);
        // Four markers means the waiter plus three drivers; the visible order panel shows that the
        // poll's count has arrived.
        waitFor(() -> map.getMarkers().size() == 4 && order.getVisibility() == View.VISIBLE);
        // drivers 1-3 (on duty, near) around the waiter's marker, map centred on the waiter
        assertEquals("[0, 1, 2, 3]", markers(map).keySet().toString());
        assertEquals(LAT, markers(map).get(0L).getPosition().latitude, 1e-9);
        assertEquals(LNG, map.getMapStatus().target.longitude, 1e-9);
        // the poll: 3 calls in progress, and OrderService started
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_orderNum)).getText().toString());
        assertEquals(OrderService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        // the locate button brings a moved map back to the waiter (asserted before any reply runs)
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.1, 114.6)));
        // The map is moved away first so the click has something to undo.
        a.findViewById(R.id.ic_home_Logation).performClick();
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(LNG, map.getMapStatus().target.longitude, 1e-9);
        // Lets the pending replies run so the markers are complete again before the taps use their
        // positions.
        waitFor(() -> map.getMarkers().size() == 4);

        // the waiter's own marker opens nothing; driver 2's opens its details
        tap(view, markers(map).get(0L).getPosition());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Driver 2's id reaches the details screen as a long extra, which is why 2L is compared.
        tap(view, markers(map).get(2L).getPosition());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("driverID", 0));
    }

    @Test
    public void noDriverNearHidesCountAndRefusesCall() throws Exception {
        // waiter 3 is far out: no drivers, no calls in progress
        HomeMap_Aty a = open("3", "13800000003");
        // With no calls in progress the screen stops OrderService; waiting for that stop means the
        // poll's reply has been handled.
        waitFor(() -> shadowOf(a).getNextStoppedService() != null);
        assertEquals(View.GONE, a.findViewById(R.id.rl_OrderNow).getVisibility());
        BaiduMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        // Only the waiter's own marker is left, placed at waiter 3's seeded latitude of 38.2.
        waitFor(() -> server.lastRequest("/waitersMobileController/findDrivers.do") != null
                && map.getMarkers().size() == 1);
        assertEquals(38.2, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // Calling a driver is refused by a toast and opens no screen.
        click(a.findViewById(R.id.tv_help));
        assertEquals("附近暂无司机，稍后重新下单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unratedDriverShownAndUnplacedOneLeftOff() throws Exception {
        // The replaced driver list gives driver 1 a null rating and driver 2 a null latitude.
        // Driver 1 is still drawn, while driver 2 has no position and is left off, so only keys 0
        // and 1 remain.
        answer("FINDDRIVERS", 200, "{\"success\":1,\"message\":\"\",\"object\":["
                + "{\"id\":1,\"simpName\":\"王\",\"driverLatitude\":38.043,\"driverLongitude\":114.515,"
                + "\"driversPicPath\":\"\",\"feedbackStar\":null},"
                + "{\"id\":2,\"simpName\":\"李\",\"driverLatitude\":null,\"driverLongitude\":114.52,"
                + "\"driversPicPath\":\"\",\"feedbackStar\":4.5}],"
                + "\"object1\":{\"waiterLatitude\":38.0428,\"waiterLongitude\":114.5149}}");
        HomeMap_Aty a = open("1", "13800000001");
        BaiduMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals("[0, 1]", markers(map).keySet().toString());
    }

    /**
     * The app reports version 1.0, and the server offers a newer one in the confirm dialog.
     */
    @Test
    public void updateDownloadFailsPackageCheck() throws Exception {
        HomeMap_Aty a = open("1", "13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1.0", server.lastRequest("/sysVersionMobileController/updateSysVersion.do").get("versionNo"));
        assertEquals("检查有新版本,是否更新！",
                ((TextView) offer.findViewById(R.id.textView_dialogCustom_message)).getText().toString());
        offer.findViewById(R.id.textView_dialogCustom_confirm).performClick();
        // the 51 bytes arrive in full, then fail the package check and are deleted
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 carries the download progress, and it reached 100% before the package
        // check failed.
        assertEquals("下载进度100%", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
        // The failed download is deleted from external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "聚合代驾服务员端.apk").exists());
    }

    @Test
    public void backGoesHomeAndTitleIconsOpenScreens() {
        HomeMap_Aty a = open("1", "13800000001");
        // Back is consumed (returns true) and sends the user to the home screen through an
        // ACTION_MAIN/CATEGORY_HOME intent, leaving the map open.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());

        // The left title icon opens MineAty and the right one opens Setting_Aty.
        click(a.findViewById(R.id.ic_title_left));
        assertEquals(MineAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.ic_title_right));
        assertEquals(Setting_Aty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
