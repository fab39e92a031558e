/*
 * Connects DriverInformationActivity to its layout. bind finds fifteen views by id in the source,
 * casts each to the type of its target field and assigns it. unbind clears the same fifteen
 * fields. Only the back icon gets a click listener, which forwards to the activity's lowercase
 * onclick. Every lookup is required, so bind must run after a layout holding all these ids is set,
 * and a missing id fails here with its description text.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.imageview.RoundImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DriverInformationActivity$$ViewBinder<T extends DriverInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds both. That
    // text appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // Debouncing drops a click that arrives before the previous one has been handled, so a fast
    // double tap on back reaches onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    // castView converts the view to the field's declared type, here the custom RoundImageView, and
    // fails if the layout holds a different view class under this id.
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_icon, "field 'imageView_driverInformation_icon'");
    target.imageView_driverInformation_icon = finder.castView(view, R.id.imageView_driverInformation_icon, "field 'imageView_driverInformation_icon'");
    view = finder.findRequiredView(source, R.id.textView_driverInformation_name, "field 'textView_driverInformation_name'");
    target.textView_driverInformation_name = finder.castView(view, R.id.textView_driverInformation_name, "field 'textView_driverInformation_name'");
    // The five star views go into separate fields, and the activity passes them to Utiles.setStar
    // in this same order, star1 first.
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_star1, "field 'imageView_driverInformation_star1'");
    target.imageView_driverInformation_star1 = finder.castView(view, R.id.imageView_driverInformation_star1, "field 'imageView_driverInformation_star1'");
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_star2, "field 'imageView_driverInformation_star2'");
    target.imageView_driverInformation_star2 = finder.castView(view, R.id.imageView_driverInformation_star2, "field 'imageView_driverInformation_star2'");
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_star3, "field 'imageView_driverInformation_star3'");
    target.imageView_driverInformation_star3 = finder.castView(view, R.id.imageView_driverInformation_star3, "field 'imageView_driverInformation_star3'");
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_star4, "field 'imageView_driverInformation_star4'");
    target.imageView_driverInformation_star4 = finder.castView(view, R.id.imageView_driverInformation_star4, "field 'imageView_driverInformation_star4'");
    view = finder.findRequiredView(source, R.id.imageView_driverInformation_star5, "field 'imageView_driverInformation_star5'");
    target.imageView_driverInformation_star5 = finder.castView(view, R.id.imageView_driverInformation_star5, "field 'imageView_driverInformation_star5'");
    view = finder.findRequiredView(source, R.id.textView_driverInformation_address, "field 'textView_driverInformation_address'");
    target.textView_driverInformation_address = finder.castView(view, R.id.textView_driverInformation_address, "field 'textView_driverInformation_address'");
    view = finder.findRequiredView(source, R.id.textView_driverInformation_DriveYear, "field 'textView_driverInformation_DriveYear'");
    target.textView_driverInformation_DriveYear = finder.castView(view, R.id.textView_driverInformation_DriveYear, "field 'textView_driverInformation_DriveYear'");
    view = finder.findRequiredView(source, R.id.textView_driverInformation_bargain, "field 'textView_driverInformation_bargain'");
    target.textView_driverInformation_bargain = finder.castView(view, R.id.textView_driverInformation_bargain, "field 'textView_driverInformation_bargain'");
    // These two are the empty-state image and text that the activity shows in place of the list
    // when no comment is loaded.
    view = finder.findRequiredView(source, R.id.imageView_driver_infromation, "field 'imageView_driver_infromation'");
    target.imageView_driver_infromation = finder.castView(view, R.id.imageView_driver_infromation, "field 'imageView_driver_infromation'");
    view = finder.findRequiredView(source, R.id.textView_driver_information, "field 'textView_driver_information'");
    target.textView_driver_information = finder.castView(view, R.id.textView_driver_information, "field 'textView_driver_information'");
    // Only the pull-to-refresh wrapper is bound; the activity takes the inner ListView out of it
    // itself.
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    // Clearing all fields drops the view references, so nothing in the activity may use these
    // views after unbind.
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.imageView_driverInformation_icon = null;
    target.textView_driverInformation_name = null;
    target.imageView_driverInformation_star1 = null;
    target.imageView_driverInformation_star2 = null;
    target.imageView_driverInformation_star3 = null;
    target.imageView_driverInformation_star4 = null;
    target.imageView_driverInformation_star5 = null;
    target.textView_driverInformation_address = null;
    target.textView_driverInformation_DriveYear = null;
    target.textView_driverInformation_bargain = null;
    target.imageView_driver_infromation = null;
    target.textView_driver_information = null;
    target.pullToRefreshListView = null;
  }
}
