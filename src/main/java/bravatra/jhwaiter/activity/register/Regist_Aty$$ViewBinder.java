/*
 * Binds eight views of the registration layout into Regist_Aty's fields and routes clicks from
 * five views to its onClick. Each lookup uses findRequiredView, so a layout missing any of these
 * ids fails at bind time with the quoted field or method name in the error.
 */
package bravatra.jhwaiter.activity.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

/**
 * Type-checked against Regist_Aty so the generated code can write its package-visible fields
 * directly.
 */
public class Regist_Aty$$ViewBinder<T extends Regist_Aty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_username, "field 'edUsername'");
    target.edUsername = finder.castView(view, R.id.ed_username, "field 'edUsername'");
    view = finder.findRequiredView(source, R.id.ic_regist_Sax, "field 'ic_Sax' and method 'onClick'");
    target.ic_Sax = finder.castView(view, R.id.ic_regist_Sax, "field 'ic_Sax'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_hotelName, "field 'ed_hotelName'");
    target.ed_hotelName = finder.castView(view, R.id.ed_hotelName, "field 'ed_hotelName'");
    view = finder.findRequiredView(source, R.id.tv_hotelAddr, "field 'tv_hotelAddr' and method 'onClick'");
    target.tv_hotelAddr = finder.castView(view, R.id.tv_hotelAddr, "field 'tv_hotelAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_regist_bg, "field 'rlRegistBg'");
    target.rlRegistBg = finder.castView(view, R.id.rl_regist_bg, "field 'rlRegistBg'");
    view = finder.findRequiredView(source, R.id.ic_totu, "field 'ic_totu' and method 'onClick'");
    target.ic_totu = finder.castView(view, R.id.ic_totu, "field 'ic_totu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view gets a listener only; no field holds it.
    view = finder.findRequiredView(source, R.id.tv_regist_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the eight fields but leaves the click listeners on the views.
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
