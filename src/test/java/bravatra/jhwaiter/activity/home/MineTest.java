/*
 * Drives the profile screen MineAty and the about screen AboutAty against the test server. The
 * mine helper logs waiter 1 in, launches the screen and waits until its name and service phone
 * have arrived. The tests then read the figures, tap rows and check which activity each row
 * starts, including the request codes of rows started for a result. The about test follows the
 * started intent into AboutAty, fetches the page its WebView was given, and fires the
 * page-finished callback by hand.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.mine.AboutAty;
import bravatra.jhwaiter.activity.mine.Commission_Aty;
import bravatra.jhwaiter.activity.mine.Opinion_Message;
import bravatra.jhwaiter.activity.mine.SelfInformation_Aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page and the about page. */
public class MineTest extends AppTest {

    /**
     * Reads a TextView's current text; it serves both as a polling condition inside waits and in
     * assertions.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Both fields are awaited because the screen fills them after launch returns, so figures read
     * earlier would race the load.
     */
    private static MineAty mine() throws Exception {
        loggedIn("1", "13800000001");
        MineAty mine = launch(MineAty.class);
        waitFor(() -> text(mine, R.id.tv_username).equals("张丽") && text(mine, R.id.tv_phone).equals("4006889999"));
        return mine;
    }

    /** Taps a row and returns the screen it started. */
    private static Intent open(MineAty mine, int row, Class<?> screen) {
        // getNextStartedActivity pops the intent it returns, so each call consumes exactly one
        // started screen; rows must be tapped and checked one at a time, in order.
        click(mine.findViewById(row));
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void figuresPhoneAndRows() throws Exception {
        MineAty mine = mine();
        assertEquals("女", text(mine, R.id.tv_sax));
        assertEquals("128.5", text(mine, R.id.tv_usermoney));
        assertEquals("20次", text(mine, R.id.tv_service_num));
        assertEquals("13次", text(mine, R.id.tv_turnover_num));

        // The service row dials straight away with ACTION_CALL, and the number it dials is the one
        // shown in tv_phone.
        click(mine.findViewById(R.id.rl_telService));
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4006889999", call.getDataString());

        open(mine, R.id.rl_information, SelfInformation_Aty.class);
        // The information and order rows start their screens for a result, with request codes 1
        // and 0; this second queue is read separately from the plain one that open already popped.
        assertEquals(1, shadowOf(mine).getNextStartedActivityForResult().requestCode);
        open(mine, R.id.rl_order, OrderRecordActivity.class);
        assertEquals(0, shadowOf(mine).getNextStartedActivityForResult().requestCode);
        open(mine, R.id.rl_Withdrawals, WithdrawActivity.class);
        open(mine, R.id.rl_order_commission, Commission_Aty.class);
        open(mine, R.id.rl_Message, Opinion_Message.class);
    }

    @Test
    public void unknownWaiterIsToldByServer() throws Exception {
        // An id the server does not know makes the profile load end in a toast that carries the
        // server's message.
        loggedIn("999", "13899999999");
        launch(MineAty.class);
        assertEquals("账号不存在", waitToast());
    }

    @Test
    public void aboutLoadsServersPage() throws Exception {
        // The intent the About row started is reused to launch AboutAty, so the screen gets
        // whatever extras MineAty put on it.
        Intent intent = open(mine(), R.id.rl_About, AboutAty.class);
        AboutAty about = launch(AboutAty.class, intent);
        WebView web = (WebView) about.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(bravatra.jhwaiter.common.http.URL.WEB_ABOUT, url);
        // The prefix check ties URL.WEB_ABOUT to the test server, which is what lets the fetch
        // below reach the page.
        assertTrue(url.startsWith(server.base()));
        // A Scanner with the \A delimiter reads the whole stream as one token, so contains()
        // searches the full page body.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h1>关于我们</h1>"));
        }

        // The WebView renders nothing under Robolectric, so the loading image stays VISIBLE until
        // onPageFinished is called on the registered client.
        View loading = about.findViewById(R.id.imageView_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
