/*
 * Connects OrderDetailsActivity's annotated fields to the views of its layout, and wires its two
 * clickable views to the activity's onclick method. bind runs once for an inflated layout. For
 * each id it asks the finder for the view inside source, casts it to the field's type and stores
 * it on the target, attaching a click listener to the back icon and the share button. unbind
 * reverses the field assignments by setting every one of them to null, so the activity must not
 * touch these views after unbind. Both methods write the target's package-private fields directly,
 * which only compiles because this class sits in the same package.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

/**
 * T is bounded by OrderDetailsActivity so that bind and unbind can reach its fields without casts;
 * subclasses of the activity can use this binder too.
 */
public class OrderDetailsActivity$$ViewBinder<T extends bravatra.jhwaiter.activity.home.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener must be attached before the next
    // findRequiredView overwrites it, otherwise the listener would land on the wrong view.
    View view;
    // findRequiredView fails with an exception when the id is absent from source. The description
    // text names the field and the method, so the error says what is missing. Every id below must
    // therefore exist in activity_order_details.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    // castView converts the found View to the field's declared type (an ImageView here). A layout
    // element of another type raises an exception that again quotes the description.
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing listener drops a click that comes too soon after the previous one. A quick
    // double tap on the share button therefore starts Share_Aty once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged. onclick switches on its id, which lets
          // both listeners share one target method.
          target.onclick(p0);
        }
      });
    // The title text has no listener; only its field is set.
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_user, "field 'imageView_order_details_user'");
    target.imageView_order_details_user = finder.castView(view, R.id.imageView_order_details_user, "field 'imageView_order_details_user'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_driver, "field 'imageView_order_details_driver'");
    target.imageView_order_details_driver = finder.castView(view, R.id.imageView_order_details_driver, "field 'imageView_order_details_driver'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_status, "field 'imageView_order_details_status'");
    target.imageView_order_details_status = finder.castView(view, R.id.imageView_order_details_status, "field 'imageView_order_details_status'");
    view = finder.findRequiredView(source, R.id.textView_order_details_user_name, "field 'textView_order_details_user_name'");
    target.textView_order_details_user_name = finder.castView(view, R.id.textView_order_details_user_name, "field 'textView_order_details_user_name'");
    view = finder.findRequiredView(source, R.id.textView_order_details_driver_name, "field 'textView_order_details_driver_name'");
    target.textView_order_details_driver_name = finder.castView(view, R.id.textView_order_details_driver_name, "field 'textView_order_details_driver_name'");
    view = finder.findRequiredView(source, R.id.textView_order_details_createTime, "field 'textView_order_details_createTime'");
    target.textView_order_details_createTime = finder.castView(view, R.id.textView_order_details_createTime, "field 'textView_order_details_createTime'");
    view = finder.findRequiredView(source, R.id.textView_order_details_cancelTime, "field 'textView_order_details_cancelTime'");
    target.textView_order_details_cancelTime = finder.castView(view, R.id.textView_order_details_cancelTime, "field 'textView_order_details_cancelTime'");
    view = finder.findRequiredView(source, R.id.textView_order_details_cancelCause, "field 'textView_order_details_cancelCause'");
    target.textView_order_details_cancelCause = finder.castView(view, R.id.textView_order_details_cancelCause, "field 'textView_order_details_cancelCause'");
    view = finder.findRequiredView(source, R.id.textView_order_details_finishedTime, "field 'textView_order_details_finishedTime'");
    target.textView_order_details_finishedTime = finder.castView(view, R.id.textView_order_details_finishedTime, "field 'textView_order_details_finishedTime'");
    view = finder.findRequiredView(source, R.id.textView_order_details_start, "field 'textView_order_details_start'");
    target.textView_order_details_start = finder.castView(view, R.id.textView_order_details_start, "field 'textView_order_details_start'");
    view = finder.findRequiredView(source, R.id.textView_order_end_start, "field 'textView_order_end_start'");
    target.textView_order_end_start = finder.castView(view, R.id.textView_order_end_start, "field 'textView_order_end_start'");
    view = finder.findRequiredView(source, R.id.textView_order_distance_start, "field 'textView_order_distance_start'");
    target.textView_order_distance_start = finder.castView(view, R.id.textView_order_distance_start, "field 'textView_order_distance_start'");
    view = finder.findRequiredView(source, R.id.textView_order_payMode_start, "field 'textView_order_payMode_start'");
    target.textView_order_payMode_start = finder.castView(view, R.id.textView_order_payMode_start, "field 'textView_order_payMode_start'");
    view = finder.findRequiredView(source, R.id.textView_order_money_start, "field 'textView_order_money_start'");
    target.textView_order_money_start = finder.castView(view, R.id.textView_order_money_start, "field 'textView_order_money_start'");
    view = finder.findRequiredView(source, R.id.textView_order_moneyTC_start, "field 'textView_order_moneyTC_start'");
    target.textView_order_moneyTC_start = finder.castView(view, R.id.textView_order_moneyTC_start, "field 'textView_order_moneyTC_start'");
    view = finder.findRequiredView(source, R.id.share_commission, "field 'share_commission' and method 'onclick'");
    target.share_commission = finder.castView(view, R.id.share_commission, "field 'share_commission'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // The five rating star views are bound in order from star1 to star5, each as a plain
    // ImageView.
    view = finder.findRequiredView(source, R.id.imageView_order_details_star1, "field 'imageView_order_details_star1'");
    target.imageView_order_details_star1 = finder.castView(view, R.id.imageView_order_details_star1, "field 'imageView_order_details_star1'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_star2, "field 'imageView_order_details_star2'");
    target.imageView_order_details_star2 = finder.castView(view, R.id.imageView_order_details_star2, "field 'imageView_order_details_star2'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_star3, "field 'imageView_order_details_star3'");
    target.imageView_order_details_star3 = finder.castView(view, R.id.imageView_order_details_star3, "field 'imageView_order_details_star3'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_star4, "field 'imageView_order_details_star4'");
    target.imageView_order_details_star4 = finder.castView(view, R.id.imageView_order_details_star4, "field 'imageView_order_details_star4'");
    view = finder.findRequiredView(source, R.id.imageView_order_details_star5, "field 'imageView_order_details_star5'");
    target.imageView_order_details_star5 = finder.castView(view, R.id.imageView_order_details_star5, "field 'imageView_order_details_star5'");
    // The two RelativeLayouts bound last are the panels the activity shows or hides depending on
    // whether the order was completed or cancelled.
    view = finder.findRequiredView(source, R.id.order_details_succeed, "field 'order_details_succeed'");
    target.order_details_succeed = finder.castView(view, R.id.order_details_succeed, "field 'order_details_succeed'");
    view = finder.findRequiredView(source, R.id.order_details_cancel, "field 'order_details_cancel'");
    target.order_details_cancel = finder.castView(view, R.id.order_details_cancel, "field 'order_details_cancel'");
  }

  /**
   * Clears all 25 fields assigned in bind, in the same order. The click listeners set in bind are
   * not removed here; they stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.imageView_order_details_user = null;
    target.imageView_order_details_driver = null;
    target.imageView_order_details_status = null;
    target.textView_order_details_user_name = null;
    target.textView_order_details_driver_name = null;
    target.textView_order_details_createTime = null;
    target.textView_order_details_cancelTime = null;
    target.textView_order_details_cancelCause = null;
    target.textView_order_details_finishedTime = null;
    target.textView_order_details_start = null;
    target.textView_order_end_start = null;
    target.textView_order_distance_start = null;
    target.textView_order_payMode_start = null;
    target.textView_order_money_start = null;
    target.textView_order_moneyTC_start = null;
    target.share_commission = null;
    target.imageView_order_details_star1 = null;
    target.imageView_order_details_star2 = null;
    target.imageView_order_details_star3 = null;
    target.imageView_order_details_star4 = null;
    target.imageView_order_details_star5 = null;
    target.order_details_succeed = null;
    target.order_details_cancel = null;
  }
}
