/*
 * Connects WithdrawActivity's views to its fields and to its one click handler. bind looks up each
 * view by id in source through the finder and stores the cast view in the matching field of
 * target. For seven of the views it also adds a DebouncingOnClickListener that passes the clicked
 * view to target.onclick. unbind later clears the nine fields that bind set.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method that needs the view, so a missing id
   * produces a ButterKnife error that names that member.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each setOnClickListener has to come right after
    // its own findRequiredView and before view is reassigned. Otherwise the listener would land on
    // the next view.
    View view;
    view = finder.findRequiredView(source, R.id.layout_withdraw, "field 'layout_withdraw' and method 'onclick'");
    target.layout_withdraw = finder.castView(view, R.id.layout_withdraw, "field 'layout_withdraw'");
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread re-enables it, so a fast double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // target is captured as final, and every listener calls the same onclick, which tells the
        // views apart by getId.
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // The title is only stored in a field and gets no listener, since onclick has no case for it.
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onclick'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // The two channel indicator images are fields only; onclick toggles their visibility but they
    // are not clickable themselves.
    view = finder.findRequiredView(source, R.id.imageView_wihtdraw_alipay_mode, "field 'imageView_wihtdraw_alipay_mode'");
    target.imageView_wihtdraw_alipay_mode = finder.castView(view, R.id.imageView_wihtdraw_alipay_mode, "field 'imageView_wihtdraw_alipay_mode'");
    view = finder.findRequiredView(source, R.id.imageView_wihtdraw_wxpay_mode, "field 'imageView_wihtdraw_wxpay_mode'");
    target.imageView_wihtdraw_wxpay_mode = finder.castView(view, R.id.imageView_wihtdraw_wxpay_mode, "field 'imageView_wihtdraw_wxpay_mode'");
    view = finder.findRequiredView(source, R.id.editText_withdraw_account, "field 'editText_withdraw_account'");
    target.editText_withdraw_account = finder.castView(view, R.id.editText_withdraw_account, "field 'editText_withdraw_account'");
    view = finder.findRequiredView(source, R.id.textView_wihtdraw_bind, "field 'textView_wihtdraw_bind' and method 'onclick'");
    target.textView_wihtdraw_bind = finder.castView(view, R.id.textView_wihtdraw_bind, "field 'textView_wihtdraw_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editText_withdraw_money, "field 'editText_withdraw_money'");
    target.editText_withdraw_money = finder.castView(view, R.id.editText_withdraw_money, "field 'editText_withdraw_money'");
    // This view and the next two get a listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.layout_wihtdraw_alipay, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wihtdraw_wxpay, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_withdraw_sure, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind assigned. The listeners stay on the views, so onclick
   * can still be reached through them after unbind.
   */
  @Override
  public void unbind(T target) {
    target.layout_withdraw = null;
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.tv_title_right = null;
    target.imageView_wihtdraw_alipay_mode = null;
    target.imageView_wihtdraw_wxpay_mode = null;
    target.editText_withdraw_account = null;
    target.textView_wihtdraw_bind = null;
    target.editText_withdraw_money = null;
  }
}
