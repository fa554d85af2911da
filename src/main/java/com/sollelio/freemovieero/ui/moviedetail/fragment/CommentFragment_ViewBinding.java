/*
 * Binds the comment list, the input box and the send icon of a CommentFragment from its root view,
 * and nulls them on unbind. All three lookups are required, so a fragment_comment layout lacking
 * any of these ids fails when the fragment is bound.
 */
package com.sollelio.freemovieero.ui.moviedetail.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcvComment, "field 'rcvComment'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // The first unbind clears the target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvComment = null;
    target.edtComment = null;
    target.imgSend = null;
  }
}
