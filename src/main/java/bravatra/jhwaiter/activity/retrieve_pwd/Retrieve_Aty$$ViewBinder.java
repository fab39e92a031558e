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
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = (View) finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ed_retrieve_pwd, "field 'edRegisterPwd'");
    target.edRegisterPwd = finder.castView(view, R.id.ed_retrieve_pwd, "field 'edRegisterPwd'");
    view = (View) finder.findRequiredView(source, R.id.ed_retrieve_yam, "field 'edRegisterYam'");
    target.edRegisterYam = finder.castView(view, R.id.ed_retrieve_yam, "field 'edRegisterYam'");
    view = (View) finder.findRequiredView(source, R.id.ed_retrieve_phone, "field 'edRegisterPhone'");
    target.edRegisterPhone = finder.castView(view, R.id.ed_retrieve_phone, "field 'edRegisterPhone'");
    view = (View) finder.findRequiredView(source, R.id.rl_retrieve_bg, "field 'rlRegistBg'");
    target.rlRegistBg = finder.castView(view, R.id.rl_retrieve_bg, "field 'rlRegistBg'");
    view = (View) finder.findRequiredView(source, R.id.tv_retrieve_yzm, "field 'tv_YZM' and method 'onClick'");
    target.tv_YZM = finder.castView(view, R.id.tv_retrieve_yzm, "field 'tv_YZM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_retrieve_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleTitle = null;
    target.icTitleLeft = null;
    target.edRegisterPwd = null;
    target.edRegisterYam = null;
    target.edRegisterPhone = null;
    target.rlRegistBg = null;
    target.tv_YZM = null;
  }
}
