/*
 * Binds the add-widget screen's views into a DashboardAddWidgetActivity through ButterKnife. The
 * constructor looks up eleven views by resource id and stores them in the activity's fields. It
 * then wires twelve container views so that a tap calls a matching no-argument handler on the
 * activity. The containers are kept only in this binder, so unbind can later detach their
 * listeners. The constructor needs the activity's layout to already contain every id, and unbind
 * may run only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class DashboardAddWidgetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private DashboardAddWidgetActivity activity;

  /**
   * These twelve container views are held only by this binder, not by the activity, so that unbind
   * can remove the click listeners installed on them; the eleven activity fields need no such
   * cleanup.
   */
  private View game01Container;

  private View gameCricketContainer;

  private View practiceContainer;

  private View awardContainer;

  private View playTimeCountContainer;

  private View rangeContainer;

  private View handredContainer;

  private View ratingGraphContainer;

  private View groupContainer;

  private View newsContainer;

  private View eventsContainer;

  private View linksContainer;

  /**
   * Each lookup throws if the source hierarchy lacks the id or the view has another type, and the
   * quoted text names the field or method in that error. A missing view therefore stops binding at
   * the first failure, with the earlier fields already set.
   */
  public DashboardAddWidgetActivity_ViewBinding(final DashboardAddWidgetActivity target,
      View source) {
    // Reused for each container in turn; each result is copied to its own field before the next
    // lookup overwrites it.
    View view;
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.ratingGraphSwitch = Utils.findRequiredViewAsType(source, R.id.ratingGraphSwitch, "field 'ratingGraphSwitch'", SwitchCompat.class);
    target.gameContainer = Utils.findRequiredViewAsType(source, R.id.gameContainer, "field 'gameContainer'", ConstraintLayout.class);
    target.controlContainer = Utils.findRequiredViewAsType(source, R.id.controlContainer, "field 'controlContainer'", LinearLayout.class);
    target.ratingGraphIcon = Utils.findRequiredViewAsType(source, R.id.ratingGraphIcon, "field 'ratingGraphIcon'", ImageView.class);
    target.groupSwitch = Utils.findRequiredViewAsType(source, R.id.groupSwitch, "field 'groupSwitch'", SwitchCompat.class);
    target.newsSwitch = Utils.findRequiredViewAsType(source, R.id.newsSwitch, "field 'newsSwitch'", SwitchCompat.class);
    target.eventsSwitch = Utils.findRequiredViewAsType(source, R.id.eventsSwitch, "field 'eventsSwitch'", SwitchCompat.class);
    target.linksSwitch = Utils.findRequiredViewAsType(source, R.id.linksSwitch, "field 'linksSwitch'", SwitchCompat.class);
    // The resource id starts with an upper-case letter while the field does not, so the id must be
    // searched for under that exact spelling in the layout.
    target.rangeContainerIcon = Utils.findRequiredViewAsType(source, R.id.RangeContainerIcon, "field 'rangeContainerIcon'", ImageView.class);
    // From here on, each block finds a container, remembers it and installs a listener; the
    // anonymous listener captures the final target, so the view keeps the activity reachable until
    // unbind clears it.
    view = Utils.findRequiredView(source, R.id.addWidgetGame01Container, "method 'onClickGame01VisibleView'");
    game01Container = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables it
    // after the previous one, so a quick double tap reaches the handler once. The flag is shared
    // by all such listeners, so near-simultaneous taps on two containers also produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01VisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetGameCricketContainer, "method 'onClickGameCricketVisibleView'");
    gameCricketContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGameCricketVisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetPracticeContainer, "method 'onClickPracticeVisibleView'");
    practiceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPracticeVisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetAwardContainer, "method 'onClickAwardVisibleView'");
    awardContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAwardVisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetPlayTimeCountContainer, "method 'onClickPlayTimeCountVisibleView'");
    playTimeCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayTimeCountVisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetRangeContainer, "method 'onClickRangeVisibleView'");
    rangeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRangeVisibleView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetHandredContainer, "method 'onClickHandredVisibleView'");
    handredContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandredVisibleView();
      }
    });
    // A tap anywhere on this container goes to onClickRatingGraphText, so renaming that handler
    // means changing this call too.
    view = Utils.findRequiredView(source, R.id.addWidgetRatingGraphContainer, "method 'onClickRatingGraphText'");
    ratingGraphContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRatingGraphText();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetGroupContainer, "method 'onClickGroupContainerView'");
    groupContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGroupContainerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetNewsContainer, "method 'onClickNewsContainerView'");
    newsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewsContainerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetEventsContainer, "method 'onClickEventsContainerView'");
    eventsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEventsContainerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addWidgetLinksContainer, "method 'onClickLinksContainerView'");
    linksContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinksContainerView();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardAddWidgetActivity target = this.activity;
    // A second call finds activity already null and throws; the check runs before any clearing, so
    // a failed repeat changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ratingGraphSwitch = null;
    target.gameContainer = null;
    target.controlContainer = null;
    target.ratingGraphIcon = null;
    target.groupSwitch = null;
    target.newsSwitch = null;
    target.eventsSwitch = null;
    target.linksSwitch = null;
    target.rangeContainerIcon = null;

    // The listener object captures the activity and the view may outlive this binder, so removing
    // the listener matters as much as nulling the field.
    game01Container.setOnClickListener(null);
    game01Container = null;
    gameCricketContainer.setOnClickListener(null);
    gameCricketContainer = null;
    practiceContainer.setOnClickListener(null);
    practiceContainer = null;
    awardContainer.setOnClickListener(null);
    awardContainer = null;
    playTimeCountContainer.setOnClickListener(null);
    playTimeCountContainer = null;
    rangeContainer.setOnClickListener(null);
    rangeContainer = null;
    handredContainer.setOnClickListener(null);
    handredContainer = null;
    ratingGraphContainer.setOnClickListener(null);
    ratingGraphContainer = null;
    groupContainer.setOnClickListener(null);
    groupContainer = null;
    newsContainer.setOnClickListener(null);
    newsContainer = null;
    eventsContainer.setOnClickListener(null);
    eventsContainer = null;
    linksContainer.setOnClickListener(null);
    linksContainer = null;
  }
}
