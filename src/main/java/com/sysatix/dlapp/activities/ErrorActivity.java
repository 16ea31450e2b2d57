/*
 * Declares no members of its own, inheriting everything from LogActivity.
 */
package com.sysatix.dlapp.activities;

public class ErrorActivity extends LogActivity {
}
