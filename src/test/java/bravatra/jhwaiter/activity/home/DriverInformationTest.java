package bravatra.jhwaiter.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.DriverInformationAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A driver's details, stars and evaluations, paged by pulling the list. */
public class DriverInformationTest extends AppTest {
    private static final String EVALUATIONS = "/driversMobileController/loadDriverEvaluateList.do";

    /** Opened as the map's marker tap opens it. */
    private static DriverInformationActivity open(long driverID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverInformationActivity.class);
        return launch(DriverInformationActivity.class, intent.putExtra("driverID", driverID));
    }

    private static String text(DriverInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int star(DriverInformationActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "h1600dp")   // tall enough to show the whole first page: both ends can be pulled
    public void detailsStarsAndPagedEvaluations() throws Exception {
        DriverInformationActivity a = open(1);
        waitFor(() -> text(a, R.id.textView_driverInformation_name).equals("王强") && a.adapter.getCount() == 10);
        assertEquals("河北石家庄", text(a, R.id.textView_driverInformation_address));
        assertEquals("8年", text(a, R.id.textView_driverInformation_DriveYear));
        assertEquals("7单", text(a, R.id.textView_driverInformation_bargain));
        // average 53/12 (4.4): the server rounds it to the nearest half, four full stars and a half
        assertEquals(R.mipmap.star_all_icon, star(a, R.id.imageView_driverInformation_star1));
        assertEquals(R.mipmap.star_all_icon, star(a, R.id.imageView_driverInformation_star4));
        assertEquals(R.mipmap.star_half_icon, star(a, R.id.imageView_driverInformation_star5));
        assertEquals("满意", ((Map<?, ?>) a.adapter.getItem(0)).get("content"));

        // pulling up at the end of the list loads page 2 after page 1
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView);
        pull(ptr, true);
        waitFor(() -> a.adapter.getCount() == 12);
        assertEquals("2", server.lastRequest(EVALUATIONS).get("page"));
        assertEquals("开车很稳，准时到达", ((Map<?, ?>) a.adapter.getItem(11)).get("content"));

        // pulling down at the top starts again from page 1
        pull(ptr, false);
        waitFor(() -> "1".equals(server.lastRequest(EVALUATIONS).get("page")) && a.adapter.getCount() == 10);
    }

    @Test
    public void driverWithoutEvaluationsShowsEmptyView() throws Exception {
        DriverInformationActivity a = open(3);
        waitFor(() -> server.lastRequest(EVALUATIONS) != null
                && a.findViewById(R.id.pullToRefreshListView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_driver_infromation).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView_driver_information).getVisibility());
        assertEquals("3", server.lastRequest(EVALUATIONS).get("driverId"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void failedOrEmptyReloadEndsTheRefresh() throws Exception {
        DriverInformationActivity a = open(1);
        waitFor(() -> a.adapter.getCount() == 10);
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView);
        ListView list = ptr.getRefreshableView();

        // the reload fails: the emptied list has told its view, and the pull is over
        answer("LOADDRIVEREVALUATELIST", 500, "");
        pull(ptr, false);
        assertEquals("网络服务未连接", waitToast());
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertFalse(ptr.isRefreshing());

        // a reload with no comments shows the empty view, the pull over too
        answer("LOADDRIVEREVALUATELIST", 200, "{\"success\":1,\"message\":\"\",\"object\":[]}");
        pull(ptr, false);
        waitFor(() -> ptr.getVisibility() == View.GONE);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void recycledRowShowsItsOwnRating() {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(new HashMap<>());
        rows.add(new HashMap<>());
        rows.get(0).put("userEvaluate", "5");
        DriverInformationAdapter adapter = new DriverInformationAdapter(RuntimeEnvironment.getApplication(), rows);
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView_item_driver_information_star5).getVisibility());
        // the unrated row that reuses it shows no stars
        row = adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.imageView_item_driver_information_star1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageView_item_driver_information_star5).getVisibility());
    }
}
