/*
 * Attaches the change-password screen's views to its fields and sends clicks on the back icon and
 * the submit view to its onclick handler. unbind nulls all seven fields again.
 */
package bravatra.jhwaiter.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class NotifyPwd_Aty$$ViewBinder<T extends NotifyPwd_Aty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text only names
    // the binding in that error. The same local view is reused, so each listener is attached
    // before the next lookup.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ed_newPwd, "field 'edNewPwd'");
    target.edNewPwd = finder.castView(view, R.id.ed_newPwd, "field 'edNewPwd'");
    view = finder.findRequiredView(source, R.id.ed_newPwd_agin, "field 'edNewPwdAgin'");
    target.edNewPwdAgin = finder.castView(view, R.id.ed_newPwd_agin, "field 'edNewPwdAgin'");
    // Despite its ed prefix, the submit view is cast to the field's TextView type. It shares
    // onclick with back, and onclick tells the two apart by id.
    view = finder.findRequiredView(source, R.id.ed_notify_sub, "field 'edNotifySub' and method 'onclick'");
    target.edNotifySub = finder.castView(view, R.id.ed_notify_sub, "field 'edNotifySub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_oldPwd, "field 'edOldPwd'");
    target.edOldPwd = finder.castView(view, R.id.ed_oldPwd, "field 'edOldPwd'");
    // The field name differs from its id rl_Notifyback; unbind clears the field by that field
    // name.
    view = finder.findRequiredView(source, R.id.rl_Notifyback, "field 'rl_background'");
    target.rl_background = finder.castView(view, R.id.rl_Notifyback, "field 'rl_background'");
  }

  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.edNewPwd = null;
    target.edNewPwdAgin = null;
    target.edNotifySub = null;
    target.edOldPwd = null;
    target.rl_background = null;
  }
}
