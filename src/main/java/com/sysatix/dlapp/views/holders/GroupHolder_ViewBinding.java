/*
 * Connects seventeen views from a layout to GroupHolder's fields and clears them again in unbind.
 * Every lookup is required, so the constructor throws if any ID is missing under source or
 * resolves to a view of another class. A layout edit that removes or retypes one of these IDs
 * therefore breaks construction until the matching field here changes too. unbind first nulls the
 * stored target, then each field, so it works once per binding. Calling it again throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;
import com.hrskrs.instadotlib.InstaDotView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GroupHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, so the reference doubles as a bound or unbound
   * flag.
   */
  private GroupHolder target;

  /**
   * target's fields are written directly, so they must be visible to this class. source is the
   * root that is searched.
   */
  public GroupHolder_ViewBinding(GroupHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // missing or the view cannot be cast. No field is ever left null after construction.
    target.widgetGroupHeaderEmpty = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeaderEmpty, "field 'widgetGroupHeaderEmpty'", ConstraintLayout.class);
    target.widgetGroupHeaderEmptyText = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeaderEmptyText, "field 'widgetGroupHeaderEmptyText'", NotoSansTextView.class);
    target.widgetGroupHeaderEmptyRating = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeaderEmptyRating, "field 'widgetGroupHeaderEmptyRating'", RatingView.class);
    target.widgetGroupHeader = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeader, "field 'widgetGroupHeader'", ConstraintLayout.class);
    // The header icon is bound as the hdodenhof CircleImageView. The layout's
    // widgetGroupHeaderIcon must be that class or a subclass.
    target.widgetGroupHeaderIcon = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeaderIcon, "field 'widgetGroupHeaderIcon'", CircleImageView.class);
    target.widgetGroupHeaderText = Utils.findRequiredViewAsType(source, R.id.widgetGroupHeaderText, "field 'widgetGroupHeaderText'", NotoSansTextView.class);
    target.widgetGroupRating = Utils.findRequiredViewAsType(source, R.id.widgetGroupRating, "field 'widgetGroupRating'", RatingView.class);
    target.widgetGroupErrorContainer = Utils.findRequiredViewAsType(source, R.id.widgetGroupErrorContainer, "field 'widgetGroupErrorContainer'", FrameLayout.class);
    target.widgetGroupRetry = Utils.findRequiredViewAsType(source, R.id.widgetGroupRetry, "field 'widgetGroupRetry'", LinearLayout.class);
    target.widgetGroupEmpty = Utils.findRequiredViewAsType(source, R.id.widgetGroupEmpty, "field 'widgetGroupEmpty'", LinearLayout.class);
    target.widgetGroupPlayEmpty = Utils.findRequiredViewAsType(source, R.id.widgetGroupPlayEmpty, "field 'widgetGroupPlayEmpty'", NotoSansTextView.class);
    // This lookup has no cast, so any View subclass is accepted, unlike the typed lookups around
    // it.
    target.widgetGroupPlayEmptyLine = Utils.findRequiredView(source, R.id.widgetGroupPlayEmptyLine, "field 'widgetGroupPlayEmptyLine'");
    target.widgetGroupContainer = Utils.findRequiredViewAsType(source, R.id.widgetGroupContainer, "field 'widgetGroupContainer'", LinearLayout.class);
    // The pager and the dot indicator on the next line are only assigned here. Nothing in this
    // binding connects the two.
    target.widgetGroupPlayers = Utils.findRequiredViewAsType(source, R.id.widgetGroupPlayers, "field 'widgetGroupPlayers'", ViewPager.class);
    target.widgetGroupPlayersDot = Utils.findRequiredViewAsType(source, R.id.widgetGroupPlayersDot, "field 'widgetGroupPlayersDot'", InstaDotView.class);
    target.widgetGroupHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.widgetGroupHistoryEmpty, "field 'widgetGroupHistoryEmpty'", NotoSansTextView.class);
    target.widgetGroupHistory = Utils.findRequiredViewAsType(source, R.id.widgetGroupHistory, "field 'widgetGroupHistory'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GroupHolder target = this.target;
    // Guard against a double unbind. target is read into a local before the member is cleared, so
    // the fields below can still be reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order, so no view stays
    // reachable through the holder.
    target.widgetGroupHeaderEmpty = null;
    target.widgetGroupHeaderEmptyText = null;
    target.widgetGroupHeaderEmptyRating = null;
    target.widgetGroupHeader = null;
    target.widgetGroupHeaderIcon = null;
    target.widgetGroupHeaderText = null;
    target.widgetGroupRating = null;
    target.widgetGroupErrorContainer = null;
    target.widgetGroupRetry = null;
    target.widgetGroupEmpty = null;
    target.widgetGroupPlayEmpty = null;
    target.widgetGroupPlayEmptyLine = null;
    target.widgetGroupContainer = null;
    target.widgetGroupPlayers = null;
    target.widgetGroupPlayersDot = null;
    target.widgetGroupHistoryEmpty = null;
    target.widgetGroupHistory = null;
  }
}
