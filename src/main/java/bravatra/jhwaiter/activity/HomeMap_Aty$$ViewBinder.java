/*
 * Binds the views of HomeMap_Aty's layout to its fields and routes their clicks to its onClick.
 * bind looks up each id in source and casts it into the matching field. For the clickable views it
 * also attaches a listener that passes the clicked view to target.onClick, which then dispatches
 * on the view's id. unbind sets the same fields back to null. The text passed with each lookup
 * names the field or method that needs that id.
 */
package bravatra.jhwaiter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class HomeMap_Aty$$ViewBinder<T extends HomeMap_Aty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so every id looked up here must
   * exist in the layout the activity sets before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ic_title_right, "field 'icTitleRight' and method 'onClick'");
    target.icTitleRight = finder.castView(view, R.id.ic_title_right, "field 'icTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'onClick'");
    target.tv_help = finder.castView(view, R.id.tv_help, "field 'tv_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_OrderNow, "field 'rl_Order' and method 'onClick'");
    target.rl_Order = finder.castView(view, R.id.rl_OrderNow, "field 'rl_Order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
    target.tv_orderNum = finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    // This view has no field. It is looked up only to attach the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ic_home_Logation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.icTitleRight = null;
    target.tv_help = null;
    target.rl_Order = null;
    target.tv_orderNum = null;
    target.mMapView = null;
  }
}
