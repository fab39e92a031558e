/*
 * Sets Order_now_Fragment's listView to the required view with id listView_order_doing, found
 * through the finder in source and cast to ListView; unbind sets the field back to null.
 */
package bravatra.jhwaiter.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

public class Order_now_Fragment$$ViewBinder<T extends Order_now_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_order_doing, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_order_doing, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
