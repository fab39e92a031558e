/*
 * A dialog with hour and minute NumberPickers that builds a Date for today from their values.
 * onCreate sets the title and starts both wheels at the current time. Each wheel change refreshes
 * the message text and notifies the change listener, and the sure button hands the date to the
 * sure listener before dismissing. The title is read only in onCreate, so setTitle must come
 * before the dialog is first shown.
 */
package bravatra.jhwaiter.view.datepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.view.datepicker.bean.DateType;
import bravatra.jhwaiter.view.datepicker.listener.OnChangeLisener;
import bravatra.jhwaiter.view.datepicker.listener.OnSureLisener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择框：选当天的时、分（TYPE_HM），消息栏按 setMessageFormat 的格式显示所选时间，
 * 点击确定时交给 OnSureLisener。
 */
public class DatePickDialog extends Dialog implements NumberPicker.OnValueChangeListener {
    private String title;
    /**
     * Default message pattern; with the wheels at 9 and 5 the message reads today's date followed
     * by 09:05.
     */
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    private TextView tv_message;
    private NumberPicker np_hour, np_minute;

    public DatePickDialog(Context context) {
        super(context);
    }

    /**
     * TYPE_HM picks a time of today, so there is no year to limit.
     */
    public void setYearLimt(int yearLimit) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * TYPE_HM, the only type, is what this dialog shows.
     */
    public void setType(DateType type) {
    }

    /**
     * 消息栏显示所选时间的格式（SimpleDateFormat）
     */
    public void setMessageFormat(String format) {
        messageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener lisener) {
        onChangeLisener = lisener;
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        onSureLisener = lisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so it runs first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_pick);
        ((TextView) findViewById(R.id.tv_date_pick_title)).setText(title);
        tv_message = (TextView) findViewById(R.id.tv_date_pick_message);
        // 从当前时间开始选
        Calendar now = Calendar.getInstance();
        // Hours run 0 to 23 and minutes 0 to 59, the ranges of Calendar's HOUR_OF_DAY and MINUTE,
        // so every wheel value is a valid time.
        np_hour = initPicker(R.id.np_date_pick_hour, 23, now.get(Calendar.HOUR_OF_DAY));
        np_minute = initPicker(R.id.np_date_pick_minute, 59, now.get(Calendar.MINUTE));
        // Runs after both pickers exist, because getDate reads both.
        showMessage();
        findViewById(R.id.tv_date_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_date_pick_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureLisener != null) {
                    // getDate runs at the moment of the tap, so the date part is the day of the
                    // tap, not the day the dialog opened.
                    onSureLisener.onSure(getDate());
                }
                dismiss();
            }
        });
    }

    private NumberPicker initPicker(int id, int max, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // The value is set before the listener is attached, so the starting value does not trigger
        // onValueChange.
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        showMessage();
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getDate());
        }
    }

    private void showMessage() {
        // A new SimpleDateFormat is built on each call, so a format set later applies from the
        // next change; an invalid pattern throws here.
        tv_message.setText(new SimpleDateFormat(messageFormat).format(getDate()));
    }

    /**
     * 今天的所选时、分，秒为 0
     */
    private Date getDate() {
        // Starts from now, then overwrites hour, minute, second and millisecond; picking 18:30 at
        // 14:05:27 gives today at 18:30:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, np_hour.getValue());
        calendar.set(Calendar.MINUTE, np_minute.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
