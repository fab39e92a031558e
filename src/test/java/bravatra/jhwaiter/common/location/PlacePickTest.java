/*
 * Drives BDLocation_POI with the location and map SDK classes. The fix LocationClient reports
 * (38.0428,114.5149 by default) fills the list with nearby places, and typed keywords replace the
 * list with search results. Tapping a row finishes the screen with the place's name and
 * coordinates. The second test checks that the locate button moves the map only after a fix and
 * that destroying the screen stops the client. Rows arrive asynchronously, so each step polls with
 * waitFor before it asserts.
 */
package bravatra.jhwaiter.common.location;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby places from the location fix, a keyword search in the city, a row picked. */
public class PlacePickTest extends AppTest {
    @Test
    public void nearbySearchAndPick() throws Exception {
        // opened as Regist_Aty opens it (request 3, no extras)
        ActivityController<BDLocation_POI> c = Robolectric.buildActivity(BDLocation_POI.class,
                new Intent(RuntimeEnvironment.getApplication(), BDLocation_POI.class)).setup();
        BDLocation_POI poi = c.get();
        ListView rows = poi.findViewById(R.id.list_result);
        // the stand-in's fix (38.0428,114.5149): the nearest place comes first
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals(0, shadowOf(rows).findIndexOfItemContainingText("北国商城"));

        EditText keyword = poi.findViewById(R.id.ed_poi_place);
        // A keyword with no match must empty the list, which shows that the search replaces the
        // nearby rows.
        keyword.setText("没有这个地方");
        waitFor(() -> rows.getAdapter().getCount() == 0);
        keyword.setText("公园");
        // Waiting for exactly two rows also waits out the earlier empty result.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(shadowOf(rows).findIndexOfItemContainingText("世纪公园") >= 0);

        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("世纪公园"));
        assertTrue(poi.isFinishing());
        Intent back = shadowOf(poi).getResultIntent();
        assertEquals("世纪公园", back.getStringExtra("place"));
        // A match to 1e-9 shows that the result carries the place's own point, not the device fix.
        assertEquals(38.0094, back.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(114.5441, back.getDoubleExtra("longitude", 0), 1e-9);
        c.pause().stop().destroy();
    }

    @Test
    public void locateWaitsForTheFixAndClosingStopsTheClient() throws Exception {
        // Only create() runs here, so no fix has arrived yet when the locate button is tapped.
        ActivityController<BDLocation_POI> c = Robolectric.buildActivity(BDLocation_POI.class,
                new Intent(RuntimeEnvironment.getApplication(), BDLocation_POI.class)).create();
        BDLocation_POI poi = c.get();
        BaiduMap map = ((MapView) poi.findViewById(R.id.mapView_Poi)).getMap();
        LatLng before = map.getMapStatus().target;
        // no fix yet: the locate button leaves the map where it is
        click(poi.findViewById(R.id.img_location_poi));
        assertEquals(before.latitude, map.getMapStatus().target.latitude, 1e-9);

        c.start().resume();
        ListView rows = poi.findViewById(R.id.list_result);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        click(poi.findViewById(R.id.img_location_poi));
        // BaiduMap applies a status change at once, so the centre can be read right after the
        // click with no wait.
        assertEquals(38.0428, map.getMapStatus().target.latitude, 1e-9);

        c.pause().stop().destroy();
        // The client is read from a private field by reflection; stop() clears started, so false
        // shows that tearing down called it.
        LocationClient client = ReflectionHelpers.getField(poi, "mLocationClient");
        assertFalse(client.isStarted());
    }
}
