/*
 * Declares an activity with no behavior of its own beyond what AppCompatActivity provides.
 */
package com.sysatix.dlapp.activities;

import androidx.appcompat.app.AppCompatActivity;

public class LogActivity extends AppCompatActivity {
}
