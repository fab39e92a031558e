/*
 * Links the profile screen's views to SelfInformation_Aty fields, and sends taps on the back icon,
 * the avatar and the hotel address text to its onclick method, which tells them apart by view id.
 * The title, user name, gender text, hotel name and background layout are stored without a
 * listener. unbind sets all eight fields back to null, so code that runs after it must not touch
 * them.
 */
package bravatra.jhwaiter.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class SelfInformation_Aty$$ViewBinder<T extends SelfInformation_Aty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the field and method from this text; the
    // found view is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ic_totu, "field 'icTotu' and method 'onclick'");
    target.icTotu = finder.castView(view, R.id.ic_totu, "field 'icTotu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_username, "field 'tvSelfUsername'");
    target.tvSelfUsername = finder.castView(view, R.id.tv_self_username, "field 'tvSelfUsername'");
    view = finder.findRequiredView(source, R.id.tv_self_usersax, "field 'tvSelfUsersax'");
    target.tvSelfUsersax = finder.castView(view, R.id.tv_self_usersax, "field 'tvSelfUsersax'");
    // The id tv_self_hotelName fills tvHotelUserNme, and the cast yields the EditText that the
    // field declares.
    view = finder.findRequiredView(source, R.id.tv_self_hotelName, "field 'tvHotelUserNme'");
    target.tvHotelUserNme = finder.castView(view, R.id.tv_self_hotelName, "field 'tvHotelUserNme'");
    view = finder.findRequiredView(source, R.id.tv_self_hotelAddress, "field 'tvHotelUserAddr' and method 'onclick'");
    target.tvHotelUserAddr = finder.castView(view, R.id.tv_self_hotelAddress, "field 'tvHotelUserAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The rl_information_bg layout fills rl_background; the activity adds its own keyboard-hiding
    // listener to it.
    view = finder.findRequiredView(source, R.id.rl_information_bg, "field 'rl_background'");
    target.rl_background = finder.castView(view, R.id.rl_information_bg, "field 'rl_background'");
  }

  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.icTotu = null;
    target.tvSelfUsername = null;
    target.tvSelfUsersax = null;
    target.tvHotelUserNme = null;
    target.tvHotelUserAddr = null;
    target.rl_background = null;
  }
}
