/*
 * Binds the about screen's five views into AboutAty's fields. bind finds each required id in
 * source, casts the view to the field's type and assigns it, and unbind sets the same five fields
 * back to null. No click handlers are attached here; the activity sets up the back icon's click
 * itself.
 */
package bravatra.jhwaiter.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

public class AboutAty$$ViewBinder<T extends AboutAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft'");
    target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
    target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.imageView_loading, "field 'imageView_loading'");
    target.imageView_loading = finder.castView(view, R.id.imageView_loading, "field 'imageView_loading'");
    view = finder.findRequiredView(source, R.id.textView_loading, "field 'textView_loading'");
    target.textView_loading = finder.castView(view, R.id.textView_loading, "field 'textView_loading'");
  }

  @Override public void unbind(T target) {
    target.icTitleLeft = null;
    target.tvTitleTitle = null;
    target.webview = null;
    target.imageView_loading = null;
    target.textView_loading = null;
  }
}
