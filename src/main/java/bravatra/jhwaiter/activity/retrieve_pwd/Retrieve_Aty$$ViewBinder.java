/*
 * Wires the password-recovery screen's views into its fields and routes clicks on three views to
 * its single onClick handler. bind looks up each id in the source, casts the view to the field's
 * type and stores it on the target. unbind nulls the same seven fields again so the screen no
 * longer holds the views.
 */
package bravatra.jhwaiter.activity.retrieve_pwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Retrieve_Aty$$ViewBinder<T extends Retrieve_Aty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted text only names
   * the field or method in that error. One local view is reused for each lookup, so a listener
   * must be set before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // dispatching, so rapid taps on back do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_retrieve_pwd, "field 'edRetrievePwd'");
    target.edRetrievePwd = finder.castView(view, R.id.ed_retrieve_pwd, "field 'edRetrievePwd'");
    view = finder.findRequiredView(source, R.id.ed_retrieve_yam, "field 'edRetrieveYam'");
    target.edRetrieveYam = finder.castView(view, R.id.ed_retrieve_yam, "field 'edRetrieveYam'");
    view = finder.findRequiredView(source, R.id.ed_retrieve_phone, "field 'edRetrievePhone'");
    target.edRetrievePhone = finder.castView(view, R.id.ed_retrieve_phone, "field 'edRetrievePhone'");
    view = finder.findRequiredView(source, R.id.rl_retrieve_bg, "field 'rlRetrieveBg'");
    target.rlRetrieveBg = finder.castView(view, R.id.rl_retrieve_bg, "field 'rlRetrieveBg'");
    // The code button is both a field and a click source, because the countdown timer later
    // changes its text and clickability through tv_YZM.
    view = finder.findRequiredView(source, R.id.tv_retrieve_yzm, "field 'tv_YZM' and method 'onClick'");
    target.tv_YZM = finder.castView(view, R.id.tv_retrieve_yzm, "field 'tv_YZM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view has only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_retrieve_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleTitle = null;
    target.icTitleLeft = null;
    target.edRetrievePwd = null;
    target.edRetrieveYam = null;
    target.edRetrievePhone = null;
    target.rlRetrieveBg = null;
    target.tv_YZM = null;
  }
}
