package com.sysatix.dlapp;

import com.sysatix.dlapp.fragments.DayDataFragment;

/**
 * Subcomponent of AppComponent for the fragments that take their sources from it.
 */
public interface FragmentComponent {

    void inject(DayDataFragment fragment);
}
