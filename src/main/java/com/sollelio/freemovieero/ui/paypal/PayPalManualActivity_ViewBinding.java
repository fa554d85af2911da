/*
 * Binds PayPalManualActivity's two text views, searching the decor view unless a root view is
 * given, and clears them on unbind. Both ids must exist as TextViews, or binding fails.
 */
package com.sollelio.freemovieero.ui.paypal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class PayPalManualActivity_ViewBinding implements Unbinder {
  private PayPalManualActivity target;

  @UiThread
  public PayPalManualActivity_ViewBinding(PayPalManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPalManualActivity_ViewBinding(PayPalManualActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tvStepOne, "field 'tvStepOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPalManualActivity target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvStepOne = null;
  }
}
