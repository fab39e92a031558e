/*
 * Collects the first registration step: name, gender, restaurant name, a map-picked address with
 * coordinates, and an avatar. The avatar button opens a picture chooser (request 1); the returned
 * bitmap is saved as a JPEG and uploaded, and the server path in the reply is kept in waiterPic.
 * The address field opens a location picker (request 3), which returns place text, latitude and
 * longitude. Submit checks the three text fields and passes every value to Reigist_TwoAty as
 * extras. Because the upload is asynchronous, the avatar path may still be null at submit time.
 */
package bravatra.jhwaiter.activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.SDCardUtil;
import bravatra.jhwaiter.common.imageview.SelectPicPopupWindow;
import bravatra.jhwaiter.common.location.BDLocation_POI;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class Regist_Aty extends Activity {
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.ic_regist_Sax)
    ImageView ic_Sax;
    @Bind(R.id.ic_totu)
    ImageView ic_totu;
    @Bind(R.id.ed_username)
    EditText edUsername;
    @Bind(R.id.ed_hotelName)
    EditText ed_hotelName;
    @Bind(R.id.tv_hotelAddr)
    TextView tv_hotelAddr;
    @Bind(R.id.rl_regist_bg)
    RelativeLayout rlRegistBg;
    private Context context;
    /**
     * true means male; the icon, this flag and gender always change together in onClick.
     */
    private boolean sax = true;
    private String gender = "男";
    String filepath;
    /**
     * fileName is set as a side effect of savePicToFile. waiterPic is set only when the upload
     * reply arrives, so it stays null until then.
     */
    private String fileName, waiterPic;

    Bitmap image = null;
    //注册传递过来的值
    private String waiterName, restaurantName, restaurantAddr;
    /**
     * Stay 0 unless the location picker returns a result.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Holds the most recently created instance; it is set in onCreate and never cleared here.
     */
    public static Regist_Aty regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        regist = this;
        //避免启动的时候自动弹出输入法
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inintTitle();
    }

    /**
     * 初始化标题栏
     */
    private void inintTitle() {
        tvTitleTitle.setText("注册");
        tvTitleTitle.setVisibility(View.VISIBLE);
        icTitleLeft.setVisibility(View.VISIBLE);
        //点击界面任意地方关闭软件盘
        rlRegistBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null if the window has no decor yet, in which case there
                // is nothing to hide.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    @OnClick({R.id.ic_title_left, R.id.tv_regist_sub, R.id.ic_regist_Sax, R.id.tv_hotelAddr, R.id.ic_totu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_totu:
                //跳出弹出窗口
                Intent intent = new Intent(context, SelectPicPopupWindow.class);
                // Request code 1 is matched in onActivityResult as the picture result.
                startActivityForResult(intent, 1);
                break;
            case R.id.ic_regist_Sax:
                // Toggles: starting male, one tap shows the women icon and sets gender to 女; a
                // second tap restores man and 男.
                if (sax) {
                    ic_Sax.setImageResource(R.mipmap.women);
                    sax = false;
                    gender = "女";
                } else {
                    ic_Sax.setImageResource(R.mipmap.man);
                    sax = true;
                    gender = "男";
                }
                break;
            case R.id.tv_hotelAddr:
                //跳转到百度地图
                Intent intent2 = new Intent(context, BDLocation_POI.class);
                // Request code 3 is matched in onActivityResult as the location result.
                startActivityForResult(intent2, 3);
                break;
            case R.id.tv_regist_sub:
                //判断输入的信息是否正确
                waiterName = edUsername.getText().toString();
                restaurantName = ed_hotelName.getText().toString();
                restaurantAddr = tv_hotelAddr.getText().toString();
                // Only emptiness is checked, in field order, and the first empty one stops
                // submission; a name made of spaces passes. The address is the label text, which
                // the location result fills.
                if (waiterName.length() == 0) {
                    Utiles.toast(context, "请填写真实姓名");
                    return;
                } else if (restaurantName.length() == 0) {
                    Utiles.toast(context, "请填写饭店名称");
                    return;
                } else if (restaurantAddr.length() == 0) {
                    Utiles.toast(context, "请填写饭店地址");
                    return;
                }
                //下一步
                Next(waiterName, restaurantName, restaurantAddr, gender);
                break;
            case R.id.ic_title_left:
                finish();
                break;
        }
    }

    /**
     * activity的回调
     *
     * @param requestCode 返回的数值
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result without data is ignored.
        if (requestCode == 1 && data != null) {
            //获取本地图片
            Bundle extras = null;
            String path = null;
            // The chooser may answer with a content Uri, read through MediaStore, or with a bitmap
            // in the "data" extra; both paths save and upload the same way.
            Uri imgNameuri = data.getData();
            if (imgNameuri != null) {
                try {
                    image = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), imgNameuri);
                    if (image != null) {
                        path = savePicToFile(image);
                        // Relies on savePicToFile having just set fileName, so the order of these
                        // two lines matters.
                        File file = new File(fileName);
                        updateImage(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                extras = data.getExtras();
                if (extras != null) {
                    image = extras.getParcelable("data");
                    path = savePicToFile(image);
                    File file = new File(fileName);
                    updateImage(file);

                }
            }
            // showPicture uses only the bitmap; path and "where" are passed but unused.
            showPicture(path, image, data.getIntExtra("where", -1));
        } else if (requestCode == 3 && data != null) {
            // Missing coordinates default to 0, matching the field defaults.
            tv_hotelAddr.setText(data.getStringExtra("place"));
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
        }
    }

    private void showPicture(String path, Bitmap image, int where) {
        ic_totu.setImageBitmap(image);
    }

    /**
     * Writes the bitmap to the SD card directory as a JPEG at quality 100 and returns the name,
     * e.g. <sdcard>/<current millis>.jpg. The name is returned, and fileName set, even if opening
     * the file fails.
     */
    private String savePicToFile(Bitmap image) {
        //定义文件夹
        String dir = SDCardUtil.getSDCardPath() + File.separatorChar;
        FileOutputStream out = null;
        File file = new File(dir);
        // The return value of mkdirs is ignored; an existing directory is fine.
        file.mkdirs();
        fileName = dir + System.currentTimeMillis() + ".jpg";
        try {
            out = new FileOutputStream(fileName);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // filepath is set only after a successful open and compress, unlike fileName.
            filepath = fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 提交服务器
     *
     * @param file 上传到服务器的图片
     */
    private void updateImage(File file) {
        String url = URL.PHOTO;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        try {
            // Sent as a multipart field named "files"; a missing file is printed and the request
            // still goes out without it.
            params.put("files", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Failure is ignored, leaving waiterPic at its previous value.
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnMobile photo = gson.fromJson(responseString, ReturnMobile.class);
                if (photo != null && photo.getSuccess() == 1) {
                    //图片上传成功
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        //图片在服务器上的地址
                        JSONObject object = jsonObject.getJSONArray("object").getJSONObject(0);
                        waiterPic = object.getString("path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下一步 个人信息填写
     */
    private void Next(String waiterName, String restaurantName, String restaurantAddr, String gender) {
        // Sends the form values under fixed keys. "touxiang" carries waiterPic, which is null if
        // no upload has succeeded yet, and latitude and longitude are 0 if no place was picked.
        Intent intent = new Intent();
        intent.setClass(context, Reigist_TwoAty.class);
        intent.putExtra("username", waiterName);
        intent.putExtra("hotelname", restaurantName);
        intent.putExtra("hoteladdr", restaurantAddr);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("sax", gender);
        intent.putExtra("touxiang", waiterPic);
        startActivity(intent);
    }
}
