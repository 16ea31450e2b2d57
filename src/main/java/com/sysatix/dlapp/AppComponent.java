/*
 * Declares what the injection component fills: each inject method sets the dependencies of one
 * activity or fragment type, and fragmentComponent hands out the subcomponent that serves
 * DayDataFragment.
 */
package com.sysatix.dlapp;

import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.activities.MemoActivity;
import com.sysatix.dlapp.fragments.AnniversaryFragment;
import com.sysatix.dlapp.fragments.DataFragment;
import com.sysatix.dlapp.fragments.GameDetailResultFragment;
import com.sysatix.dlapp.fragments.TotalAwardFragment;

/**
 * The application's injection component, over the modules AppContextHolder, ServiceModule and
 * CacheModule (app.di). DaggerAppComponent is its implementation.
 */
public interface AppComponent {

    void inject(BottomNavigationActivity activity);

    void inject(MemoActivity activity);

    void inject(DataFragment fragment);

    void inject(TotalAwardFragment fragment);

    void inject(AnniversaryFragment fragment);

    void inject(GameDetailResultFragment fragment);

    /**
     * Each call returns a new subcomponent that draws on this component's providers.
     */
    FragmentComponent fragmentComponent();
}
