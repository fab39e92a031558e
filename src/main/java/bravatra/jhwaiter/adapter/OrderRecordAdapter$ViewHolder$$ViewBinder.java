/*
 * Binds the seven views of an order-record row, a picture and six text views, to the fields of an
 * OrderRecordAdapter.ViewHolder, and clears them again. bind looks up each required id in the
 * source view and casts it to the field's type. unbind sets all seven fields back to null.
 */
package bravatra.jhwaiter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

public class OrderRecordAdapter$ViewHolder$$ViewBinder<T extends OrderRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be present in the item_order layout the adapter inflates, or the bind fails,
   * naming the quoted field. The head image is cast to the field's RoundImageView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_item_order_head, "field 'imageView_item_order_head'");
    target.imageView_item_order_head = finder.castView(view, R.id.imageView_item_order_head, "field 'imageView_item_order_head'");
    view = finder.findRequiredView(source, R.id.textView_item_order_name, "field 'textView_item_order_name'");
    target.textView_item_order_name = finder.castView(view, R.id.textView_item_order_name, "field 'textView_item_order_name'");
    // These three text views, tc, money and money unit, are shown or hidden together by the
    // adapter depending on whether the order finished.
    view = finder.findRequiredView(source, R.id.textView_item_order_tc, "field 'textView_item_order_tc'");
    target.textView_item_order_tc = finder.castView(view, R.id.textView_item_order_tc, "field 'textView_item_order_tc'");
    view = finder.findRequiredView(source, R.id.textView_item_order_money, "field 'textView_item_order_money'");
    target.textView_item_order_money = finder.castView(view, R.id.textView_item_order_money, "field 'textView_item_order_money'");
    view = finder.findRequiredView(source, R.id.textView_item_order_moneyUnit, "field 'textView_item_order_moneyUnit'");
    target.textView_item_order_moneyUnit = finder.castView(view, R.id.textView_item_order_moneyUnit, "field 'textView_item_order_moneyUnit'");
    // The two time views are always filled by the adapter. The second shows either the finish time
    // or the cancel time.
    view = finder.findRequiredView(source, R.id.textView_item_order_createTime, "field 'textView_item_order_createTime'");
    target.textView_item_order_createTime = finder.castView(view, R.id.textView_item_order_createTime, "field 'textView_item_order_createTime'");
    view = finder.findRequiredView(source, R.id.textView_item_order_finishedTime, "field 'textView_item_order_finishedTime'");
    target.textView_item_order_finishedTime = finder.castView(view, R.id.textView_item_order_finishedTime, "field 'textView_item_order_finishedTime'");
  }

  /**
   * All seven references are cleared, so the holder must be bound again before reuse.
   */
  @Override public void unbind(T target) {
    target.imageView_item_order_head = null;
    target.textView_item_order_name = null;
    target.textView_item_order_tc = null;
    target.textView_item_order_money = null;
    target.textView_item_order_moneyUnit = null;
    target.textView_item_order_createTime = null;
    target.textView_item_order_finishedTime = null;
  }
}
