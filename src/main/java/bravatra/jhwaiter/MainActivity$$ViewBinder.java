/*
 * Wires MainActivity's login screen to its layout: bind looks up each required view in source by
 * id, casts it into the matching field of target, and sends clicks on the login, register and
 * forgot-password views to target.onClick through a debouncing listener. Each lookup carries a
 * quoted field or method name, which ButterKnife uses in its error when the view is missing.
 * unbind later clears the four view fields.
 */
package bravatra.jhwaiter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ed_home_account, "field 'edHomeAccount'");
    target.edHomeAccount = finder.castView(view, R.id.ed_home_account, "field 'edHomeAccount'");
    view = finder.findRequiredView(source, R.id.ed_home_pwd, "field 'edHomePwd'");
    target.edHomePwd = finder.castView(view, R.id.ed_home_pwd, "field 'edHomePwd'");
    // The rl_background layout is stored in the field named rl_input.
    view = finder.findRequiredView(source, R.id.rl_background, "field 'rl_input'");
    target.rl_input = finder.castView(view, R.id.rl_background, "field 'rl_input'");
    view = finder.findRequiredView(source, R.id.tv_home_login, "method 'onClick'");
    // Each of the three views gets its own listener instance, but all of them call the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitleTitle = null;
    target.edHomeAccount = null;
    target.edHomePwd = null;
    target.rl_input = null;
  }
}
