/*
 * Binds the detail, memo and my-darts buttons of an ActionsViewHolder, and clears them on unbind.
 * All three lookups are optional, so a layout may leave out any of these buttons.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ActionsViewHolder_ViewBinding implements Unbinder {
  private ActionsViewHolder target;

  public ActionsViewHolder_ViewBinding(ActionsViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, so code using these buttons must
    // check for null. A view of the wrong type still throws.
    target.mDetailButton = Utils.findOptionalViewAsType(source, R.id.daydata_actions_detail_button, "field 'mDetailButton'", Button.class);
    target.mMemoButton = Utils.findOptionalViewAsType(source, R.id.daydata_actions_memo_button, "field 'mMemoButton'", Button.class);
    target.mMyDartsButton = Utils.findOptionalViewAsType(source, R.id.daydata_actions_mydarts_button, "field 'mMyDartsButton'", Button.class);
  }

  @Override
  public void unbind() {
    ActionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailButton = null;
    target.mMemoButton = null;
    target.mMyDartsButton = null;
  }
}
