package com.sysatix.dlapp;

import android.app.Application;

import com.sysatix.dlapp.common.DLUISharedPreference;
import com.sysatix.tsubame.common.DLSharedPreference;

import analytics.MachineLoginLogger;
import analytics.SurveyLogger;
import analytics.UminekoLogger;
import app.di.AppContextHolder;
import app.ui.AnalyticsTracker;

/**
 * The application: binds the preference holders, the analytics loggers and the screens' analytics
 * tracker to the application context before any screen starts, and builds the injection component
 * that the screens ask for.
 */
public class UminekoApplication extends Application {

    /**
     * Database of the analytics host that the loggers write their events to.
     */
    private static final String ANALYTICS_DATABASE = "umineko";

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        DLSharedPreference.Companion.setContext(this);
        DLUISharedPreference.setContext(this);
        new AnalyticsTracker(this);
        UminekoLogger.INSTANCE.init(this, ANALYTICS_DATABASE);
        MachineLoginLogger.INSTANCE.init(this, ANALYTICS_DATABASE);
        SurveyLogger.INSTANCE.init(this, ANALYTICS_DATABASE);
        appComponent = DaggerAppComponent.builder()
                .appContextHolder(new AppContextHolder(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent component() {
        return appComponent;
    }
}
