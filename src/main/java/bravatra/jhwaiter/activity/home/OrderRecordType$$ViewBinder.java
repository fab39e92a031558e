/*
 * Connects OrderRecordType to its layout: bind finds five views by id, stores them in the
 * activity's fields, and sends clicks on the back icon, the right title text and both tab labels
 * to the activity's single onclick method. unbind nulls the fields again. It is reached through
 * ButterKnife.bind(this) after the activity sets its content view.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class OrderRecordType$$ViewBinder<T extends bravatra.jhwaiter.activity.home.OrderRecordType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type throws here with the quoted field description, so
    // layout mismatches surface as soon as the activity is created.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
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
    // The right title text is clickable as well; onclick uses it to open the order record screen.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onclick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_OrderRecord_now, "field 'textView_OrderRecord_now' and method 'onclick'");
    target.textView_OrderRecord_now = finder.castView(view, R.id.textView_OrderRecord_now, "field 'textView_OrderRecord_now'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_OrderRecord_appointment, "field 'textView_OrderRecord_appointment' and method 'onclick'");
    target.textView_OrderRecord_appointment = finder.castView(view, R.id.textView_OrderRecord_appointment, "field 'textView_OrderRecord_appointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Listeners set in bind are not removed; only the activity's references are dropped.
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.tvTitleRight = null;
    target.textView_OrderRecord_now = null;
    target.textView_OrderRecord_appointment = null;
  }
}
