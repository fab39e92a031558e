package bravatra.jhwaiter.common.imageview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import bravatra.jhwaiter.R;

/**
 * 选择头像的底部弹窗：拍照、从相册选择或取消。
 * The caller gets RESULT_OK with the picture as the result's data Uri (album) or as a bitmap
 * under the extra "data" (camera), plus "where" (TAKE_PHOTO or PICK_PHOTO). Cancelling returns
 * no data.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        // 贴在屏幕底部，宽度占满
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.btn_pick_photo:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pick, PICK_PHOTO);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * 点击窗口外部关闭
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            Bitmap bitmap = data.getExtras() == null ? null : data.getExtras().getParcelable("data");
            // The callers read the "data" bitmap whenever there is no Uri, so a result carrying
            // neither is not passed on.
            if (uri != null || bitmap != null) {
                Intent back = new Intent();
                back.setData(uri);
                if (bitmap != null) {
                    back.putExtra("data", bitmap);
                }
                back.putExtra("where", requestCode);
                setResult(RESULT_OK, back);
            }
        }
        finish();
    }
}
