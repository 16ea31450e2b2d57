// Stand-in for MPAndroidChart's RadarEntry: the value on one spoke of the radar web; the spoke is
// the entry's place in its data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
