/*
 * Connects Home_HelpAty's layout to its fields. bind looks up seven views by id in source and
 * stores each in the matching target field. It gives three of those views click listeners, and all
 * three forward to target.onClick, which branches on the clicked view's id. unbind clears the same
 * seven fields so the target no longer holds its views. bind must run once the layout is in place,
 * and unbind undoes its field assignments.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Home_HelpAty$$ViewBinder<T extends Home_HelpAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method that need this view, so a failed lookup can
    // report what it was for.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.appointment_time, "field 'appointment_time' and method 'onClick'");
    target.appointment_time = finder.castView(view, R.id.appointment_time, "field 'appointment_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_help_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_help_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.tv_help_addr, "field 'tv_addr'");
    target.tv_addr = finder.castView(view, R.id.tv_help_addr, "field 'tv_addr'");
    view = finder.findRequiredView(source, R.id.rl_help_bg, "field 'rl_background'");
    target.rl_background = finder.castView(view, R.id.rl_help_bg, "field 'rl_background'");
    view = finder.findRequiredView(source, R.id.tv_help_submit, "field 'Tv_help_submit' and method 'onClick'");
    target.Tv_help_submit = finder.castView(view, R.id.tv_help_submit, "field 'Tv_help_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the seven fields bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.appointment_time = null;
    target.ed_phone = null;
    target.tv_addr = null;
    target.rl_background = null;
    target.Tv_help_submit = null;
  }
}
