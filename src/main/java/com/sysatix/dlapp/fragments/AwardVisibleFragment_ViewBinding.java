/*
 * Connects an AwardVisibleFragment to its inflated layout. The constructor looks up the toolbar,
 * its title and sixteen award switches, and stores each switch both in the fragment and in a
 * private field here. It then attaches debounced click listeners that forward each switch tap and
 * each of sixteen row taps to a matching no-argument fragment method. unbind may run once after
 * construction: it nulls the fragment's view fields and detaches every listener, and a second call
 * throws.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * The fragment's view fields are assigned directly rather than through setters, so those fields
 * cannot be private and must keep the names used here.
 */
public final class AwardVisibleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private AwardVisibleFragment target;

  /**
   * Kept separately from target.awardSingleBullSwitch because unbind nulls the fragment field
   * first and still needs this reference to remove the listener; the other switch fields follow
   * the same rule.
   */
  private View singleBullSwitchView;

  private View doubleBullSwitchView;

  private View totalBullSwitchView;

  private View lowTonSwitchView;

  private View highTonSwitchView;

  private View highOutSwitchView;

  private View hatTrickSwitchView;

  private View threeInABedSwitchView;

  private View ton80SwitchView;

  private View threeBlackSwitchView;

  private View whiteHorseSwitchView;

  private View fiveCountSwitchView;

  private View sixCountSwitchView;

  private View sevenCountSwitchView;

  private View eightCountSwitchView;

  private View nineCountSwitchView;

  /**
   * Row views that only receive click listeners; the fragment gets no field for them, so these
   * references are the only way unbind can detach their listeners.
   */
  private View singleBullContainer;

  private View doubleBullContainer;

  private View totalBullContainer;

  private View lowTonContainer;

  private View highTonContainer;

  private View highOutContainer;

  private View hatTrickContainer;

  private View threeInABedContainer;

  private View ton80Container;

  private View threeBlackContainer;

  private View whiteHorseContainer;

  private View fiveCountContainer;

  private View sixCountContainer;

  private View sevenCountContainer;

  private View eightCountContainer;

  private View nineCountContainer;

  /**
   * Binds in a fixed order: toolbar views first, then the sixteen switches, then the sixteen rows.
   * Every lookup is required, so a layout missing any of these ids fails with an
   * IllegalStateException. target is final so the anonymous listeners below can capture it.
   */
  public AwardVisibleFragment_ViewBinding(final AwardVisibleFragment target, View source) {
    this.target = target;

    // Reused for each lookup; every listener captures target rather than this variable, so
    // reassigning it does not change listeners already attached.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The description names both the field and the method because one view serves both; the text
    // only appears in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.AwardSingleBullSwitch, "field 'awardSingleBullSwitch' and method 'onClickSingleBullToggle'");
    // castView throws IllegalStateException naming the field if the view found under this id is
    // not a SwitchCompat.
    target.awardSingleBullSwitch = Utils.castView(view, R.id.AwardSingleBullSwitch, "field 'awardSingleBullSwitch'", SwitchCompat.class);
    singleBullSwitchView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled and re-enabled on the main thread, so one quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call passes no view or checked state, so the handler has to read
        // awardSingleBullSwitch itself to learn the new value.
        target.onClickSingleBullToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardDoubleBullSwitch, "field 'awardDoubleBullSwitch' and method 'onClickDoubleBullToggle'");
    target.awardDoubleBullSwitch = Utils.castView(view, R.id.AwardDoubleBullSwitch, "field 'awardDoubleBullSwitch'", SwitchCompat.class);
    doubleBullSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoubleBullToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardTotalBullSwitch, "field 'awardTotalBullSwitch' and method 'onClickTotalBullToggle'");
    target.awardTotalBullSwitch = Utils.castView(view, R.id.AwardTotalBullSwitch, "field 'awardTotalBullSwitch'", SwitchCompat.class);
    totalBullSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTotalBullToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardLowTonSwitch, "field 'awardLowTonSwitch' and method 'onClickLowTonToggle'");
    target.awardLowTonSwitch = Utils.castView(view, R.id.AwardLowTonSwitch, "field 'awardLowTonSwitch'", SwitchCompat.class);
    lowTonSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLowTonToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardHighTonSwitch, "field 'awardHighTonSwitch' and method 'onClickHighTonToggle'");
    target.awardHighTonSwitch = Utils.castView(view, R.id.AwardHighTonSwitch, "field 'awardHighTonSwitch'", SwitchCompat.class);
    highTonSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHighTonToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardHighOutSwitch, "field 'awardHighOutSwitch' and method 'onClickHighOutToggle'");
    target.awardHighOutSwitch = Utils.castView(view, R.id.AwardHighOutSwitch, "field 'awardHighOutSwitch'", SwitchCompat.class);
    highOutSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHighOutToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardHatTrickSwitch, "field 'awardHatTrickSwitch' and method 'onClickHatTrickToggle'");
    target.awardHatTrickSwitch = Utils.castView(view, R.id.AwardHatTrickSwitch, "field 'awardHatTrickSwitch'", SwitchCompat.class);
    hatTrickSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHatTrickToggle();
      }
    });
    // Names here use the digit form 3InABed while the private field is spelled
    // threeInABedSwitchView; the id, field and method strings must all match the layout and
    // fragment exactly.
    view = Utils.findRequiredView(source, R.id.Award3InABedSwitch, "field 'award3InABedSwitch' and method 'onClick3InABedToggle'");
    target.award3InABedSwitch = Utils.castView(view, R.id.Award3InABedSwitch, "field 'award3InABedSwitch'", SwitchCompat.class);
    threeInABedSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3InABedToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardTon80Switch, "field 'awardTon80Switch' and method 'onClickTon80Toggle'");
    target.awardTon80Switch = Utils.castView(view, R.id.AwardTon80Switch, "field 'awardTon80Switch'", SwitchCompat.class);
    ton80SwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTon80Toggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.Award3BlackSwitch, "field 'award3BlackSwitch' and method 'onClick3BlackToggle'");
    target.award3BlackSwitch = Utils.castView(view, R.id.Award3BlackSwitch, "field 'award3BlackSwitch'", SwitchCompat.class);
    threeBlackSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3BlackToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardWhiteHorseSwitch, "field 'awardWhiteHorseSwitch' and method 'onClickWhiteHorseToggle'");
    target.awardWhiteHorseSwitch = Utils.castView(view, R.id.AwardWhiteHorseSwitch, "field 'awardWhiteHorseSwitch'", SwitchCompat.class);
    whiteHorseSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhiteHorseToggle();
      }
    });
    // The method called is onClick5countToggle with a lowercase c, unlike its siblings; renaming
    // it in the fragment requires changing this call too.
    view = Utils.findRequiredView(source, R.id.Award5CountSwitch, "field 'award5CountSwitch' and method 'onClick5countToggle'");
    target.award5CountSwitch = Utils.castView(view, R.id.Award5CountSwitch, "field 'award5CountSwitch'", SwitchCompat.class);
    fiveCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Called with the same debouncing as the other switches; the fragment reads
        // award5CountSwitch itself to get the state.
        target.onClick5countToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.Award6CountSwitch, "field 'award6CountSwitch' and method 'onClick6CountToggle'");
    target.award6CountSwitch = Utils.castView(view, R.id.Award6CountSwitch, "field 'award6CountSwitch'", SwitchCompat.class);
    sixCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick6CountToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.Award7CountSwitch, "field 'award7CountSwitch' and method 'onClick7CountToggle'");
    target.award7CountSwitch = Utils.castView(view, R.id.Award7CountSwitch, "field 'award7CountSwitch'", SwitchCompat.class);
    sevenCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick7CountToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.Award8CountSwitch, "field 'award8CountSwitch' and method 'onClick8CountToggle'");
    target.award8CountSwitch = Utils.castView(view, R.id.Award8CountSwitch, "field 'award8CountSwitch'", SwitchCompat.class);
    eightCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick8CountToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.Award9CountSwitch, "field 'award9CountSwitch' and method 'onClick9CountToggle'");
    target.award9CountSwitch = Utils.castView(view, R.id.Award9CountSwitch, "field 'award9CountSwitch'", SwitchCompat.class);
    nineCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick9CountToggle();
      }
    });
    // Rows are found with findRequiredView and never cast, because they only get a click listener.
    // Each row calls a method without the Toggle suffix, separate from its switch's handler.
    view = Utils.findRequiredView(source, R.id.AwardContainerSingleBull, "method 'onClickSingleBull'");
    singleBullContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSingleBull();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerDoubleBull, "method 'onClickDoubleBull'");
    doubleBullContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoubleBull();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerTotalBull, "method 'onClickTotalBull'");
    totalBullContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTotalBull();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerLowTon, "method 'onClickLowTon'");
    lowTonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLowTon();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerHighTon, "method 'onClickHighTon'");
    highTonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHighTon();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerHighOut, "method 'onClickHighOut'");
    highOutContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHighOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerHatTrick, "method 'onClickHatTrick'");
    hatTrickContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHatTrick();
      }
    });
    // The row id is AwardContainer3InBed while the switch id is Award3InABedSwitch, so the two ids
    // differ in more than their prefix.
    view = Utils.findRequiredView(source, R.id.AwardContainer3InBed, "method 'onClick3InABed'");
    threeInABedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3InABed();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerTon80, "method 'onClickTon80'");
    ton80Container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTon80();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainer3Black, "method 'onClick3Black'");
    threeBlackContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3Black();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainerWhiteHorse, "method 'onClickWhiteHorse'");
    whiteHorseContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhiteHorse();
      }
    });
    // From here on the count rows call onClick5Count through onClick9Count; here the c is upper
    // case, unlike the switch method onClick5countToggle.
    view = Utils.findRequiredView(source, R.id.AwardContainer5Count, "method 'onClick5Count'");
    fiveCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick5Count();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainer6Count, "method 'onClick6Count'");
    sixCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick6Count();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainer7Count, "method 'onClick7Count'");
    sevenCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick7Count();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainer8Count, "method 'onClick8Count'");
    eightCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick8Count();
      }
    });
    view = Utils.findRequiredView(source, R.id.AwardContainer9Count, "method 'onClick9Count'");
    nineCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick9Count();
      }
    });
  }

  /**
   * The order matters: this.target is checked and cleared first so a repeated call fails before
   * touching any view, then the fragment fields are nulled, then listeners are detached.
   */
  @Override
  public void unbind() {
    AwardVisibleFragment target = this.target;
    // On a second call nothing is cleared; the exception is the only effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the view hierarchy while the fragment
    // object itself can stay alive.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.awardSingleBullSwitch = null;
    target.awardDoubleBullSwitch = null;
    target.awardTotalBullSwitch = null;
    target.awardLowTonSwitch = null;
    target.awardHighTonSwitch = null;
    target.awardHighOutSwitch = null;
    target.awardHatTrickSwitch = null;
    target.award3InABedSwitch = null;
    target.awardTon80Switch = null;
    target.award3BlackSwitch = null;
    target.awardWhiteHorseSwitch = null;
    target.award5CountSwitch = null;
    target.award6CountSwitch = null;
    target.award7CountSwitch = null;
    target.award8CountSwitch = null;
    target.award9CountSwitch = null;

    // Each listener captures target, so removing it stops a view that outlives this binding from
    // keeping the fragment reachable.
    singleBullSwitchView.setOnClickListener(null);
    singleBullSwitchView = null;
    doubleBullSwitchView.setOnClickListener(null);
    doubleBullSwitchView = null;
    totalBullSwitchView.setOnClickListener(null);
    totalBullSwitchView = null;
    lowTonSwitchView.setOnClickListener(null);
    lowTonSwitchView = null;
    highTonSwitchView.setOnClickListener(null);
    highTonSwitchView = null;
    highOutSwitchView.setOnClickListener(null);
    highOutSwitchView = null;
    hatTrickSwitchView.setOnClickListener(null);
    hatTrickSwitchView = null;
    threeInABedSwitchView.setOnClickListener(null);
    threeInABedSwitchView = null;
    ton80SwitchView.setOnClickListener(null);
    ton80SwitchView = null;
    threeBlackSwitchView.setOnClickListener(null);
    threeBlackSwitchView = null;
    whiteHorseSwitchView.setOnClickListener(null);
    whiteHorseSwitchView = null;
    fiveCountSwitchView.setOnClickListener(null);
    fiveCountSwitchView = null;
    sixCountSwitchView.setOnClickListener(null);
    sixCountSwitchView = null;
    sevenCountSwitchView.setOnClickListener(null);
    sevenCountSwitchView = null;
    eightCountSwitchView.setOnClickListener(null);
    eightCountSwitchView = null;
    nineCountSwitchView.setOnClickListener(null);
    nineCountSwitchView = null;
    // The rows need the same detaching; their private fields are the only references to them here.
    singleBullContainer.setOnClickListener(null);
    singleBullContainer = null;
    doubleBullContainer.setOnClickListener(null);
    doubleBullContainer = null;
    totalBullContainer.setOnClickListener(null);
    totalBullContainer = null;
    lowTonContainer.setOnClickListener(null);
    lowTonContainer = null;
    highTonContainer.setOnClickListener(null);
    highTonContainer = null;
    highOutContainer.setOnClickListener(null);
    highOutContainer = null;
    hatTrickContainer.setOnClickListener(null);
    hatTrickContainer = null;
    threeInABedContainer.setOnClickListener(null);
    threeInABedContainer = null;
    ton80Container.setOnClickListener(null);
    ton80Container = null;
    threeBlackContainer.setOnClickListener(null);
    threeBlackContainer = null;
    whiteHorseContainer.setOnClickListener(null);
    whiteHorseContainer = null;
    fiveCountContainer.setOnClickListener(null);
    fiveCountContainer = null;
    sixCountContainer.setOnClickListener(null);
    sixCountContainer = null;
    sevenCountContainer.setOnClickListener(null);
    sevenCountContainer = null;
    eightCountContainer.setOnClickListener(null);
    eightCountContainer = null;
    // Last detach; after this every field of this class except the constant-free target is null,
    // and target was already nulled above.
    nineCountContainer.setOnClickListener(null);
    nineCountContainer = null;
  }
}
