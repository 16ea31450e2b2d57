/*
 * Binds MyDartsSettingActivity's view fields to views in a layout root and connects eight tappable
 * views to the activity's handlers, then undoes both in unbind. Each clickable view is looked up
 * once, cast into a typed activity field, kept in a private field of this object and given a
 * debouncing listener. Keeping that private copy lets unbind still reach the view after it has
 * nulled the activity's fields. The constructor must run before unbind, and unbind may run only
 * once, since a repeat throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.TwoLinesTextView;

public final class MyDartsSettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. Null marks that the bindings were cleared.
     */
    private MyDartsSettingActivity target;
    /**
     * Each ClickView field holds the same view object as the matching activity field. It is kept
     * here so its listener can be removed after the activity field is nulled.
     */
    private View flightEditClickView;
    private View shaftEditClickView;
    private View barrelEditClickView;
    private View tipEditClickView;
    private View myDartsCoverClickView;
    private View myDartsCoverEditClickView;
    private View backupRecoveryInfoClickView;
    private View profileInfoClickView;

    public MyDartsSettingActivity_ViewBinding(final MyDartsSettingActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // findRequiredView throws when edit_flight is absent. The string names both the field and
        // the handler, so the error says what needed the view.
        view = Utils.findRequiredView(source, R.id.edit_flight, "field 'flightEditView' and method 'onGroupNameInputClick'");
        // castView throws when the found view is not a TwoLinesTextView, so the row type in the
        // layout is checked here.
        target.flightEditView = Utils.castView(view, R.id.edit_flight, "field 'flightEditView'", TwoLinesTextView.class);
        flightEditClickView = view;
        // A tap on the flight row calls onGroupNameInputClick. The pairing of row and handler is
        // fixed only by this call, not by the names.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupNameInputClick();
            }
        });
        // Taps on the shaft row go to onHomeShopSettingClick.
        view = Utils.findRequiredView(source, R.id.edit_shaft, "field 'shaftEditView' and method 'onHomeShopSettingClick'");
        target.shaftEditView = Utils.castView(view, R.id.edit_shaft, "field 'shaftEditView'", TwoLinesTextView.class);
        shaftEditClickView = view;
        // As with every listener here, the debouncing wrapper drops a tap that arrives before it
        // re-enables on the next main-thread pass, so one double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeShopSettingClick();
            }
        });
        // Taps on the barrel row go to onLeaderSettingClick.
        view = Utils.findRequiredView(source, R.id.edit_barrel, "field 'barrelEditView' and method 'onLeaderSettingClick'");
        target.barrelEditView = Utils.castView(view, R.id.edit_barrel, "field 'barrelEditView'", TwoLinesTextView.class);
        barrelEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeaderSettingClick();
            }
        });
        // Taps on the tip row go to onCommentClick.
        view = Utils.findRequiredView(source, R.id.edit_tip, "field 'tipEditView' and method 'onCommentClick'");
        target.tipEditView = Utils.castView(view, R.id.edit_tip, "field 'tipEditView'", TwoLinesTextView.class);
        tipEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClick();
            }
        });
        // The cover image handler receives the tapped view, unlike the row handlers, which take no
        // argument.
        view = Utils.findRequiredView(source, R.id.mydartsImage_cover, "field 'myDartsCoverView' and method 'onMyDartsImageClick'");
        target.myDartsCoverView = Utils.castView(view, R.id.mydartsImage_cover, "field 'myDartsCoverView'", ImageView.class);
        myDartsCoverClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyDartsImageClick(p0);
            }
        });
        // The edit icon over the cover is a separate ImageView with its own handler,
        // onEditMyDartsImageClick, which also receives the tapped view.
        view = Utils.findRequiredView(source, R.id.edit_mydartsImage_cover, "field 'myDartsCoverEditView' and method 'onEditMyDartsImageClick'");
        target.myDartsCoverEditView = Utils.castView(view, R.id.edit_mydartsImage_cover, "field 'myDartsCoverEditView'", ImageView.class);
        myDartsCoverEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditMyDartsImageClick(p0);
            }
        });
        // These three text views have no listener, so they need no click-view field and unbind
        // only nulls them.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
        target.viewProfileTextView = Utils.findRequiredViewAsType(source, R.id.viewProfileText, "field 'viewProfileTextView'", NotoSansTextView.class);
        target.mydartsInfoView = Utils.findRequiredViewAsType(source, R.id.mydarts_info, "field 'mydartsInfoView'", NotoSansTextView.class);
        // backup_recovery_info must be a RelativeLayout, and its taps go to onBackupInfoClick.
        view = Utils.findRequiredView(source, R.id.backup_recovery_info, "field 'backupRecoveryInfo' and method 'onBackupInfoClick'");
        target.backupRecoveryInfo = Utils.castView(view, R.id.backup_recovery_info, "field 'backupRecoveryInfo'", RelativeLayout.class);
        backupRecoveryInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackupInfoClick();
            }
        });
        target.mydartsViewText = Utils.findRequiredViewAsType(source, R.id.mydarts_view_text, "field 'mydartsViewText'", NotoSansTextView.class);
        // The profile row is the last clickable view, and its taps go to onSettingProfileClick.
        view = Utils.findRequiredView(source, R.id.mydarts_setting_profile_info, "field 'mydartsSettingProfileInfo' and method 'onSettingProfileClick'");
        target.mydartsSettingProfileInfo = Utils.castView(view, R.id.mydarts_setting_profile_info, "field 'mydartsSettingProfileInfo'", RelativeLayout.class);
        profileInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingProfileClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyDartsSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeat call throws above rather than touching the click views that
        // were already nulled.
        this.target = null;

        // All thirteen activity fields set in the constructor are nulled here.
        target.toolbar = null;
        target.flightEditView = null;
        target.shaftEditView = null;
        target.barrelEditView = null;
        target.tipEditView = null;
        target.myDartsCoverView = null;
        target.myDartsCoverEditView = null;
        target.toolbarTitle = null;
        target.viewProfileTextView = null;
        target.mydartsInfoView = null;
        target.backupRecoveryInfo = null;
        target.mydartsViewText = null;
        target.mydartsSettingProfileInfo = null;

        // Listeners are removed through the private copies because the activity fields were just
        // nulled. Removing them also drops the anonymous classes' hold on the activity. All eight
        // are cleared, matching the eight set in the constructor.
        flightEditClickView.setOnClickListener(null);
        flightEditClickView = null;
        shaftEditClickView.setOnClickListener(null);
        shaftEditClickView = null;
        barrelEditClickView.setOnClickListener(null);
        barrelEditClickView = null;
        tipEditClickView.setOnClickListener(null);
        tipEditClickView = null;
        myDartsCoverClickView.setOnClickListener(null);
        myDartsCoverClickView = null;
        myDartsCoverEditClickView.setOnClickListener(null);
        myDartsCoverEditClickView = null;
        backupRecoveryInfoClickView.setOnClickListener(null);
        backupRecoveryInfoClickView = null;
        profileInfoClickView.setOnClickListener(null);
        profileInfoClickView = null;
    }
}
