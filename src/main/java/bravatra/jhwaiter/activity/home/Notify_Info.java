/*
 * Collects a waiter's profile and posts it to the server: name, a gender toggled by an icon,
 * restaurant name, an address chosen on a location screen and an optional avatar. On success it
 * stores the returned address, the login flag and the id, then opens the home map. Choosing an
 * avatar returns through request code 1, and that picture is saved to a JPEG and uploaded
 * immediately. The server path from that upload goes into waiterPic, which the profile request
 * later sends. Request code 3 fills in the address and coordinates. Both requests are
 * asynchronous, so the avatar path is sent only if the upload finished before the form was
 * submitted.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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
import bravatra.jhwaiter.activity.HomeMap_Aty;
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

public class Notify_Info extends Activity{
	private static final String TAG = "Notify_Info";
	@Bind(R.id.tv_title_title)
	TextView tvTitleTitle;
	@Bind(R.id.ic_title_left)
	ImageView icTitleLeft;
	@Bind(R.id.ed_username_Makeup)
	EditText edUsername;
	@Bind(R.id.ic_regist_Sax_Makeup)
	ImageView ic_Sax;
	@Bind(R.id.ed_hotelName_Makeup)
	EditText ed_hotelName;
	@Bind(R.id.tv_hotelAddr_Makeup)
	TextView tv_hotelAddr;
	@Bind(R.id.rl_Makeup_bg)
	RelativeLayout rlRegistBg;//背景
	@Bind(R.id.ic_totu_Makeup)
	ImageView ic_totu;
	/**
	 * isMale drives the icon shown and gender holds the text that is submitted; the toggle in
	 * onClick changes them together.
	 */
	private boolean isMale = true;
	private String waiterName;
	private String restaurantName;
	private String restaurantAddr;
	private String waiterPic;//用于存放服务器返回的图片路径
	private String gender = "男";
	private Context context;
	private String fileName;
	String filepath;
	Bitmap image = null;// 头像Bitmap
	/**
	 * These stay 0.0 until a location is picked through request code 3, and are submitted as they
	 * are.
	 */
	private double latitude =0.00;
	private double longitude=0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nodity_info);
		// Binding has to follow setContentView because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		context = this;
		//进入页面时隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();

	}
	private void initView() {
		tvTitleTitle.setText("完善信息");
		tvTitleTitle.setVisibility(View.VISIBLE);
		icTitleLeft.setVisibility(View.VISIBLE);
		//点击屏幕空白处隐藏键盘
		rlRegistBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = Notify_Info.this.getWindow().peekDecorView();
				// peekDecorView can return null before the window has a decor view, so the
				// keyboard is hidden only when a window token exists.
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) Notify_Info.this.getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});

	}

	@OnClick({R.id.ic_totu_Makeup, R.id.ic_regist_Sax_Makeup, R.id.tv_regist_sub_Makeup, R.id.tv_hotelAddr_Makeup, R.id.ic_title_left})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.ic_totu_Makeup:
				intent = new Intent(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.ic_regist_Sax_Makeup:
				// Starting from the default male state, the first tap shows the women icon and
				// sets gender to 女, and a second tap restores 男.
				if (isMale) {
					ic_Sax.setImageResource(R.mipmap.women);
					isMale = false;
					gender = "女";
				} else {
					ic_Sax.setImageResource(R.mipmap.man);
					isMale = true;
					gender = "男";
				}
				break;
			case R.id.tv_hotelAddr_Makeup:
				intent = new Intent(context, BDLocation_POI.class);
				startActivityForResult(intent, 3);
				break;
			case R.id.tv_regist_sub_Makeup:
				waiterName = edUsername.getText().toString();
				restaurantName = ed_hotelName.getText().toString();
				restaurantAddr = tv_hotelAddr.getText().toString();
				// Fields are checked in order: name, then restaurant name, then address. Only the
				// first empty one is reported and nothing is sent; text made only of spaces counts
				// as filled.
				if (waiterName.length() == 0) {
					Utiles.toast(context, "请填写真实姓名");
				} else if (restaurantName.length() == 0) {
					Utiles.toast(context, "请填写饭店名称");
				} else if (restaurantAddr.length() == 0) {
					Utiles.toast(context, "请填写饭店地址");
				} else {
					Next(waiterName, restaurantName, restaurantAddr,gender);
				}
				break;
			case R.id.ic_title_left:
				finish();
				break;
		}
	}

	private void Next(String name, String hotelName, String hotelAddr,String Sax) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("waiterName", name);
		params.put("restaurantName", hotelName);
		params.put("restaurantAddr", hotelAddr);
		params.put("gender",Sax);
		// waiterPic is still null unless updateImage's response has already been parsed.
		params.put("path",waiterPic);
		params.put("latitude",latitude);
		params.put("longitude",longitude);
		// The stored id goes with the form so the server can match the profile to an account.
		params.put("id",Utiles.getId(this));
		client.post(URL.PERFECT_INFO, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i(TAG, "onFailure: ");
				Utiles.toast(context, "网络服务未连接");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				//数据解析
				Gson gson = new Gson();
				ReturnMobile returnMobile = gson.fromJson(responseString, ReturnMobile.class);
				// A success value of 1 continues and 0 shows the server's message. Any other
				// value, or a null parse result, does nothing visible.
				if (returnMobile != null && returnMobile.getSuccess() == 1) {
					try {
						//解析数据：将返回的地址存入本地
						JSONObject obj = new JSONObject(returnMobile.getObject().toString());
						// If restaurantAddr is missing, the outer catch skips saving the login
						// flag and id, but the screen still moves on to the map below.
						String    addr = obj.getString("restaurantAddr");
						Utiles.saveAddr(context,addr);
						Utiles.saveLogin(context,true);
						String id =null;
						try {
							JSONObject jsonObject = new JSONObject(returnMobile.getObject().toString());
							// The id is read as an int, so splitting on '.' leaves it unchanged
							// (42 becomes "42"). If this lookup throws, id stays null and
							// String.valueOf stores the text "null".
							id=String.valueOf(jsonObject.getInt("id")).split("\\.")[0];
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Utiles.saveId(context,String.valueOf(id));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.setClass(context, HomeMap_Aty.class);
					startActivity(intent);
					finish();
				} else if (returnMobile != null && returnMobile.getSuccess() == 0) {
					Utiles.toast(context,returnMobile.getMessage());
				}
			}
		});
	}

	/**
	 * 获取到选择的图片路径,显示在头像上
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, such as when the chooser is cancelled, skips both branches.
		if (requestCode == 1 && data != null) {
			String path = null;
			// 1.获取照片取得路径
			Uri imgNameuri = data.getData();
			if (null != imgNameuri) {
				try {
					image = MediaStore.Images.Media.getBitmap(getContentResolver(), imgNameuri);
					//压缩图片
					if (image != null) {
						// The bitmap is written first, then that file is uploaded; the returned
						// path is not used after showPicture.
						path = savePicToFile(image);
						// fileName is the field just set by savePicToFile, so this must come after
						// it.
						File file = new File(fileName);
						updateImage(file);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// 取得的图片为空后，非相册模式,在其他应用程序中获取的头像在data中取出数据
				Bundle extras = data.getExtras();
				if (null != extras) {
					image = extras.getParcelable("data");
					//压缩图片
					path = savePicToFile(image);
					File file = new File(fileName);
					updateImage(file);
				}
			}

			// image is a field, so if no new bitmap was read the previous one is shown again.
			showPicture(path, image, data.getIntExtra("where", -1));
		} else if (requestCode == 3 && data != null) {
			//获取详细地址
			tv_hotelAddr.setText(data.getStringExtra("place"));
			// Missing coordinate extras fall back to 0.0.
			latitude=data.getDoubleExtra("latitude",0.00);
			longitude=data.getDoubleExtra("longitude",0.00);
		}
	}

	/**
	 * 显示上传的图片
	 * @param path
	 * @param image
	 * @param where
	 */
	private void showPicture(String path, final Bitmap image, final int where) {
		// Only the bitmap is shown; path and where have no effect.
		ic_totu.setImageBitmap(image);
	}

	/**
	 * 压缩图片
	 * @param mBitmap
	 * @return
	 */
	private String savePicToFile(Bitmap mBitmap) {
		FileOutputStream out = null;
		// The directory is created on each save. mkdirs returns false if it already exists, and
		// that result is ignored.
		File file = new File(SDCardUtil.getSDCardPath() + File.separatorChar);
		file.mkdirs();// 创建文件夹
		// The name is the SD card path plus the current millis and ".jpg", so each save makes a
		// new file.
		fileName = SDCardUtil.getSDCardPath() + File.separatorChar + System.currentTimeMillis() + ".jpg";
		try {
			out = new FileOutputStream(fileName);
			// Quality 100 writes the JPEG at full quality without scaling the bitmap.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			filepath = fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// fileName is returned even when opening the stream failed, so callers may upload a file
		// that does not exist.
		return fileName;
	}

	//提交图片给服务器
		private void updateImage(File photoFile) {


			String url = URL.PHOTO;
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			try {
				// If the file is missing, the exception is logged and the request is still sent
				// without "files".
				params.put("files", photoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			//上传图片
			asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Utiles.toast(context, "网络服务未连接");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					Gson gson = new Gson();
					ReturnMobile returnMobile = gson.fromJson(responseString, ReturnMobile.class);
					if (returnMobile != null && returnMobile.getSuccess() == 1) {
						//解析返回的数据
						try {
							JSONObject object = new JSONObject(responseString);
							// The raw response is parsed again to read "object" as an array, and
							// only its first entry's path is kept.
							JSONObject jsonObject = object.getJSONArray("object").getJSONObject(0);
							waiterPic = jsonObject.getString("path");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

}
