/*
 * DatePickDialog calls onChanged with the new time each time a wheel moves.
 */
package bravatra.jhwaiter.view.datepicker.listener;

import java.util.Date;

/**
 * 选中的时间改变时的回调
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
