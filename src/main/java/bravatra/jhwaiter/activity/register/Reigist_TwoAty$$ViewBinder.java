/*
 * Binds the second registration screen's views into the activity's fields and sends its clicks to
 * the activity's onClick. bind finds each view in source by id, casts it to the field's type and
 * stores it on target. Three views get a debouncing listener that forwards to target.onClick: the
 * title back icon, the code button and the submit button. unbind clears the eight stored fields.
 */
package bravatra.jhwaiter.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Reigist_TwoAty$$ViewBinder<T extends Reigist_TwoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from source, so every id
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing listener ignores repeat clicks until the current one has been handled, so a
    // quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ed_registTwo_phone, "field 'edRegistTwoPhone'");
    target.edRegistTwoPhone = finder.castView(view, R.id.ed_registTwo_phone, "field 'edRegistTwoPhone'");
    view = finder.findRequiredView(source, R.id.ed_registTwo_pwd, "field 'edRegistTwoPwd'");
    target.edRegistTwoPwd = finder.castView(view, R.id.ed_registTwo_pwd, "field 'edRegistTwoPwd'");
    view = finder.findRequiredView(source, R.id.ed_registTwo_jobId, "field 'ed_registTwo_jobId'");
    target.ed_registTwo_jobId = finder.castView(view, R.id.ed_registTwo_jobId, "field 'ed_registTwo_jobId'");
    view = finder.findRequiredView(source, R.id.ed_registTwo_yam, "field 'edRegistTwoYam'");
    target.edRegistTwoYam = finder.castView(view, R.id.ed_registTwo_yam, "field 'edRegistTwoYam'");
    view = finder.findRequiredView(source, R.id.tv_registTwo_yzm, "field 'tvRegistTwoYzm' and method 'onClick'");
    target.tvRegistTwoYzm = finder.castView(view, R.id.tv_registTwo_yzm, "field 'tvRegistTwoYzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_registTwo_bg, "field 'rlRegistTwoBg'");
    target.rlRegistTwoBg = finder.castView(view, R.id.rl_registTwo_bg, "field 'rlRegistTwoBg'");
    // The submit button has no field on the activity, so it is only looked up to attach its
    // listener and nothing is cast or stored.
    view = finder.findRequiredView(source, R.id.tv_registTwo_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.edRegistTwoPhone = null;
    target.edRegistTwoPwd = null;
    target.ed_registTwo_jobId = null;
    target.edRegistTwoYam = null;
    target.tvRegistTwoYzm = null;
    target.rlRegistTwoBg = null;
  }
}
