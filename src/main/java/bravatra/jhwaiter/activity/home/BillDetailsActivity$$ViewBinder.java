/*
 * Binds BillDetailsActivity's views: bind looks up each id in source, which fails with the quoted
 * description when a required view is absent, and casts the view into the matching field of
 * target. The back icon also gets a debouncing click listener that forwards to target.onclick.
 * unbind nulls all seventeen fields so the activity no longer holds its views. The lookups can run
 * in any order, since each one only uses the local view as scratch before storing it.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class BillDetailsActivity$$ViewBinder<T extends BillDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is looked up once for both its field and its click handler, so the description
    // names both; the listener is attached to this same view before the local variable is reused.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the first one, so a quick double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    // The following lookups fill the details screen: mode, money and state texts, three step
    // labels with their times, three step icons, two connector views and the account text.
    view = finder.findRequiredView(source, R.id.textView_billDetails_mode, "field 'textView_billDetails_mode'");
    target.textView_billDetails_mode = finder.castView(view, R.id.textView_billDetails_mode, "field 'textView_billDetails_mode'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_money, "field 'textView_billDetails_money'");
    target.textView_billDetails_money = finder.castView(view, R.id.textView_billDetails_money, "field 'textView_billDetails_money'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_state, "field 'textView_billDetails_state'");
    target.textView_billDetails_state = finder.castView(view, R.id.textView_billDetails_state, "field 'textView_billDetails_state'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_applyFor, "field 'textView_billDetails_applyFor'");
    target.textView_billDetails_applyFor = finder.castView(view, R.id.textView_billDetails_applyFor, "field 'textView_billDetails_applyFor'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_progressText, "field 'textView_billDetails_progressText'");
    target.textView_billDetails_progressText = finder.castView(view, R.id.textView_billDetails_progressText, "field 'textView_billDetails_progressText'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_finish, "field 'textView_billDetails_finish'");
    target.textView_billDetails_finish = finder.castView(view, R.id.textView_billDetails_finish, "field 'textView_billDetails_finish'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_applyFor_time, "field 'textView_billDetails_applyFor_time'");
    target.textView_billDetails_applyFor_time = finder.castView(view, R.id.textView_billDetails_applyFor_time, "field 'textView_billDetails_applyFor_time'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_progress_time, "field 'textView_billDetails_progress_time'");
    target.textView_billDetails_progress_time = finder.castView(view, R.id.textView_billDetails_progress_time, "field 'textView_billDetails_progress_time'");
    view = finder.findRequiredView(source, R.id.textView_billDetails_finish_time, "field 'textView_billDetails_finish_time'");
    target.textView_billDetails_finish_time = finder.castView(view, R.id.textView_billDetails_finish_time, "field 'textView_billDetails_finish_time'");
    view = finder.findRequiredView(source, R.id.imageView_billDetails_applyFor, "field 'imageView_billDetails_applyFor'");
    target.imageView_billDetails_applyFor = finder.castView(view, R.id.imageView_billDetails_applyFor, "field 'imageView_billDetails_applyFor'");
    view = finder.findRequiredView(source, R.id.imageView_billDetails_progress, "field 'imageView_billDetails_progress'");
    target.imageView_billDetails_progress = finder.castView(view, R.id.imageView_billDetails_progress, "field 'imageView_billDetails_progress'");
    view = finder.findRequiredView(source, R.id.imageView_billDetails_finish, "field 'imageView_billDetails_finish'");
    target.imageView_billDetails_finish = finder.castView(view, R.id.imageView_billDetails_finish, "field 'imageView_billDetails_finish'");
    // These two are stored without castView because their fields are plain View; the activity only
    // sets their background colour.
    view = finder.findRequiredView(source, R.id.view_billDetails_progress, "field 'view_billDetails_progress'");
    target.view_billDetails_progress = view;
    view = finder.findRequiredView(source, R.id.view_billDetails_finish, "field 'view_billDetails_finish'");
    target.view_billDetails_finish = view;
    view = finder.findRequiredView(source, R.id.textView_billDetails_phone, "field 'textView_billDetails_phone'");
    target.textView_billDetails_phone = finder.castView(view, R.id.textView_billDetails_phone, "field 'textView_billDetails_phone'");
  }

  /**
   * Clears every field set in bind, including the two plain Views; the back icon's listener stays
   * on the view.
   */
  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.textView_billDetails_mode = null;
    target.textView_billDetails_money = null;
    target.textView_billDetails_state = null;
    target.textView_billDetails_applyFor = null;
    target.textView_billDetails_progressText = null;
    target.textView_billDetails_finish = null;
    target.textView_billDetails_applyFor_time = null;
    target.textView_billDetails_progress_time = null;
    target.textView_billDetails_finish_time = null;
    target.imageView_billDetails_applyFor = null;
    target.imageView_billDetails_progress = null;
    target.imageView_billDetails_finish = null;
    target.view_billDetails_progress = null;
    target.view_billDetails_finish = null;
    target.textView_billDetails_phone = null;
  }
}
