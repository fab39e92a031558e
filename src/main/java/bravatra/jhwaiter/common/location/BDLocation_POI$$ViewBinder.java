/*
 * ButterKnife binder for BDLocation_POI. It finds each required view in the source, casts it and
 * stores it in the matching field of the target. It also wires the back and locate image views to
 * the target's onclick through debouncing click listeners. unbind clears the view fields so the
 * activity stops holding its views.
 */
package bravatra.jhwaiter.common.location;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class BDLocation_POI$$ViewBinder<T extends BDLocation_POI>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_poi_city, "field 'tv_poi_city'");
    target.tv_poi_city = finder.castView(view, R.id.tv_poi_city, "field 'tv_poi_city'");
    view = finder.findRequiredView(source, R.id.ed_poi_place, "field 'ed_poi_place'");
    target.ed_poi_place = finder.castView(view, R.id.ed_poi_place, "field 'ed_poi_place'");
    view = finder.findRequiredView(source, R.id.img_poi_icon, "field 'img_poi_icon'");
    target.img_poi_icon = finder.castView(view, R.id.img_poi_icon, "field 'img_poi_icon'");
    view = finder.findRequiredView(source, R.id.mapView_Poi, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView_Poi, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.list_result, "field 'list_result'");
    target.list_result = finder.castView(view, R.id.list_result, "field 'list_result'");
    view = finder.findRequiredView(source, R.id.img_poi_back, "method 'onclick'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_location_poi, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared. The click listeners stay on the views, which are
   * discarded with the layout.
   */
  @Override public void unbind(T target) {
    target.tv_poi_city = null;
    target.ed_poi_place = null;
    target.img_poi_icon = null;
    target.mMapView = null;
    target.list_result = null;
  }
}
