/*
 * Wires the withdraw-record screen's views into the activity's fields. bind looks up each required
 * id in source through the finder, casts the view to the field's type and assigns it into target.
 * It also puts a debounced click handler on the back icon that calls target.onclick. unbind later
 * sets the same seven fields back to null.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WithdrawRecordActivity$$ViewBinder<T extends WithdrawRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // DebouncingOnClickListener ignores taps that come right after an accepted one, so a quick
    // double tap on back reaches onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onclick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.imageView_nullData, "field 'imageView_nullData'");
    target.imageView_nullData = finder.castView(view, R.id.imageView_nullData, "field 'imageView_nullData'");
    view = finder.findRequiredView(source, R.id.textView_nullData, "field 'textView_nullData'");
    target.textView_nullData = finder.castView(view, R.id.textView_nullData, "field 'textView_nullData'");
    view = finder.findRequiredView(source, R.id.imageView_loading, "field 'imageView_loading'");
    target.imageView_loading = finder.castView(view, R.id.imageView_loading, "field 'imageView_loading'");
    view = finder.findRequiredView(source, R.id.textView_loading, "field 'textView_loading'");
    target.textView_loading = finder.castView(view, R.id.textView_loading, "field 'textView_loading'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView_withdraw_record, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView_withdraw_record, "field 'pullToRefreshListView'");
  }

  /**
   * Clears exactly the fields that bind set; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.imageView_nullData = null;
    target.textView_nullData = null;
    target.imageView_loading = null;
    target.textView_loading = null;
    target.pullToRefreshListView = null;
  }
}
