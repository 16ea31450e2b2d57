/*
 * Binds a DartOutPagerHolder to its layout. A ViewPager, a CircleIndicator, a game-type icon and
 * title, and a no-data label are looked up under source and stored on the holder; unbind sets them
 * back to null.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import me.relex.circleindicator.CircleIndicator;

public final class DartOutPagerHolder_ViewBinding implements Unbinder {
  private DartOutPagerHolder target;

  public DartOutPagerHolder_ViewBinding(DartOutPagerHolder target, View source) {
    this.target = target;

    // All five lookups are optional, so any of these fields is null when the layout lacks its id,
    // and code that uses the fields should allow for that.
    target.mDartOutPager = Utils.findOptionalViewAsType(source, R.id.dartOutPager, "field 'mDartOutPager'", ViewPager.class);
    target.mIndicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mGameTypeIcon = Utils.findOptionalViewAsType(source, R.id.gameTypeIcon, "field 'mGameTypeIcon'", ImageView.class);
    target.mNoDataLabel = Utils.findOptionalViewAsType(source, R.id.noDataLabel, "field 'mNoDataLabel'", NotoSansTextView.class);
    target.mGameTypeTitle = Utils.findOptionalViewAsType(source, R.id.gameTypeTitle, "field 'mGameTypeTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    DartOutPagerHolder target = this.target;
    // Fails on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDartOutPager = null;
    target.mIndicator = null;
    target.mGameTypeIcon = null;
    target.mNoDataLabel = null;
    target.mGameTypeTitle = null;
  }
}
