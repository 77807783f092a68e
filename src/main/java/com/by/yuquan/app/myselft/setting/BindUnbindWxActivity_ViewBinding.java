/*
 * Finds the btn_bindWX button in the window and stores it in the activity's btnBindWX field. It
 * also gives the button a debounced click listener that calls onViewClicked. unbind reverses both
 * and may run only once per binding.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Binds BindUnbindWxActivity's bind button, which is also its one click target (onViewClicked).
 */
public class BindUnbindWxActivity_ViewBinding implements Unbinder {
  private BindUnbindWxActivity target;

  /**
   * Kept apart from target.btnBindWX so unbind can still remove the listener after it clears that
   * field.
   */
  private View btnBindWXView;

  @UiThread
  public BindUnbindWxActivity_ViewBinding(BindUnbindWxActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUnbindWxActivity_ViewBinding(final BindUnbindWxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method in the error.
    view = Utils.findRequiredView(source, R.id.btn_bindWX, "field 'btnBindWX' and method 'onViewClicked'");
    target.btnBindWX = Utils.castView(view, R.id.btn_bindWX, "field 'btnBindWX'", Button.class);
    btnBindWXView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUnbindWxActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBindWX = null;

    btnBindWXView.setOnClickListener(null);
    btnBindWXView = null;
  }
}
