/*
 * Lets the user pick a 24-hour time that must be later than now and returns it to the activity
 * that started this one. TimeListener rechecks the time on every picker change and keeps isLate
 * and pickedTime in step. The confirm button either warns or finishes with result code 1 and the
 * time in the "time" extra. Cancel, or any touch reaching the activity itself, finishes with no
 * result set.
 */
package bravatra.jhwaiter.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.Utiles;

public class SelectTimeWindow extends Activity implements View.OnClickListener {
	private static final String TAG = "SelectTimeWindow";
	LinearLayout layout;
	TextView cancel, determine;
	TimePicker timePicker;
	/**
	 * Holds the last picked time as unpadded hour:minute text, or an empty string while the pick
	 * is not in the future.
	 */
	String pickedTime = "";

	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.window_timeselect);
		mContext = this;
		super.onCreate(savedInstanceState);
		init();
	}

	boolean isLate;

	private void init() {
		layout = (LinearLayout) findViewById(R.id.appointment_layout);
		cancel = (TextView) findViewById(R.id.tv_cancel);
		determine = (TextView) findViewById(R.id.tv_determine);
		timePicker = (TimePicker) findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		TimeListener listener = new TimeListener();
		timePicker.setOnTimeChangedListener(listener);
		// The time the picker first shows counts as picked.
		listener.onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());

		cancel.setOnClickListener(this);
		determine.setOnClickListener(this);

		// Taps on the content layout are consumed here with a hint toast, so they never reach
		// onTouchEvent, which would close the window.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	class TimeListener implements TimePicker.OnTimeChangedListener {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// compareNowTime returns true when now is not earlier than the pick, so the current
			// minute itself counts as late. With now at 14:05, picking 14:30 gives false and
			// pickedTime "14:30". Picking 9:05 builds "9:5", which HH:mm parsing still reads as
			// 09:05.
			isLate = Utiles.compareNowTime(hourOfDay + ":" + minute);
			if (isLate) {
				pickedTime = "";
			} else {
				pickedTime = hourOfDay + ":" + minute;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no view consumed, such as those outside a
		// dialog-styled window, and any one of them closes it.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_determine:
			if (isLate) {
				Toast.makeText(mContext, "您选择的时间应晚于当前时间", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent();
				intent.putExtra("time", pickedTime);
				SelectTimeWindow.this.setResult(1, intent);
				SelectTimeWindow.this.finish();
			}
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items added.
		return true;
	}
}
