/*
 * Binds the Notify_Info form's views and click handling by looking up each required view by
 * resource id and storing it in the target's matching field. Five views, including the submit
 * view, send their clicks to the target's single onClick method through a debouncing listener.
 * bind must run after the target's layout is set, because every lookup searches the inflated view
 * tree. unbind clears the eight view fields but leaves the click listeners on the views.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Notify_Info$$ViewBinder<T extends Notify_Info> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent from the
    // layout, so a layout missing any of these ids fails during binding.
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing wrapper stops a burst of repeated taps from calling onClick more than once
    // before the first click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_username_Makeup, "field 'edUsername'");
    target.edUsername = finder.castView(view, R.id.ed_username_Makeup, "field 'edUsername'");
    view = finder.findRequiredView(source, R.id.ic_regist_Sax_Makeup, "field 'ic_Sax' and method 'onClick'");
    target.ic_Sax = finder.castView(view, R.id.ic_regist_Sax_Makeup, "field 'ic_Sax'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_hotelName_Makeup, "field 'ed_hotelName'");
    target.ed_hotelName = finder.castView(view, R.id.ed_hotelName_Makeup, "field 'ed_hotelName'");
    view = finder.findRequiredView(source, R.id.tv_hotelAddr_Makeup, "field 'tv_hotelAddr' and method 'onClick'");
    target.tv_hotelAddr = finder.castView(view, R.id.tv_hotelAddr_Makeup, "field 'tv_hotelAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Makeup_bg, "field 'rlRegistBg'");
    target.rlRegistBg = finder.castView(view, R.id.rl_Makeup_bg, "field 'rlRegistBg'");
    view = finder.findRequiredView(source, R.id.ic_totu_Makeup, "field 'ic_totu' and method 'onClick'");
    target.ic_totu = finder.castView(view, R.id.ic_totu_Makeup, "field 'ic_totu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_regist_sub_Makeup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the views still hold listeners that point back to
   * the target.
   */
  @Override public void unbind(T target) {
    target.tvTitleTitle = null;
    target.icTitleLeft = null;
    target.edUsername = null;
    target.ic_Sax = null;
    target.ed_hotelName = null;
    target.tv_hotelAddr = null;
    target.rlRegistBg = null;
    target.ic_totu = null;
  }
}
