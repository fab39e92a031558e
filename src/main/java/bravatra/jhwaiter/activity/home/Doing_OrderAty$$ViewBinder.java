/*
 * Connects Doing_OrderAty to its layout. bind finds each of eight views by id in the source, casts
 * it to its field's type and stores it in the target. The back icon and the right title text also
 * get a click listener that forwards to the activity's onClick. unbind clears the same eight
 * fields. bind must run after the layout is set, because every lookup is required.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Doing_OrderAty$$ViewBinder<T extends Doing_OrderAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying this description when the id is absent, so a
    // layout without the view fails here at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    // Like the back icon, the right title text both fills a field and routes clicks to onClick,
    // which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageView_nullData, "field 'imageView_nullData'");
    target.imageView_nullData = finder.castView(view, R.id.imageView_nullData, "field 'imageView_nullData'");
    view = finder.findRequiredView(source, R.id.textView_nullData, "field 'textView_nullData'");
    target.textView_nullData = finder.castView(view, R.id.textView_nullData, "field 'textView_nullData'");
    view = finder.findRequiredView(source, R.id.imageView_loading, "field 'imageView_loading'");
    target.imageView_loading = finder.castView(view, R.id.imageView_loading, "field 'imageView_loading'");
    view = finder.findRequiredView(source, R.id.textView_loading, "field 'textView_loading'");
    target.textView_loading = finder.castView(view, R.id.textView_loading, "field 'textView_loading'");
    view = finder.findRequiredView(source, R.id.listView_order_doing, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_order_doing, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Nulling every field releases the view references, so the activity must not use these views
    // after unbind.
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.tvTitleRight = null;
    target.imageView_nullData = null;
    target.textView_nullData = null;
    target.imageView_loading = null;
    target.textView_loading = null;
    target.listView = null;
  }
}
