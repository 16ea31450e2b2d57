/*
 * Extends the section binding with a memo text view. The constructor calls the parent first and
 * then binds mTextView. unbind clears mTextView and then delegates to the parent unbind.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemoViewHolder_ViewBinding extends SectionViewHolder_ViewBinding {
  /**
   * This private field is separate from any target kept by the parent binding. Clearing it does
   * not clear the parent's state.
   */
  private MemoViewHolder target;

  public MemoViewHolder_ViewBinding(MemoViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Optional lookup, so mTextView is null when the layout lacks daydata_memo_text.
    target.mTextView = Utils.findOptionalViewAsType(source, R.id.daydata_memo_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Called last, after this class has cleared its own field.
    super.unbind();
  }
}
