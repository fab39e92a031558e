/*
 * Shows and edits a waiter's profile. onCreate binds the views and calls GetInfo, which fetches
 * the name, gender, hotel name and address, avatar path and coordinates, then fills the screen and
 * the latitude and longitude fields. Editing the hotel name, or picking an address on the location
 * screen, posts the name, address and current coordinates through Notify_Info when both texts are
 * non-empty. Tapping the avatar opens a picture chooser; the returned bitmap is saved as a JPEG,
 * uploaded by updateImage and shown. A successful upload sets resultCode to 1, which the back
 * button passes to setResult.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfInformation_Aty extends Activity {

    private Context context;

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ic_totu)
    ImageView icTotu;
    @Bind(R.id.tv_self_username)
    TextView tvSelfUsername;
    @Bind(R.id.tv_self_usersax)
    TextView tvSelfUsersax;

    @Bind(R.id.tv_self_hotelName)
    EditText tvHotelUserNme;

    @Bind(R.id.tv_self_hotelAddress)
    TextView tvHotelUserAddr;
    @Bind(R.id.rl_information_bg)
    LinearLayout rl_background;

    String filepath;
    private String fileName;

    /**
     * The result given to the caller on back starts at 0 and becomes 1 once an avatar upload
     * reports success; for example, one successful upload followed by back yields setResult(1).
     */
    int resultCode = 0;
    Bitmap image = null;
    /**
     * These coordinates are sent with every hotel update, and they stay 0.0 until GetInfo or the
     * location screen sets them.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_information);
        ButterKnife.bind(this);
        context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitle();
        GetInfo();
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("个人资料");
        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        tvHotelUserNme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every change, so each keystroke that leaves both texts non-empty posts a
            // separate update. It also fires when GetInfo sets the hotel name, and that request
            // goes out with whatever address text and coordinates exist at that moment, before
            // GetInfo stores the fetched ones.
            @Override
            public void afterTextChanged(Editable s) {
                if (tvHotelUserAddr.getText().toString().length() != 0 && tvHotelUserNme.getText().toString().length() != 0) {
                    Notify_Info(tvHotelUserAddr.getText().toString(), tvHotelUserNme.getText().toString());
                }
            }
        });
    }

    //解析数据
    private void GetInfo() {
        String url = URL.WAITER_INTORMATION;
        AsyncHttpClient httpclient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId", Long.valueOf(Utiles.getId(context)));
        httpclient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utiles.toast(context, "服务器未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ReturnMobile mobile = new Gson().fromJson(response, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    try {
                        // The profile fields sit under the reply's object key. A missing key or a
                        // wrong type throws JSONException; views set before the throw keep their
                        // new values and the rest stay unchanged.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("object");
                        // The returned path is appended to URL.IP to form the address handed to
                        // the image loader.
                        String path = URL.IP + jsonObject.getString("path");
                        ImageLoader.getInstance().displayImage(path,icTotu);
                        tvSelfUsername.setText(jsonObject.getString("waiterName"));
                        tvSelfUsersax.setText(jsonObject.getString("gender"));
                        tvHotelUserNme.setText(jsonObject.getString("restaurantName"));
                        tvHotelUserAddr.setText(jsonObject.getString("restaurantAddr"));
                        latitude = jsonObject.getDouble("waiterLatitude");
                        longitude = jsonObject.getDouble("waiterLongitude");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context, mobile.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.ic_title_left, R.id.ic_totu, R.id.tv_self_hotelAddress})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ic_title_left:
                // Passes the field resultCode, 0 or 1, so the caller learns whether an avatar
                // upload succeeded.
                setResult(resultCode);
                finish();
                break;
            case R.id.ic_totu:
                Intent intent = new Intent(context, SelectPicPopupWindow.class);
                // Request codes 1 and 3 are matched in onActivityResult: 1 is the picture chooser
                // and 3 is the location picker.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_self_hotelAddress:
                Intent intent2 = new Intent(context, BDLocation_POI.class);
                startActivityForResult(intent2, 3);
                break;
        }
    }

    //通知酒店信息
    private void Notify_Info(String addr, String name) {
        String url = URL.NOTIFY_HOTEL_INFO;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId", Long.valueOf(Utiles.getId(context)));
        // latitude and longitude are read from the fields at send time, so they hold the last
        // values set by GetInfo or the location picker.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("restaurantAddr", addr);
        params.put("restaurantName", name);
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // A failed update is only logged, with no toast, unlike the other requests in this
                // activity.
                Log.i("日志", "修改失败了=====" + response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ReturnMobile mobile = new Gson().fromJson(response, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    Log.i("日志", "修改成功");
                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context, mobile.getMessage());
                }
            }
        });
    }

    /**
     * 保存头像信息
     **/
    private String savePicToFile(Bitmap image) {
        String fileroot = SDCardUtil.getSDCardPath() + File.separatorChar;
        FileOutputStream out = null;
        File dir = new File(fileroot);
        dir.mkdirs();
        // Names the file after the current time in milliseconds, since the root already ends with
        // a separator; for example, root R and a time of 1234567 give R1234567.jpg.
        fileName = fileroot + System.currentTimeMillis() + ".jpg";
        try {
            out = new FileOutputStream(fileName);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // filepath is set only when the stream opened. fileName is assigned before the try, so
            // the method returns that name even if opening the file failed.
            filepath = fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // out stays null when the constructor threw, and in that case flush and close are
                // skipped.
                if (out != null) {
                    out.flush();
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode parameter hides the field of the same name. Neither is read here, so the
        // chooser's result code does not gate the handling below.
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 is the picture chooser. The image arrives either as a content Uri from
        // getData or, when that is null, as a Bitmap in the extras under the key data.
        if (requestCode == 1 && data != null) {
            String uploadFile = null;
            Uri imgNameuri = data.getData();
            if (imgNameuri != null) {
                try {
                    // getBitmap decodes the full image through the content resolver and throws
                    // IOException when it cannot be read, which skips both the save and the
                    // upload.
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), imgNameuri);
                    if (image != null) {
                        uploadFile = savePicToFile(image);
                        // Relies on savePicToFile having just set fileName.
                        File file = new File(fileName);
                        updateImage(file);
                        Log.i("---", "图片路径:" + file.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("异常", "Exception===" + e);
                }
            } else {
                // An Intent with neither a Uri nor extras leaves image as it was, so the call
                // below shows the previous bitmap, or nothing if there never was one.
                Bundle bun = data.getExtras();
                if (bun != null) {
                    image = bun.getParcelable("data");
                    uploadFile = savePicToFile(image);
                    File file = new File(fileName);
                    updateImage(file);
                    Log.i("---", "图片路径:" + file.getPath());
                }

            }
            // "where" defaults to -1. showPicture only shows image; the upload itself was
            // already started by updateImage.
            int where = data.getIntExtra("where", -1);
            showPicture(uploadFile, image, where);

        } else if (requestCode == 3 && data != null) {
            tvHotelUserAddr.setText(data.getStringExtra("place"));
            latitude = data.getDoubleExtra("latitude", latitude);
            longitude = data.getDoubleExtra("longitude", longitude);
            // Uses the same non-empty rule as the hotel name watcher. The address view has no
            // watcher, so this check sends the update itself.
            if (tvHotelUserAddr.getText().toString().length() != 0 && tvHotelUserNme.getText().toString().length() != 0) {
                Notify_Info(tvHotelUserAddr.getText().toString(), tvHotelUserNme.getText().toString());
            }
        }
    }

    private void showPicture(String uploadFile, Bitmap image, int where) {
        icTotu.setImageBitmap(image);
    }

    // 上传头像
    private void updateImage(File file) {
        String url = URL.UPDTA_PIC;
        AsyncHttpClient httpclient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The image is sent as a multipart file field named files, next to the user id.
        params.put("id", Long.valueOf(Utiles.getId(context)));
        try {
            // put throws FileNotFoundException when the file does not exist. The exception is only
            // printed, and the request is still posted without the file.
            params.put("files", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        httpclient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utiles.toast(context, "服务器未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.i("日志", "个人资料====" + response);
                ReturnMobile mobile = new Gson().fromJson(response, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    // Only this line sets resultCode to 1, and nothing resets it to 0, so a
                    // success followed by a later failure still reports 1.
                    resultCode = 1;
                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context, mobile.getMessage());
                }

            }
        });
    }

}
