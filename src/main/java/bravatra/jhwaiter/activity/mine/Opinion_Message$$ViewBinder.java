/*
 * Connects the feedback screen's views to the Opinion_Message fields that use them, and routes
 * taps on the back icon and on the submit text to its onclick method. bind must run after the
 * layout is set, because each view is looked up by id in source. unbind clears every field that
 * bind filled.
 */
package bravatra.jhwaiter.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class Opinion_Message$$ViewBinder<T extends Opinion_Message> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onclick'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so a fast double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.ed_message, "field 'edMessage'");
    target.edMessage = finder.castView(view, R.id.ed_message, "field 'edMessage'");
    view = finder.findRequiredView(source, R.id.tv_message_sub, "field 'tvMessageSub' and method 'onclick'");
    target.tvMessageSub = finder.castView(view, R.id.tv_message_sub, "field 'tvMessageSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Message, "field 'rl_background'");
    target.rl_background = finder.castView(view, R.id.rl_Message, "field 'rl_background'");
  }

  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.edMessage = null;
    target.tvMessageSub = null;
    target.rl_background = null;
  }
}
