/*
 * Builds a non-cancelable progress dialog that shows a looping frame animation above a message.
 * The dialog is returned without being shown, so the caller must call show() and later dismiss().
 */
package bravatra.jhwaiter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bravatra.jhwaiter.R;

public class MyDialog {

	/**
	 * One static listener serves every dialog built here, since it only acts on the dialog passed
	 * to it. Back on key-down dismisses the dialog, and returning false lets the key go on to
	 * default handling, which does not cancel it because setCancelable(false) is set.
	 */
	private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 返回键关闭dialog
			dialog.dismiss();
			}
			return false;
		}
	};

	public static Dialog creatDialog(Context context, String showinfo) {
		Dialog dialog = new Dialog(context, R.style.resources_dialog);
		dialog.getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
		dialog.getWindow().setContentView(R.layout.mydialog);
		// 打开paly动画
		ImageView image = (ImageView) dialog.findViewById(R.id.iv);
		image.setBackgroundResource(R.drawable.anim_runing);
		AnimationDrawable anim = (AnimationDrawable) image.getBackground();
		// Stopping first means start() is not skipped as already running, so the animation begins
		// at frame zero.
		anim.stop();
		anim.start();
		image.setVisibility(View.VISIBLE);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(showinfo);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(onKeyListener);
		return dialog;
	}
}
