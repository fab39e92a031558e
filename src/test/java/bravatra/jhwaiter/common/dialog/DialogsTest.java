package bravatra.jhwaiter.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time picker window and the loading dialog. */
public class DialogsTest extends AppTest {

    /** Sets the picker so that its listener reports h:m last, whatever time it showed. */
    private static void pick(SelectTimeWindow window, int h, int m) {
        TimePicker picker = window.findViewById(R.id.timepicker);
        picker.setHour((h + 1) % 24);
        picker.setMinute((m + 1) % 60);
        picker.setHour(h);
        picker.setMinute(m);
    }

    private static void determine(SelectTimeWindow window) {
        ShadowToast.reset();
        click(window.findViewById(R.id.tv_determine));
    }

    @Test
    public void pickedTimeComesBack() throws Exception {
        // 23:59 must be ahead of now: wait out the day's last two minutes
        for (Calendar c = Calendar.getInstance(); c.get(Calendar.HOUR_OF_DAY) == 23
                && c.get(Calendar.MINUTE) >= 58; c = Calendar.getInstance()) {
            Thread.sleep(1000);
        }
        SelectTimeWindow window = launch(SelectTimeWindow.class);
        pick(window, 23, 59);
        determine(window);
        assertTrue(window.isFinishing());
        assertEquals(1, shadowOf(window).getResultCode());
        assertEquals("23:59", shadowOf(window).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void lateTimeRefusedAndClosing() throws Exception {
        // 0:00 is never after now: refused, the window stays
        SelectTimeWindow window = launch(SelectTimeWindow.class);
        pick(window, 0, 0);
        determine(window);
        assertEquals("您选择的时间应晚于当前时间", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isFinishing());
        // the untouched picker shows now, which is not after now either
        window = launch(SelectTimeWindow.class);
        determine(window);
        assertEquals("您选择的时间应晚于当前时间", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isFinishing());

        // cancel closes without a result
        window = launch(SelectTimeWindow.class);
        click(window.findViewById(R.id.tv_cancel));
        assertTrue(window.isFinishing());
        assertNull(shadowOf(window).getResultIntent());

        // a tap on the window only hints; a touch outside it closes it
        window = launch(SelectTimeWindow.class);
        click(window.findViewById(R.id.appointment_layout));
        assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isFinishing());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -10, -10, 0));
        assertTrue(window.isFinishing());
    }

    @Test
    public void loadingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = MyDialog.creatDialog(activity, "正在加载...");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("正在加载...", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertTrue(((AnimationDrawable) dialog.findViewById(R.id.iv).getBackground()).isRunning());
        assertEquals(R.style.dialogAnimationStyle, dialog.getWindow().getAttributes().windowAnimations);

        // not cancelable, yet Back closes it
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }
}
