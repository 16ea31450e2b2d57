// Stand-in for MPAndroidChart's Legend. The app turns every chart's legend off and draws its own,
// so the stand-in keeps only the switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
