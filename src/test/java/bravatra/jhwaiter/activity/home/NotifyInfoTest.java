/*
 * Exercises Notify_Info, the screen that completes a waiter's profile and avatar. Each test first
 * stores an id and an account without the login flag, then fills fields through the activity's
 * public views. The address comes back as an activity result from BDLocation_POI. The avatar goes
 * through SelectPicPopupWindow and a faked camera result before Notify_Info receives the picker's
 * result intent. Submissions are checked in the last request the server received, and a completed
 * profile must leave the app logged in on HomeMap_Aty.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.imageview.SelectPicPopupWindow;
import bravatra.jhwaiter.common.location.BDLocation_POI;

import static bravatra.jhwaiter.activity.register.RegisterTest.refused;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile; picking and uploading an avatar (through Notify_Info). */
public class NotifyInfoTest extends AppTest {
    /**
     * Path of the profile-completion request; refusesEmptyFields asserts that it never arrived.
     */
    private static final String PERFECT = "/waitersMobileController/registerComleteByWaiters.do";

    /** Opens the screen as the login's "信息不完整" dialog does: id and account saved, not logged in. */
    private static Notify_Info open() {
        // Only the id and account are saved, so the login flag is still off; the completion test
        // asserts that it turns on.
        Utiles.saveId(RuntimeEnvironment.getApplication(), "2");
        Utiles.saveAccount(RuntimeEnvironment.getApplication(), "13800000002");
        return launch(Notify_Info.class);
    }

    @Test
    public void completesProfileAndLandsOnMapLoggedIn() throws Exception {
        Notify_Info info = open();
        info.edUsername.setText("李四");
        info.ed_hotelName.setText("聚福楼");
        click(info.tv_hotelAddr);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(BDLocation_POI.class.getName(), pick.getComponent().getClassName());
        // Result code 3 with place, latitude and longitude extras is the reply the screen takes
        // from the location picker; the place becomes the saved address checked below.
        shadowOf(info).receiveResult(pick, 3, new Intent().putExtra("place", "中山路1号")
                .putExtra("latitude", 38.04).putExtra("longitude", 114.51));
        // One tap on the gender icon is what makes the request carry the female gender asserted
        // below.
        click(info.ic_Sax);
        click(info.findViewById(R.id.tv_regist_sub_Makeup));
        assertEquals(HomeMap_Aty.class.getName(), waitStarted(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(Utiles.getlogin(info));
        assertEquals("中山路1号", Utiles.getAddr(info));
        assertEquals("2", Utiles.getId(info));
        Map<String, String> sent = server.lastRequest(PERFECT);
        assertEquals("2", sent.get("id"));
        assertEquals("李四", sent.get("waiterName"));
        assertEquals("聚福楼", sent.get("restaurantName"));
        assertEquals("女", sent.get("gender"));
        // Of the coordinates, only latitude is checked; 38.04 is expected back as its plain
        // decimal text.
        assertEquals("38.04", sent.get("latitude"));
    }

    @Test
    public void refusesEmptyFields() {
        Notify_Info info = open();
        View sub = info.findViewById(R.id.tv_regist_sub_Makeup);
        // refused runs before each field is filled, so the messages arrive in the screen's check
        // order: name, then restaurant name, then address.
        refused(sub, "请填写真实姓名");
        info.edUsername.setText("李四");
        refused(sub, "请填写饭店名称");
        info.ed_hotelName.setText("聚福楼");
        refused(sub, "请填写饭店地址");
        assertNull(server.lastRequest(PERFECT));
    }

    @Test
    public void takesPhotoShowsAndUploadsIt() throws Exception {
        Notify_Info info = open();
        click(info.ic_totu);
        Intent request = shadowOf(info).getNextStartedActivity();
        SelectPicPopupWindow picker = launch(SelectPicPopupWindow.class, request);
        click(picker.findViewById(R.id.btn_take_photo));
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 by 8 bitmap is enough for the camera's "data" extra; assertSame below requires this
        // same instance to end up on ic_totu.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is handed to Notify_Info under the original request, as the
        // framework would deliver it when the picker finishes.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertSame(photo, ((BitmapDrawable) info.ic_totu.getDrawable()).getBitmap());
        // The upload happens after the result is handled, so the test polls until the server has
        // seen it; its files field must name a .jpg.
        waitFor(() -> server.lastRequest("/waitersMobileController/updateWaitersPic.do") != null);
        assertTrue(server.lastRequest("/waitersMobileController/updateWaitersPic.do").get("files").endsWith(".jpg"));
    }
}
