/*
 * Builds two-button or one-button confirmation dialogs from the dialog_custom_two layout. Each
 * call inflates a fresh view, shows the dialog right away, then fills in the message and confirm
 * text and wires the buttons. Every button dismisses the dialog before running the caller's
 * listener, so the listener sees it already closed.
 */
package bravatra.jhwaiter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bravatra.jhwaiter.R;

/**
 * 自定义的Dialog
 *
 */
public class DialogUtils {

    /**
     * Dialog消息内容
     *
     * @param message         消息内容
     * @param confirm         确认键文字
     * @param listenerCancel  取消键的点击事件
     * @param listenerConfirm 确认键的点击事件
     */
    public static void CustomDialog(final Context context, String message, String confirm, View.OnClickListener listenerCancel, View.OnClickListener listenerConfirm) {

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with no parent because the Dialog becomes the view's owner through
        // setContentView.
        final View view_customDialog = factory.inflate(R.layout.dialog_custom_two, null);
        final Dialog dialog_two = new Dialog(context, R.style.Dialog);
        dialog_two.setContentView(view_customDialog);
        // Showing before the text is set does not matter, because the views exist as soon as the
        // layout is inflated.
        dialog_two.show();

        TextView textView_dialogCustom_message = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_message);
        TextView textView_dialogCustom_cancel = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_cancel);
        TextView textView_dialogCustom_confirm = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_confirm);

        textView_dialogCustom_message.setText(message);//dialog显示的消息

        textView_dialogCustom_confirm.setText(confirm);//设置确认键上面的文字
        // Both listeners are called without a null check, so callers must pass non-null ones. A
        // back press closes the dialog as a cancel without calling either listener.
        textView_dialogCustom_cancel.setOnClickListener(new View.OnClickListener() {//取消键的点击事件
            @Override
            public void onClick(View v) {
                dialog_two.dismiss();
                listenerCancel.onClick(v);
            }
        });
        textView_dialogCustom_confirm.setOnClickListener(new View.OnClickListener() {//确认键的点击事件
            @Override
            public void onClick(View v) {
                dialog_two.dismiss();
                listenerConfirm.onClick(v);
            }
        });
    }

    /**
     * Single-button form with the same layout and wiring. The cancel view is set to GONE, so it
     * takes no space and only confirm can be clicked.
     */
    public static void CustomDialog(final Context context, String message, String confirm, View.OnClickListener listenerConfirm) {

        LayoutInflater factory = LayoutInflater.from(context);
        final View view_customDialog = factory.inflate(R.layout.dialog_custom_two, null);
        final Dialog dialog_two = new Dialog(context, R.style.Dialog);
        dialog_two.setContentView(view_customDialog);
        dialog_two.show();

        TextView textView_dialogCustom_message = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_message);
        TextView textView_dialogCustom_cancel = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_cancel);
        TextView textView_dialogCustom_confirm = (TextView) view_customDialog.findViewById(R.id.textView_dialogCustom_confirm);

        textView_dialogCustom_message.setText(message);//dialog显示的消息

        textView_dialogCustom_confirm.setText(confirm);//设置确认键上面的文字
        textView_dialogCustom_cancel.setVisibility(View.GONE);
        textView_dialogCustom_confirm.setOnClickListener(new View.OnClickListener() {//确认键的点击事件
            @Override
            public void onClick(View v) {
                dialog_two.dismiss();
                listenerConfirm.onClick(v);
            }
        });
    }
}
