/*
 * Binds six text views of a versus-result row into a ProfileVsresultHolder: the win, lose and tie
 * counts for the 01 game and for Cricket, each under an id equal to its field name. Every lookup
 * is required and type-checked as TextView, so a layout missing any of the six ids throws during
 * construction. unbind nulls all six fields and, because it clears target first, throws if it is
 * called again.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ProfileVsresultHolder_ViewBinding implements Unbinder {
  private ProfileVsresultHolder target;

  public ProfileVsresultHolder_ViewBinding(ProfileVsresultHolder target, View source) {
    this.target = target;

    // The ids follow vsResult_<game>_<outcome> and match the field names one for one, so renaming
    // a layout id means renaming the field too.
    target.vsResult_01_Win = Utils.findRequiredViewAsType(source, R.id.vsResult_01_Win, "field 'vsResult_01_Win'", TextView.class);
    target.vsResult_01_Lose = Utils.findRequiredViewAsType(source, R.id.vsResult_01_Lose, "field 'vsResult_01_Lose'", TextView.class);
    target.vsResult_01_Tie = Utils.findRequiredViewAsType(source, R.id.vsResult_01_Tie, "field 'vsResult_01_Tie'", TextView.class);
    target.vsResult_Cricket_Win = Utils.findRequiredViewAsType(source, R.id.vsResult_Cricket_Win, "field 'vsResult_Cricket_Win'", TextView.class);
    target.vsResult_Cricket_Lose = Utils.findRequiredViewAsType(source, R.id.vsResult_Cricket_Lose, "field 'vsResult_Cricket_Lose'", TextView.class);
    target.vsResult_Cricket_Tie = Utils.findRequiredViewAsType(source, R.id.vsResult_Cricket_Tie, "field 'vsResult_Cricket_Tie'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileVsresultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsResult_01_Win = null;
    target.vsResult_01_Lose = null;
    target.vsResult_01_Tie = null;
    target.vsResult_Cricket_Win = null;
    target.vsResult_Cricket_Lose = null;
    target.vsResult_Cricket_Tie = null;
  }
}
