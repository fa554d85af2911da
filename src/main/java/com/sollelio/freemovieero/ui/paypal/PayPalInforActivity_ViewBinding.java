/*
 * Binds PayPalInforActivity's payment button and four contact rows to their layout views, and
 * clears them on unbind. The one-argument constructor searches the activity's decor view, while
 * the two-argument one accepts any root view. findRequiredViewAsType fails when an id is missing
 * or has the wrong widget type, so the layout must contain all five ids with these classes.
 */
package com.sollelio.freemovieero.ui.paypal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class PayPalInforActivity_ViewBinding implements Unbinder {
  private PayPalInforActivity target;

  @UiThread
  public PayPalInforActivity_ViewBinding(PayPalInforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPalInforActivity_ViewBinding(PayPalInforActivity target, View source) {
    this.target = target;

    target.btnPayPal = Utils.findRequiredViewAsType(source, R.id.btnPayPal, "field 'btnPayPal'", Button.class);
    target.linear_fb = Utils.findRequiredViewAsType(source, R.id.linear_fb, "field 'linear_fb'", LinearLayout.class);
    target.linear_whatApp = Utils.findRequiredViewAsType(source, R.id.linear_whatapp, "field 'linear_whatApp'", LinearLayout.class);
    target.linear_telegram = Utils.findRequiredViewAsType(source, R.id.linear_telegram, "field 'linear_telegram'", LinearLayout.class);
    target.linear_line = Utils.findRequiredViewAsType(source, R.id.linear_line, "field 'linear_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPalInforActivity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.btnPayPal = null;
    target.linear_fb = null;
    target.linear_whatApp = null;
    target.linear_telegram = null;
    target.linear_line = null;
  }
}
