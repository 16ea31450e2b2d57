/*
 * Binds a NewFlagGraphHolder to its layout by looking up the pager, indicator, containers and
 * images by id and storing them on the target. The close button is both stored as a field and
 * given a debounced click handler. unbind() nulls every field, detaches that handler and throws if
 * run again.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

import me.relex.circleindicator.CircleIndicator;

public final class NewFlagGraphHolder_ViewBinding implements Unbinder {
  private NewFlagGraphHolder target;

  /**
   * The same view as target.addWidgetCloseButton, held separately so unbind() can still remove its
   * listener after the target field is nulled.
   */
  private View addWidgetCloseButtonView;

  public NewFlagGraphHolder_ViewBinding(final NewFlagGraphHolder target, View source) {
    this.target = target;

    target.mGraphViewPager = Utils.findRequiredViewAsType(source, R.id.graphViewPager, "field 'mGraphViewPager'", ViewPager.class);
    target.newAddWidgetContainer = Utils.findRequiredViewAsType(source, R.id.newAddWidgetContainer, "field 'newAddWidgetContainer'", ConstraintLayout.class);
    View view = Utils.findRequiredView(source, R.id.addWidgetCloseButton, "field 'addWidgetCloseButton' and method 'onClickAddWidgetCloseButton'");
    // One lookup serves both the field and the listener; castView throws if the view under this id
    // is not an ImageView.
    target.addWidgetCloseButton = Utils.castView(view, R.id.addWidgetCloseButton, "field 'addWidgetCloseButton'", ImageView.class);
    addWidgetCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddWidgetCloseButton();
      }
    });
    target.newWidgetImageView = Utils.findRequiredViewAsType(source, R.id.newWidgetImageView, "field 'newWidgetImageView'", ImageView.class);
    // The field named background is bound to the cardBG id.
    target.background = Utils.findRequiredViewAsType(source, R.id.cardBG, "field 'background'", ConstraintLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    NewFlagGraphHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphViewPager = null;
    target.newAddWidgetContainer = null;
    target.addWidgetCloseButton = null;
    target.newWidgetImageView = null;
    target.background = null;
    target.mIndicator = null;

    addWidgetCloseButtonView.setOnClickListener(null);
    addWidgetCloseButtonView = null;
  }
}
