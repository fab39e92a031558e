/*
 * Connects OrderRecordActivity to its layout: bind looks up six views by id, stores them in the
 * activity's package-visible fields, and routes clicks on the back icon and both tab labels to the
 * activity's one onclick method. unbind clears those fields again. ButterKnife.bind(this) in the
 * activity's onCreate reaches bind, so the content view must already be set at that point.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class OrderRecordActivity$$ViewBinder<T extends bravatra.jhwaiter.activity.home.OrderRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout, so
    // a renamed or removed view fails here at bind time instead of later as a null field.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // All three clickable views share one onclick, which tells them apart by view id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.textView_OrderRecord_finish, "field 'textView_OrderRecord_finish' and method 'onclick'");
    target.textView_OrderRecord_finish = finder.castView(view, R.id.textView_OrderRecord_finish, "field 'textView_OrderRecord_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_OrderRecord_finish_line, "field 'view_OrderRecord_finish_line'");
    // The field is a plain View, so no cast is needed here or for the unfinished underline.
    target.view_OrderRecord_finish_line = view;
    view = finder.findRequiredView(source, R.id.textView_OrderRecord_unfinish, "field 'textView_OrderRecord_unfinish' and method 'onclick'");
    target.textView_OrderRecord_unfinish = finder.castView(view, R.id.textView_OrderRecord_unfinish, "field 'textView_OrderRecord_unfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_OrderRecord_unfinish_line, "field 'view_OrderRecord_unfinish_line'");
    target.view_OrderRecord_unfinish_line = view;
  }

  @Override public void unbind(T target) {
    // Only the activity's references are cleared; the click listeners set in bind stay attached to
    // the views.
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.textView_OrderRecord_finish = null;
    target.view_OrderRecord_finish_line = null;
    target.textView_OrderRecord_unfinish = null;
    target.view_OrderRecord_unfinish_line = null;
  }
}
