/*
 * Wires GamePracticeVisibleFragment to its layout and routes taps to it. The constructor first
 * resolves the toolbar and title. It then binds twelve SwitchCompat views, a HighAve and a
 * Translation switch for each of six groups; each is stored in a fragment field and given a click
 * handler. Last come twelve container views that get click handlers only. Every clicked view is
 * also kept in a private field here, so that unbind can null the fragment's view fields and then
 * detach and drop each listener. A second unbind throws.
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

public final class GamePracticeVisibleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings were already
   * released, and unbind uses that to reject a second call.
   */
  private GamePracticeVisibleFragment target;

  /**
   * Same object as target.countUpHighAveSwitch, kept separately because unbind nulls the fragment
   * field before it detaches the listener and still needs a handle to the view.
   */
  private View countUpHighAveView;

  private View countUpTranslationView;

  private View criCountUpHighAveView;

  private View criCountUpTranslationView;

  private View eagleseyeHighAveView;

  private View eagleseyeTranslationView;

  private View shootOutHighAveView;

  private View shootOutTranslationView;

  private View centerCountUpHighAveView;

  private View centerCountUpTranslationView;

  private View skillCheckHighAveView;

  private View skillCheckTranslationView;

  /**
   * Containers have no matching fragment field, so this private reference is the only handle
   * unbind has for removing their click listeners.
   */
  private View practiceCountUpHighAveContainer;

  private View practiceCountUpTranslationContainer;

  private View practiceCricketCountUpHighAveContainer;

  private View practiceCricketCountUpTranslationContainer;

  private View practiceEaglesEyeHighAveContainer;

  private View practiceEaglesEyeTranslationContainer;

  private View practiceShootOutHighAveContainer;

  private View practiceShootOutTranslationContainer;

  private View practiceCenterCountUpHighAveContainer;

  private View practiceCenterCountUpTranslationContainer;

  private View practiceSkillCheckHighAveContainer;

  private View practiceSkillCheckTranslationContainer;

  /**
   * Lookups run in the order written. The first id that is missing from source, or that has the
   * wrong widget type, throws IllegalStateException, and any fields assigned before that point
   * stay set on the fragment.
   */
  public GamePracticeVisibleFragment_ViewBinding(final GamePracticeVisibleFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the raw lookup, the cast copy given to the fragment and the
    // copy saved for unbind all refer to this one object.
    View view;
    // The toolbar and the title get no listener, so they are not tracked here and unbind only
    // nulls them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The description names both the field and the handler; ButterKnife places it in the exception
    // message when the id is absent, so it only helps diagnosis and does not change the binding.
    view = Utils.findRequiredView(source, R.id.countUpHighAveSwitch, "field 'countUpHighAveSwitch' and method 'onClickCountUpHighAveToggle'");
    // castView checks the found view against SwitchCompat; a layout that uses another widget for
    // this id fails here with IllegalStateException instead of at first use.
    target.countUpHighAveSwitch = Utils.castView(view, R.id.countUpHighAveSwitch, "field 'countUpHighAveSwitch'", SwitchCompat.class);
    countUpHighAveView = view;
    // DebouncingOnClickListener forwards to doClick and drops clicks that arrive before it
    // re-enables itself on the next main-loop pass, so a quick double tap calls the toggle handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's final parameter, not the field, so setting
        // this.target to null would not stop it; that is why unbind also removes every listener.
        target.onClickCountUpHighAveToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.countUpTranslationSwitch, "field 'countUpTranslationSwitch' and method 'onClickCountUpTranslationToggle'");
    target.countUpTranslationSwitch = Utils.castView(view, R.id.countUpTranslationSwitch, "field 'countUpTranslationSwitch'", SwitchCompat.class);
    countUpTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCountUpTranslationToggle();
      }
    });
    // The id uses cricketCountUp while the field and handler use the criCountUp spelling; the id
    // must match the layout and the names must match the fragment.
    view = Utils.findRequiredView(source, R.id.cricketCountUpHighAveSwitch, "field 'criCountUpHighAveSwitch' and method 'onClickcriCountUpHighAveToggle'");
    target.criCountUpHighAveSwitch = Utils.castView(view, R.id.cricketCountUpHighAveSwitch, "field 'criCountUpHighAveSwitch'", SwitchCompat.class);
    criCountUpHighAveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickcriCountUpHighAveToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.cricketCountUpTranslationSwitch, "field 'criCountUpTranslationSwitch' and method 'onClickCriCountUpTranslationToggle'");
    target.criCountUpTranslationSwitch = Utils.castView(view, R.id.cricketCountUpTranslationSwitch, "field 'criCountUpTranslationSwitch'", SwitchCompat.class);
    criCountUpTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCriCountUpTranslationToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.eagleseyeHighAveSwitch, "field 'eagleseyeHighAveSwitch' and method 'onClickEaglesEyeHighAveToggle'");
    target.eagleseyeHighAveSwitch = Utils.castView(view, R.id.eagleseyeHighAveSwitch, "field 'eagleseyeHighAveSwitch'", SwitchCompat.class);
    eagleseyeHighAveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEaglesEyeHighAveToggle();
      }
    });
    // The handler is called by this exact name, so the fragment must declare
    // onClickRaglesEyeTranslationToggle spelled the same way.
    view = Utils.findRequiredView(source, R.id.eagleseyeTranslationSwitch, "field 'eagleseyeTranslationSwitch' and method 'onClickRaglesEyeTranslationToggle'");
    target.eagleseyeTranslationSwitch = Utils.castView(view, R.id.eagleseyeTranslationSwitch, "field 'eagleseyeTranslationSwitch'", SwitchCompat.class);
    eagleseyeTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRaglesEyeTranslationToggle();
      }
    });
    // The same switch pattern continues for shootOut, centerCountUp and skillCheck, and each
    // switch's click reaches only its own Toggle handler, never a container handler.
    view = Utils.findRequiredView(source, R.id.shootOutHighAveSwitch, "field 'shootOutHighAveSwitch' and method 'onClickShootOutHighAveToggle'");
    target.shootOutHighAveSwitch = Utils.castView(view, R.id.shootOutHighAveSwitch, "field 'shootOutHighAveSwitch'", SwitchCompat.class);
    shootOutHighAveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShootOutHighAveToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.shootOutTranslationSwitch, "field 'shootOutTranslationSwitch' and method 'onClickshootOutTranslationToggle'");
    target.shootOutTranslationSwitch = Utils.castView(view, R.id.shootOutTranslationSwitch, "field 'shootOutTranslationSwitch'", SwitchCompat.class);
    shootOutTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickshootOutTranslationToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.centerCountUpHighAveSwitch, "field 'centerCountUpHighAveSwitch' and method 'onClickCenterCountUpHighAveToggle'");
    target.centerCountUpHighAveSwitch = Utils.castView(view, R.id.centerCountUpHighAveSwitch, "field 'centerCountUpHighAveSwitch'", SwitchCompat.class);
    centerCountUpHighAveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCenterCountUpHighAveToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.centerCountUpTranslationSwitch, "field 'centerCountUpTranslationSwitch' and method 'onClickCenterCountUpTranslationToggle'");
    target.centerCountUpTranslationSwitch = Utils.castView(view, R.id.centerCountUpTranslationSwitch, "field 'centerCountUpTranslationSwitch'", SwitchCompat.class);
    centerCountUpTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCenterCountUpTranslationToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.skillCheckHighAveSwitch, "field 'skillCheckHighAveSwitch' and method 'onClickSkillCheckHighAveToggle'");
    target.skillCheckHighAveSwitch = Utils.castView(view, R.id.skillCheckHighAveSwitch, "field 'skillCheckHighAveSwitch'", SwitchCompat.class);
    skillCheckHighAveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkillCheckHighAveToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.skillCheckTranslationSwitch, "field 'skillCheckTranslationSwitch' and method 'onClickSkillCheckTranslationToggle'");
    target.skillCheckTranslationSwitch = Utils.castView(view, R.id.skillCheckTranslationSwitch, "field 'skillCheckTranslationSwitch'", SwitchCompat.class);
    skillCheckTranslationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkillCheckTranslationToggle();
      }
    });
    // The twelve containers are bound from here on. Their description mentions only a method
    // because no fragment field receives these views.
    view = Utils.findRequiredView(source, R.id.PracticeCountUpHighAveContainer, "method 'onClickCountUpHighAve'");
    practiceCountUpHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A tap on the container calls onClickCountUpHighAve, a different handler from the
        // switch's onClickCountUpHighAveToggle, so the two paths reach the fragment separately.
        target.onClickCountUpHighAve();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeCountUpTranslationContainer, "method 'onClickcountUpTranslationSwitch'");
    practiceCountUpTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickcountUpTranslationSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeCricketCountUpHighAveContainer, "method 'onClickCriCountUpHighAveSwitch'");
    practiceCricketCountUpHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCriCountUpHighAveSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeCricketCountUpTranslationContainer, "method 'onClickCriCountUpTranslationSwitch'");
    practiceCricketCountUpTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCriCountUpTranslationSwitch();
      }
    });
    // This id places HighAve after Container, unlike its neighbours; the lookup uses whatever name
    // the layout declares, so it has to stay in step with that resource.
    view = Utils.findRequiredView(source, R.id.PracticeEaglesEyeContainerHighAve, "method 'onClickEagleseyeHighAveSwitch'");
    practiceEaglesEyeHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEagleseyeHighAveSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeEaglesEyeTranslationContainer, "method 'onClickEagleseyeTranslationSwitch'");
    practiceEaglesEyeTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEagleseyeTranslationSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeShootOutHighAveContainer, "method 'onClickShootOutHighAveSwitch'");
    practiceShootOutHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShootOutHighAveSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeShootOutTranslationContainer, "method 'onClickShootOutTranslationSwitch'");
    practiceShootOutTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShootOutTranslationSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeCenterCountUpHighAveContainer, "method 'onClickCenterCountUpHighAveSwitch'");
    practiceCenterCountUpHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCenterCountUpHighAveSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeCenterCountUpTranslationContainer, "method 'onClickCenterCountUpTranslationSwitch'");
    practiceCenterCountUpTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCenterCountUpTranslationSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeSkillCheckHighAveContainer, "method 'onClickSkillCheckHighAveSwitch'");
    practiceSkillCheckHighAveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkillCheckHighAveSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.PracticeSkillCheckTranslationContainer, "method 'onClickSkillCheckTranslationSwitch'");
    practiceSkillCheckTranslationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The last handler is registered here; after this point every view in both groups carries
        // a debouncing listener that holds the fragment.
        target.onClickSkillCheckTranslationSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the fragment.
    GamePracticeVisibleFragment target = this.target;
    // Unbinding twice throws instead of doing nothing, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references from this binding, and fragment code that
    // reads these fields will see null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.countUpHighAveSwitch = null;
    target.countUpTranslationSwitch = null;
    target.criCountUpHighAveSwitch = null;
    target.criCountUpTranslationSwitch = null;
    target.eagleseyeHighAveSwitch = null;
    target.eagleseyeTranslationSwitch = null;
    target.shootOutHighAveSwitch = null;
    target.shootOutTranslationSwitch = null;
    target.centerCountUpHighAveSwitch = null;
    target.centerCountUpTranslationSwitch = null;
    target.skillCheckHighAveSwitch = null;
    target.skillCheckTranslationSwitch = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // anonymous listener, and through it the fragment, reachable.
    countUpHighAveView.setOnClickListener(null);
    countUpHighAveView = null;
    countUpTranslationView.setOnClickListener(null);
    countUpTranslationView = null;
    criCountUpHighAveView.setOnClickListener(null);
    criCountUpHighAveView = null;
    criCountUpTranslationView.setOnClickListener(null);
    criCountUpTranslationView = null;
    eagleseyeHighAveView.setOnClickListener(null);
    eagleseyeHighAveView = null;
    eagleseyeTranslationView.setOnClickListener(null);
    eagleseyeTranslationView = null;
    shootOutHighAveView.setOnClickListener(null);
    shootOutHighAveView = null;
    shootOutTranslationView.setOnClickListener(null);
    shootOutTranslationView = null;
    centerCountUpHighAveView.setOnClickListener(null);
    centerCountUpHighAveView = null;
    centerCountUpTranslationView.setOnClickListener(null);
    centerCountUpTranslationView = null;
    skillCheckHighAveView.setOnClickListener(null);
    skillCheckHighAveView = null;
    skillCheckTranslationView.setOnClickListener(null);
    skillCheckTranslationView = null;
    // The containers are released in the same way, so all twenty-four views that got a listener in
    // the constructor are cleared by the end of this method.
    practiceCountUpHighAveContainer.setOnClickListener(null);
    practiceCountUpHighAveContainer = null;
    practiceCountUpTranslationContainer.setOnClickListener(null);
    practiceCountUpTranslationContainer = null;
    practiceCricketCountUpHighAveContainer.setOnClickListener(null);
    practiceCricketCountUpHighAveContainer = null;
    practiceCricketCountUpTranslationContainer.setOnClickListener(null);
    practiceCricketCountUpTranslationContainer = null;
    practiceEaglesEyeHighAveContainer.setOnClickListener(null);
    practiceEaglesEyeHighAveContainer = null;
    practiceEaglesEyeTranslationContainer.setOnClickListener(null);
    practiceEaglesEyeTranslationContainer = null;
    practiceShootOutHighAveContainer.setOnClickListener(null);
    practiceShootOutHighAveContainer = null;
    practiceShootOutTranslationContainer.setOnClickListener(null);
    practiceShootOutTranslationContainer = null;
    practiceCenterCountUpHighAveContainer.setOnClickListener(null);
    practiceCenterCountUpHighAveContainer = null;
    practiceCenterCountUpTranslationContainer.setOnClickListener(null);
    practiceCenterCountUpTranslationContainer = null;
    practiceSkillCheckHighAveContainer.setOnClickListener(null);
    practiceSkillCheckHighAveContainer = null;
    practiceSkillCheckTranslationContainer.setOnClickListener(null);
    practiceSkillCheckTranslationContainer = null;
  }
}
