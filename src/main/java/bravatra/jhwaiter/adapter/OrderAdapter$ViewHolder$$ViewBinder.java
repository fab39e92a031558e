/*
 * Binds the six views of an order row, four text views and two images, to the fields of an
 * OrderAdapter.ViewHolder, and clears them again. bind looks up each required id in the source
 * view and casts it to the field's type. unbind nulls all six fields.
 */
package bravatra.jhwaiter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the row layout, and a missing one fails the bind with the quoted field
   * name. The cast follows each field's declared type, so the two image ids must belong to views
   * compatible with RoundImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_item_order_createTime, "field 'textView_item_order_createTime'");
    target.textView_item_order_createTime = finder.castView(view, R.id.textView_item_order_createTime, "field 'textView_item_order_createTime'");
    view = finder.findRequiredView(source, R.id.textView_item_order_state, "field 'textView_item_order_state'");
    target.textView_item_order_state = finder.castView(view, R.id.textView_item_order_state, "field 'textView_item_order_state'");
    view = finder.findRequiredView(source, R.id.textView_item_order_waiter, "field 'textView_item_order_waiter'");
    target.textView_item_order_waiter = finder.castView(view, R.id.textView_item_order_waiter, "field 'textView_item_order_waiter'");
    view = finder.findRequiredView(source, R.id.textView_item_order_driver, "field 'textView_item_order_driver'");
    target.textView_item_order_driver = finder.castView(view, R.id.textView_item_order_driver, "field 'textView_item_order_driver'");
    // The two images bound here are the ones OrderAdapter loads from URLs: the customer picture
    // and the driver picture.
    view = finder.findRequiredView(source, R.id.imageView_item_order_waiter, "field 'imageView_item_order_waiter'");
    target.imageView_item_order_waiter = finder.castView(view, R.id.imageView_item_order_waiter, "field 'imageView_item_order_waiter'");
    view = finder.findRequiredView(source, R.id.imageView_item_order_driver, "field 'imageView_item_order_driver'");
    target.imageView_item_order_driver = finder.castView(view, R.id.imageView_item_order_driver, "field 'imageView_item_order_driver'");
  }

  /**
   * After unbind, the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.textView_item_order_createTime = null;
    target.textView_item_order_state = null;
    target.textView_item_order_waiter = null;
    target.textView_item_order_driver = null;
    target.imageView_item_order_waiter = null;
    target.imageView_item_order_driver = null;
  }
}
