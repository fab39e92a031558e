/*
 * Binds the seven views of a driver-rating row to the fields of a
 * DriverInformationAdapter.ViewHolder, and clears them again. bind looks up each id in the source
 * view through the ButterKnife Finder, then casts the result to the field's declared type. unbind
 * sets every field back to null. DriverInformationAdapter calls ButterKnife.bind right after
 * inflating a row, so the holder's fields are filled before getView reads them.
 */
package bravatra.jhwaiter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

public class DriverInformationAdapter$ViewHolder$$ViewBinder<T extends DriverInformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id looked up here is required, so each one must exist in the inflated row layout. If one
   * is absent, the lookup fails and names the quoted field in its error instead of leaving the
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The five star images are bound in order from star1 to star5, matching the order in which
    // setStar in the adapter turns them on.
    view = finder.findRequiredView(source, R.id.imageView_item_driver_information_star1, "field 'imageView_item_driver_information_star1'");
    target.imageView_item_driver_information_star1 = finder.castView(view, R.id.imageView_item_driver_information_star1, "field 'imageView_item_driver_information_star1'");
    view = finder.findRequiredView(source, R.id.imageView_item_driver_information_star2, "field 'imageView_item_driver_information_star2'");
    target.imageView_item_driver_information_star2 = finder.castView(view, R.id.imageView_item_driver_information_star2, "field 'imageView_item_driver_information_star2'");
    view = finder.findRequiredView(source, R.id.imageView_item_driver_information_star3, "field 'imageView_item_driver_information_star3'");
    target.imageView_item_driver_information_star3 = finder.castView(view, R.id.imageView_item_driver_information_star3, "field 'imageView_item_driver_information_star3'");
    view = finder.findRequiredView(source, R.id.imageView_item_driver_information_star4, "field 'imageView_item_driver_information_star4'");
    target.imageView_item_driver_information_star4 = finder.castView(view, R.id.imageView_item_driver_information_star4, "field 'imageView_item_driver_information_star4'");
    view = finder.findRequiredView(source, R.id.imageView_item_driver_information_star5, "field 'imageView_item_driver_information_star5'");
    target.imageView_item_driver_information_star5 = finder.castView(view, R.id.imageView_item_driver_information_star5, "field 'imageView_item_driver_information_star5'");
    // The time and comment text views complete the holder, and getView fills them from the row's
    // map.
    view = finder.findRequiredView(source, R.id.textView_item_driverInformation_time, "field 'textView_item_driverInformation_time'");
    target.textView_item_driverInformation_time = finder.castView(view, R.id.textView_item_driverInformation_time, "field 'textView_item_driverInformation_time'");
    view = finder.findRequiredView(source, R.id.textView_item_driverInformation_comment, "field 'textView_item_driverInformation_comment'");
    target.textView_item_driverInformation_comment = finder.castView(view, R.id.textView_item_driverInformation_comment, "field 'textView_item_driverInformation_comment'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views. Nothing should read them
   * again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.imageView_item_driver_information_star1 = null;
    target.imageView_item_driver_information_star2 = null;
    target.imageView_item_driver_information_star3 = null;
    target.imageView_item_driver_information_star4 = null;
    target.imageView_item_driver_information_star5 = null;
    target.textView_item_driverInformation_time = null;
    target.textView_item_driverInformation_comment = null;
  }
}
