/*
 * Looks up each child view that a PlayTimeGraphHolder uses inside a given root view, stores it in
 * the holder's fields, and connects eight clickable views to holder callbacks. All lookups happen
 * in the constructor, so if any listed id is missing from the layout, or a view has the wrong
 * class, construction fails with an IllegalStateException. Views that get a click listener are
 * also kept in this object's own fields, so unbind can still reach them to detach the listeners
 * after it has nulled the holder's fields. unbind works once; a second call throws because holder
 * is already null.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsCombinedChart;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView;

public final class PlayTimeGraphHolder_ViewBinding implements Unbinder {
    /**
     * Target of every binding below; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private PlayTimeGraphHolder holder;

    /**
     * Kept apart from holder.timeCountContainer so unbind can clear its click listener after that
     * holder field has been nulled; the next four fields serve the same purpose for the change
     * layouts.
     */
    private View timeCountContainerView;

    private View changeZeroOneLayoutView;

    private View changeCricketLayoutView;

    private View changePracticeLayoutView;

    private View changePartyLayoutView;

    /**
     * This view and the next two are bound only for their click handlers: the holder gets no field
     * for them, so these fields are the binding's only reference to them.
     */
    private View changeCountView;

    private View backupInfoView;

    private View operatingInfoView;

    /**
     * The holder parameter is final because the anonymous listeners capture it; they call the
     * parameter rather than this.holder, so the listeners never see the null that unbind writes. A
     * null holder fails with NullPointerException on the first assignment.
     */
    public PlayTimeGraphHolder_ViewBinding(final PlayTimeGraphHolder holder, View source) {
        this.holder = holder;

        // Each call searches source by id and casts the result to the given class; the quoted text
        // only names the field in the exception message when the id is absent or the class does
        // not match.
        this.holder.latestDateTextView = Utils.findRequiredViewAsType(source, R.id.latestDate, "field 'latestDateTextView'", NotoSansTextView.class);
        this.holder.playTimeHourTextView = Utils.findRequiredViewAsType(source, R.id.playTimeHour, "field 'playTimeHourTextView'", DinTextView.class);
        this.holder.playTimeHourUnit = Utils.findRequiredViewAsType(source, R.id.playTimeHourUnit, "field 'playTimeHourUnit'", NotoSansTextView.class);
        this.holder.playTimeMinute = Utils.findRequiredViewAsType(source, R.id.playTimeMinute, "field 'playTimeMinute'", DinTextView.class);
        this.holder.playTimeMinuteUnit = Utils.findRequiredViewAsType(source, R.id.playTimeMinuteUnit, "field 'playTimeMinuteUnit'", NotoSansTextView.class);
        this.holder.playTimeSecond = Utils.findRequiredViewAsType(source, R.id.playTimeSecond, "field 'playTimeSecond'", DinTextView.class);
        this.holder.playTimeSecondUnit = Utils.findRequiredViewAsType(source, R.id.playTimeSecondUnit, "field 'playTimeSecondUnit'", NotoSansTextView.class);
        this.holder.playCountView = Utils.findRequiredViewAsType(source, R.id.playCount, "field 'playCountView'", DinTextView.class);
        this.holder.latestDateImage = Utils.findRequiredViewAsType(source, R.id.latestDateImage, "field 'latestDateImage'", ImageView.class);
        // Fetched untyped first so the same view can be cast into the holder field and also given
        // a listener; the message names both field and method because both depend on this id.
        this.timeCountContainerView = Utils.findRequiredView(source, R.id.timeCountContainer, "field 'timeCountContainer' and method 'onClickLatestDateImage'");
        this.holder.timeCountContainer = Utils.castView(this.timeCountContainerView, R.id.timeCountContainer, "field 'timeCountContainer'", RelativeLayout.class);
        // ButterKnife's debouncing listener turns off every such listener after a click until a
        // posted re-enable runs, so a second tap on this or any other bound view in the same frame
        // is dropped before doClick.
        this.timeCountContainerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickLatestDateImage();
            }

        });
        // Bound as a plain View with no cast, so any view class at this id is accepted.
        this.holder.playTimeLineView = Utils.findRequiredView(source, R.id.playTimeLineView, "field 'playTimeLineView'");
        this.holder.playCountLayout = Utils.findRequiredViewAsType(source, R.id.playCountLayout, "field 'playCountLayout'", LinearLayout.class);
        this.holder.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", ConstraintLayout.class);
        this.holder.noDataContainer = Utils.findRequiredViewAsType(source, R.id.noDataContainer, "field 'noDataContainer'", RelativeLayout.class);
        this.holder.graphLeftUnitText = Utils.findRequiredViewAsType(source, R.id.graphLeftUnitText, "field 'graphLeftUnitText'", NotoSansTextView.class);
        this.holder.graphRightUnitText = Utils.findRequiredViewAsType(source, R.id.graphRightUnitText, "field 'graphRightUnitText'", NotoSansTextView.class);
        this.holder.mDartsLineChart = Utils.findRequiredViewAsType(source, R.id.dartsLineBarChart, "field 'mDartsLineChart'", DartsCombinedChart.class);
        this.holder.circleAnimationContainer = Utils.findRequiredViewAsType(source, R.id.circleAnimationContainer, "field 'circleAnimationContainer'", RelativeLayout.class);
        this.holder.rangeDateView = Utils.findRequiredViewAsType(source, R.id.rangeDateView, "field 'rangeDateView'", NotoSansTextView.class);
        this.holder.imageLeftSwipe = Utils.findRequiredViewAsType(source, R.id.imageLeftSwipe, "field 'imageLeftSwipe'", ImageView.class);
        this.holder.imageRightSwipe = Utils.findRequiredViewAsType(source, R.id.imageRightSwipe, "field 'imageRightSwipe'", ImageView.class);
        this.holder.mDartsLineChartLabels = Utils.findRequiredViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
        this.holder.highLightLine = Utils.findRequiredViewAsType(source, R.id.highLightLine, "field 'highLightLine'", UIGestureRecognizerView.class);
        this.holder.linksSwitch = Utils.findRequiredViewAsType(source, R.id.linksSwitch, "field 'linksSwitch'", SwitchCompat.class);
        this.changeZeroOneLayoutView = Utils.findRequiredView(source, R.id.changeZeroOneLayout, "field 'changeZeroOneLayout' and method 'onClickchangeZeroOneLayout'");
        this.holder.changeZeroOneLayout = Utils.castView(this.changeZeroOneLayoutView, R.id.changeZeroOneLayout, "field 'changeZeroOneLayout'", ConstraintLayout.class);
        this.changeZeroOneLayoutView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickchangeZeroOneLayout();
            }

        });
        this.changeCricketLayoutView = Utils.findRequiredView(source, R.id.changeCricketLayout, "field 'changeCricketLayout' and method 'onClickchangeCricketLayout'");
        this.holder.changeCricketLayout = Utils.castView(this.changeCricketLayoutView, R.id.changeCricketLayout, "field 'changeCricketLayout'", ConstraintLayout.class);
        this.changeCricketLayoutView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickchangeCricketLayout();
            }

        });
        this.changePracticeLayoutView = Utils.findRequiredView(source, R.id.changePracticeLayout, "field 'changePracticeLayout' and method 'onClickchangePracticeLayout'");
        this.holder.changePracticeLayout = Utils.castView(this.changePracticeLayoutView, R.id.changePracticeLayout, "field 'changePracticeLayout'", ConstraintLayout.class);
        this.changePracticeLayoutView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickchangePracticeLayout();
            }

        });
        this.changePartyLayoutView = Utils.findRequiredView(source, R.id.changePartyLayout, "field 'changePartyLayout' and method 'onClickchangePartyLayout'");
        this.holder.changePartyLayout = Utils.castView(this.changePartyLayoutView, R.id.changePartyLayout, "field 'changePartyLayout'", ConstraintLayout.class);
        this.changePartyLayoutView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickchangePartyLayout();
            }

        });
        // The four icons are also bound as plain Views; only their presence is checked, not their
        // class.
        this.holder.changeZeroOneIcon = Utils.findRequiredView(source, R.id.changeZeroOneIcon, "field 'changeZeroOneIcon'");
        this.holder.changeCricketIcon = Utils.findRequiredView(source, R.id.changeCricketIcon, "field 'changeCricketIcon'");
        this.holder.changePracticeIcon = Utils.findRequiredView(source, R.id.changePracticeIcon, "field 'changePracticeIcon'");
        this.holder.changePartyIcon = Utils.findRequiredView(source, R.id.changePartyIcon, "field 'changePartyIcon'");
        // Looked up only to attach a click handler, so the exception message names the method and
        // no field.
        this.changeCountView = Utils.findRequiredView(source, R.id.changeCountView, "method 'onClickChangeCountView'");
        this.changeCountView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickChangeCountView();
            }

        });
        this.backupInfoView = Utils.findRequiredView(source, R.id.backup_recovery_info, "method 'onClickBackupInfo'");
        this.backupInfoView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickBackupInfo();
            }

        });
        this.operatingInfoView = Utils.findRequiredView(source, R.id.operating_procedure_info, "method 'onClickOparatingInfo'");
        this.operatingInfoView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickOparatingInfo();
            }

        });
    }

    @Override
    public void unbind() {
        PlayTimeGraphHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulls every holder field the constructor assigned, so the holder no longer refers to the
        // views after unbinding.
        holder.latestDateTextView = null;
        holder.playTimeHourTextView = null;
        holder.playTimeHourUnit = null;
        holder.playTimeMinute = null;
        holder.playTimeMinuteUnit = null;
        holder.playTimeSecond = null;
        holder.playTimeSecondUnit = null;
        holder.playCountView = null;
        holder.latestDateImage = null;
        holder.timeCountContainer = null;
        holder.playTimeLineView = null;
        holder.playCountLayout = null;
        holder.dataContainer = null;
        holder.noDataContainer = null;
        holder.graphLeftUnitText = null;
        holder.graphRightUnitText = null;
        holder.mDartsLineChart = null;
        holder.circleAnimationContainer = null;
        holder.rangeDateView = null;
        holder.imageLeftSwipe = null;
        holder.imageRightSwipe = null;
        holder.mDartsLineChartLabels = null;
        holder.highLightLine = null;
        holder.linksSwitch = null;
        holder.changeZeroOneLayout = null;
        holder.changeCricketLayout = null;
        holder.changePracticeLayout = null;
        holder.changePartyLayout = null;
        holder.changeZeroOneIcon = null;
        holder.changeCricketIcon = null;
        holder.changePracticeIcon = null;
        holder.changePartyIcon = null;

        // Listeners are removed through the saved views because the matching holder fields are
        // already null; removing them means the views no longer hold the listeners that capture
        // the holder.
        this.timeCountContainerView.setOnClickListener(null);
        this.timeCountContainerView = null;
        this.changeZeroOneLayoutView.setOnClickListener(null);
        this.changeZeroOneLayoutView = null;
        this.changeCricketLayoutView.setOnClickListener(null);
        this.changeCricketLayoutView = null;
        this.changePracticeLayoutView.setOnClickListener(null);
        this.changePracticeLayoutView = null;
        this.changePartyLayoutView.setOnClickListener(null);
        this.changePartyLayoutView = null;
        this.changeCountView.setOnClickListener(null);
        this.changeCountView = null;
        this.backupInfoView.setOnClickListener(null);
        this.backupInfoView = null;
        this.operatingInfoView.setOnClickListener(null);
        this.operatingInfoView = null;
    }
}
