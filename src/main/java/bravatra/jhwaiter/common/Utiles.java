/*
 * Static helpers shared across the app: short toasts, hiding the soft keyboard, drawing a
 * five-star rating, fetching a bitmap over HTTP, checking whether a service is running, and
 * comparing a clock time with now. Five small values (client id, login flag, address, account and
 * id) are each kept under one key in their own private SharedPreferences file, so every save/get
 * pair must use the same file and key names. Saves go through commit(), which writes synchronously
 * before returning. The getters return an empty string or false when nothing was saved.
 */
package bravatra.jhwaiter.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 类说明：常用类
 * </p>
 */
public class Utiles {
    /**
     * Shows the text for the short toast duration, so the context must be one that can show UI.
     */
    public static void toast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void SaveClientId(Context context, String clientid) {
        // The file name and the key are both "clientid", and GetClientId reads the same pair, so
        // renaming either side loses the stored value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("clientid",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("clientid", clientid);
        // commit() blocks the caller until the write is on disk and returns whether it succeeded;
        // that result is not looked at here.
        editor.commit();
    }

    public static String GetClientId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("clientid",
                Context.MODE_PRIVATE);
        // Returns an empty string until SaveClientId has run at least once.
        return sharedPreferences.getString("clientid", "");
    }

    public static void saveLogin(Context context, boolean login) {
        SharedPreferences share = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Logging out wipes every key in loginInfo, not just the flag. SharedPreferences applies
        // clear() before the puts of the same editor, so the false written next survives.
        if (!login) {
            editor.clear();
        }
        editor.putBoolean("login", login);
        editor.commit();
    }

    public static boolean getlogin(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        // Defaults to false when the flag was never written, so a fresh install counts as logged
        // out.
        return mySharedPreferences.getBoolean("login", false);
    }

    /**
     * 隐藏输入法
     */
    public static void goneInputMethod(Activity activity) {
        // 隐藏键盘
        final InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view holds focus and is attached to a window,
        // since otherwise there is no token to pass. HIDE_NOT_ALWAYS leaves a force-shown keyboard
        // open.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void saveAddr(Context context, String addr) {
        // Address, account and id each live in their own file ("loginaddr", "waiteraccount",
        // "waiterId"), so saveLogin(false) clearing loginInfo does not remove them.
        SharedPreferences share = context.getSharedPreferences("loginaddr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("addr", addr);
        editor.commit();
    }

    public static String getAddr(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("loginaddr",
                Context.MODE_PRIVATE);
        return mySharedPreferences.getString("addr", "");
    }

    public static void saveAccount(Context context, String account) {
        SharedPreferences share = context.getSharedPreferences("waiteraccount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("account", account);
        editor.commit();
    }

    public static String getAccount(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("waiteraccount",
                Context.MODE_PRIVATE);
        return mySharedPreferences.getString("account", "");
    }

    public static void saveId(Context context, String id) {
        SharedPreferences share = context.getSharedPreferences("waiterId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("id", id);
        editor.commit();
    }

    public static String getId(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("waiterId",
                Context.MODE_PRIVATE);
        return mySharedPreferences.getString("id", "");
    }

    /**
     * 设置评论星级
     *
     * @param star       星级
     * @param all        亮星
     * @param no         空星
     * @param half       半星
     */
    public static void setStar(double star, ImageView imageView1, ImageView imageView2, ImageView imageView3,
                               ImageView imageView4, ImageView imageView5, int all, int no, int half) {
        // The rating is split on its decimal point as text. For example, 3.5 becomes "3" and "5",
        // so the first three views get all, the fourth gets half and the fifth gets no. Only 0.0
        // to 5.0 in steps of 0.5 match a branch, and any other value such as 4.3 or 6.0 leaves all
        // five views as they were. A NaN or infinite star prints with no point, so star must be
        // finite.
        String starString = star + "";
        String starInt = starString.split("\\.")[0];
        String starDouble = starString.split("\\.")[1];
        if (starInt.equals("0") && starDouble.equals("0")) {
            imageView1.setImageResource(no);
            imageView2.setImageResource(no);
            imageView3.setImageResource(no);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("0") && starDouble.equals("5")) {
            imageView1.setImageResource(half);
            imageView2.setImageResource(no);
            imageView3.setImageResource(no);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("1") && starDouble.equals("0")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(no);
            imageView3.setImageResource(no);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("1") && starDouble.equals("5")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(half);
            imageView3.setImageResource(no);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("2") && starDouble.equals("0")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(no);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("2") && starDouble.equals("5")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(half);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("3") && starDouble.equals("0")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(all);
            imageView4.setImageResource(no);
            imageView5.setImageResource(no);
        } else if (starInt.equals("3") && starDouble.equals("5")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(all);
            imageView4.setImageResource(half);
            imageView5.setImageResource(no);
        } else if (starInt.equals("4") && starDouble.equals("0")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(all);
            imageView4.setImageResource(all);
            imageView5.setImageResource(no);
        } else if (starInt.equals("4") && starDouble.equals("5")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(all);
            imageView4.setImageResource(all);
            imageView5.setImageResource(half);
        } else if (starInt.equals("5") && starDouble.equals("0")) {
            imageView1.setImageResource(all);
            imageView2.setImageResource(all);
            imageView3.setImageResource(all);
            imageView4.setImageResource(all);
            imageView5.setImageResource(all);
        }
    }

    /**
     * 根据URL获取图片
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        // Stays null, and is returned as null, when the URL is malformed, the connection or read
        // throws, or BitmapFactory cannot decode the bytes.
        Bitmap bitmap = null;
        // The network request runs on the calling thread, which waits until the whole image has
        // been read and decoded.
        try {
            myFileURL = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL
                    .openConnection();
            // 设置超时时间为6000毫秒，conn.setConnectionTiem(0);表示没有时间限制
            conn.setConnectTimeout(6000);
            // 连接设置获得数据流
            conn.setDoInput(true);
            // 不使用缓存
            conn.setUseCaches(false);
            // 得到数据流
            InputStream is = conn.getInputStream();
            // 解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            // 关闭数据流
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 是（true）否（false）在运行的service
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are reported and checked. Each is compared by its full class
        // name with exact equals, so className must be the package-qualified name, not the simple
        // one.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        // An empty list returns false at once, which is the same result the loop would give.
        if (serviceList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * @param time 时间值 12:10
     * @return 当前时间不早于 time 时为 true
     */
    public static boolean compareNowTime(String time) {
        // Starts as true, so a time that fails to parse, such as "noon", is treated as not later
        // than now.
        boolean isDayu = true;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date givenTime = dateFormat.parse(time);
            // Now is formatted to HH:mm and parsed back, so both dates fall on the same epoch day
            // and differ only by hour and minute, with seconds dropped. With now at 12:10, "12:30"
            // gives minus 20 minutes and returns false, while "12:10" gives zero and returns true.
            Date nowTime = dateFormat.parse(dateFormat.format(new Date()));
            if (nowTime.getTime() - givenTime.getTime() < 0) {
                isDayu = false;
            } else {
                isDayu = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isDayu;
    }

    private String Random() {
        // Math.random() is in [0,1), so the factor lies in [1,10) and the product in [1000,10000).
        // The cast truncates this to a four-digit value from 1000 to 9999; for example, 0.5 gives
        // 5.5 and then 5500.
        int mobile_code = (int) ((Math.random() * 9 + 1) * 1000);
        return String.valueOf(mobile_code);
    }


}
