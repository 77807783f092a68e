/*
 * Connects AutoTitleWebViewActiuvity to its layout: webView gets the DWebView R.id.webView, and a
 * tap on R.id.back calls back() through a debouncing listener. unbind undoes both and may run only
 * once.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.by.yuquan.app.webview.base1.DWebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Wires the views and click handlers of AutoTitleWebViewActiuvity. unbind releases them.
 */
public class AutoTitleWebViewActiuvity_ViewBinding implements Unbinder {
  private AutoTitleWebViewActiuvity target;

  private View backView;

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(AutoTitleWebViewActiuvity target) {
    // Uses the window's decor view as the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(final AutoTitleWebViewActiuvity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.webView, or if that view is not a DWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTitleWebViewActiuvity target = this.target;
    // A second unbind throws rather than acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
