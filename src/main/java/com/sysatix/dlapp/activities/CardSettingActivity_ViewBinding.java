/*
 * Binds the card-setting screen's views into activity fields: the toolbar, title, block overlay,
 * card background, label and icon, two tappable images, award and movie labels, and the campaign
 * row. Thirteen clickable views get debounced listeners that forward to the activity's handlers.
 * The icon and portrait handlers receive the clicked view, while the button and ten link handlers
 * take no argument. Each clickable view is also held in a private field of this binding so
 * unbind() can remove its listener, and views bound only for clicks have no activity field.
 * Construction needs every id present with the right type, and unbind() may run only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class CardSettingActivity_ViewBinding implements Unbinder {
  private CardSettingActivity target;

  /**
   * Holds the same view as the activity's imgIcon, used only for removing its listener in
   * unbind().
   */
  private View imgIconView;

  private View imgPortraitView;

  /**
   * The button and the ten link ids are bound only for clicks, so these fields are the only
   * references used to detach their listeners.
   */
  private View buttonView;

  private View linkNameView;

  private View linkTitleView;

  private View linkThemeView;

  private View linkAwardMovieView;

  private View linkAwardPhraseView;

  private View linkHomeView;

  private View linkSerialView;

  private View linkTransferView;

  private View linkGenderView;

  private View linkBirthdayView;

  public CardSettingActivity_ViewBinding(CardSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // Field names differ from the ids here: card_area goes to cardBg and card_type goes to
    // cardLabel. A wrong view type at either id makes construction throw.
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_area, "field 'cardBg'", ConstraintLayout.class);
    target.cardLabel = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardLabel'", DinTextView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    // The view is looked up untyped so the same instance gets the listener and is cast into
    // imgIcon. The v passed to onIconClick is this image view.
    view = Utils.findRequiredView(source, R.id.image_icon, "field 'imgIcon' and method 'onIconClick'");
    target.imgIcon = Utils.castView(view, R.id.image_icon, "field 'imgIcon'", ImageView.class);
    imgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_portrait, "field 'imgPortrait' and method 'onPortraitClick'");
    target.imgPortrait = Utils.castView(view, R.id.image_portrait, "field 'imgPortrait'", ImageView.class);
    imgPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPortraitClick(v);
      }
    });
    // text_right_my is bound to labelAward and text_right_mv to labelMovie.
    target.labelAward = Utils.findRequiredViewAsType(source, R.id.text_right_my, "field 'labelAward'", NotoSansTextView.class);
    target.labelMovie = Utils.findRequiredViewAsType(source, R.id.text_right_mv, "field 'labelMovie'", NotoSansTextView.class);
    target.rowCampaign = Utils.findRequiredViewAsType(source, R.id.row_campaign, "field 'rowCampaign'", LinearLayout.class);
    // Bound only for its click, so any view type is accepted because no cast is made.
    view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_name, "method 'onNameClick'");
    linkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_title, "method 'onTitleClick'");
    linkTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_theme, "method 'onThemeClick'");
    linkThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemeClick();
      }
    });
    // link_award_mv routes to onAwardMovieClick, while link_award_my below routes to
    // onAwardPhraseClick.
    view = Utils.findRequiredView(source, R.id.link_award_mv, "method 'onAwardMovieClick'");
    linkAwardMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAwardMovieClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_award_my, "method 'onAwardPhraseClick'");
    linkAwardPhraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAwardPhraseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_home, "method 'onHomeClick'");
    linkHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_serial, "method 'onSerialClick'");
    linkSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSerialClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_transfer, "method 'onTransferClick'");
    linkTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransferClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_gender, "method 'onGenderClick'");
    linkGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_birthday, "method 'onBirthdayClick'");
    linkBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthdayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw instead of nulling the fields twice.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.blockLayout = null;
    target.cardBg = null;
    target.cardLabel = null;
    target.cardIcon = null;
    target.imgIcon = null;
    target.imgPortrait = null;
    target.labelAward = null;
    target.labelMovie = null;
    target.rowCampaign = null;

    // Every clickable view's listener is removed because each one captures the activity. All
    // thirteen fields are non-null here since the constructor either assigned each or threw.
    imgIconView.setOnClickListener(null);
    imgIconView = null;
    imgPortraitView.setOnClickListener(null);
    imgPortraitView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    linkNameView.setOnClickListener(null);
    linkNameView = null;
    linkTitleView.setOnClickListener(null);
    linkTitleView = null;
    linkThemeView.setOnClickListener(null);
    linkThemeView = null;
    linkAwardMovieView.setOnClickListener(null);
    linkAwardMovieView = null;
    linkAwardPhraseView.setOnClickListener(null);
    linkAwardPhraseView = null;
    linkHomeView.setOnClickListener(null);
    linkHomeView = null;
    linkSerialView.setOnClickListener(null);
    linkSerialView = null;
    linkTransferView.setOnClickListener(null);
    linkTransferView = null;
    linkGenderView.setOnClickListener(null);
    linkGenderView = null;
    linkBirthdayView.setOnClickListener(null);
    linkBirthdayView = null;
  }
}
