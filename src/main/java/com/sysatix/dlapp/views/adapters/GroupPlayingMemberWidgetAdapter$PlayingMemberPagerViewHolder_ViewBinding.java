/*
 * Looks up the twelve views of a playing-member page and assigns them to the view holder's fields:
 * a container plus user-name, shop and played-time text views for each of three slots. It clears
 * them again on unbind. Each lookup throws if the id is absent from the inflated page or the view
 * has a different type, and the description string names the field in that error. Binding runs in
 * the constructor, so the holder's fields are usable right after it returns. Unbinding works once;
 * a second call throws.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupPlayingMemberWidgetAdapter$PlayingMemberPagerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private GroupPlayingMemberWidgetAdapter.PlayingMemberPagerViewHolder target;

  public GroupPlayingMemberWidgetAdapter$PlayingMemberPagerViewHolder_ViewBinding(GroupPlayingMemberWidgetAdapter.PlayingMemberPagerViewHolder target, View source) {
    this.target = target;

    // Any failing lookup stops the constructor, so a layout missing one of these ids cannot yield
    // a half-bound holder.
    target.playMemberFirst = Utils.findRequiredViewAsType(source, R.id.playMemberFirst, "field 'playMemberFirst'", ConstraintLayout.class);
    target.playMemberFirstUserName = Utils.findRequiredViewAsType(source, R.id.playMemberFirstUserName, "field 'playMemberFirstUserName'", NotoSansTextView.class);
    target.playMemberFirstShop = Utils.findRequiredViewAsType(source, R.id.playMemberFirstShop, "field 'playMemberFirstShop'", NotoSansTextView.class);
    target.playMemberFirstPlayedTime = Utils.findRequiredViewAsType(source, R.id.playMemberFirstPlayedTime, "field 'playMemberFirstPlayedTime'", NotoSansTextView.class);
    target.playMemberSecond = Utils.findRequiredViewAsType(source, R.id.playMemberSecond, "field 'playMemberSecond'", ConstraintLayout.class);
    target.playMemberSecondUserName = Utils.findRequiredViewAsType(source, R.id.playMemberSecondUserName, "field 'playMemberSecondUserName'", NotoSansTextView.class);
    target.playMemberSecondShop = Utils.findRequiredViewAsType(source, R.id.playMemberSecondShop, "field 'playMemberSecondShop'", NotoSansTextView.class);
    target.playMemberSecondPlayedTime = Utils.findRequiredViewAsType(source, R.id.playMemberSecondPlayedTime, "field 'playMemberSecondPlayedTime'", NotoSansTextView.class);
    target.playMemberThird = Utils.findRequiredViewAsType(source, R.id.playMemberThird, "field 'playMemberThird'", ConstraintLayout.class);
    target.playMemberThirdUserName = Utils.findRequiredViewAsType(source, R.id.playMemberThirdUserName, "field 'playMemberThirdUserName'", NotoSansTextView.class);
    target.playMemberThirdShop = Utils.findRequiredViewAsType(source, R.id.playMemberThirdShop, "field 'playMemberThirdShop'", NotoSansTextView.class);
    target.playMemberThirdPlayedTime = Utils.findRequiredViewAsType(source, R.id.playMemberThirdPlayedTime, "field 'playMemberThirdPlayedTime'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GroupPlayingMemberWidgetAdapter.PlayingMemberPagerViewHolder target = this.target;
    // A repeated unbind fails loudly instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder declares these as lateinit, so reading one after unbind throws
    // UninitializedPropertyAccessException instead of returning null.
    target.playMemberFirst = null;
    target.playMemberFirstUserName = null;
    target.playMemberFirstShop = null;
    target.playMemberFirstPlayedTime = null;
    target.playMemberSecond = null;
    target.playMemberSecondUserName = null;
    target.playMemberSecondShop = null;
    target.playMemberSecondPlayedTime = null;
    target.playMemberThird = null;
    target.playMemberThirdUserName = null;
    target.playMemberThirdShop = null;
    target.playMemberThirdPlayedTime = null;
  }
}
