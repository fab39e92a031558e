/*
 * DatePickDialog calls onSure with the chosen time when confirmed.
 */
package bravatra.jhwaiter.view.datepicker.listener;

import java.util.Date;

/**
 * 点击确定后的回调，带选中的时间
 */
public interface OnSureLisener {
    void onSure(Date date);
}
