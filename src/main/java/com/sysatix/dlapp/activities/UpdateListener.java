/*
 * Two callbacks, one for an update being required and one for it being dismissed.
 */
package com.sysatix.dlapp.activities;

public interface UpdateListener {
  public void onUpdateRequired();

  public void onUpdateDismissed();
}
