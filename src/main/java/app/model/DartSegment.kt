/*
 * Lists every dartboard segment as an enum constant and translates between three forms: an integer
 * code, a string value, and a display label. segmentFromCode turns codes 0 to 84 into constants in
 * declaration order, so a code equals the constant's ordinal, while viewName renders a constant
 * for display. The string value and the display label agree except for none, outboard, the
 * i-constants, dbull and sbull. Adding or reordering constants means updating both methods, since
 * the compiler does not tie segmentFromCode to the declaration order.
 */
package app.model

/**
 * value is the upper-case spelling of the constant name; neither method below reads it.
 */
enum class DartSegment(var value: String) {
    none("NONE"),
    outboard("OUTBOARD"),
    /**
     * s1 to s20 take codes 2 to 21, so sN has code N + 1; for example, s7 is code 8.
     */
    s1("S1"),
    s2("S2"),
    s3("S3"),
    s4("S4"),
    s5("S5"),
    s6("S6"),
    s7("S7"),
    s8("S8"),
    s9("S9"),
    s10("S10"),
    s11("S11"),
    s12("S12"),
    s13("S13"),
    s14("S14"),
    s15("S15"),
    s16("S16"),
    s17("S17"),
    s18("S18"),
    s19("S19"),
    s20("S20"),
    /**
     * d1 to d20 take codes 22 to 41 (dN is N + 21); for example, d4 is code 25.
     */
    d1("D1"),
    d2("D2"),
    d3("D3"),
    d4("D4"),
    d5("D5"),
    d6("D6"),
    d7("D7"),
    d8("D8"),
    d9("D9"),
    d10("D10"),
    d11("D11"),
    d12("D12"),
    d13("D13"),
    d14("D14"),
    d15("D15"),
    d16("D16"),
    d17("D17"),
    d18("D18"),
    d19("D19"),
    d20("D20"),
    /**
     * t1 to t20 take codes 42 to 61 (tN is N + 41); for example, t20 is code 61.
     */
    t1("T1"),
    t2("T2"),
    t3("T3"),
    t4("T4"),
    t5("T5"),
    t6("T6"),
    t7("T7"),
    t8("T8"),
    t9("T9"),
    t10("T10"),
    t11("T11"),
    t12("T12"),
    t13("T13"),
    t14("T14"),
    t15("T15"),
    t16("T16"),
    t17("T17"),
    t18("T18"),
    t19("T19"),
    t20("T20"),
    /**
     * i1 to i20 take codes 62 to 81 (iN is N + 61); for example, i1 is code 62.
     */
    i1("I1"),
    i2("I2"),
    i3("I3"),
    i4("I4"),
    i5("I5"),
    i6("I6"),
    i7("I7"),
    i8("I8"),
    i9("I9"),
    i10("I10"),
    i11("I11"),
    i12("I12"),
    i13("I13"),
    i14("I14"),
    i15("I15"),
    i16("I16"),
    i17("I17"),
    i18("I18"),
    i19("I19"),
    i20("I20"),
    /**
     * dbull, sbull and max take codes 82, 83 and 84, so dbull comes before sbull, the reverse of
     * the s-then-d order of the numbered segments.
     */
    dbull("DBULL"),
    sbull("SBULL"),
    max("MAX");

    /**
     * The companion is named, so Java callers reach it as DartSegment.SegmentLookup.
     */
    companion object SegmentLookup {

        // Maps a numeric segment code to its segment; unknown codes and null give null.
        fun segmentFromCode(code: Int?): DartSegment? {
            // Each branch returns at once; a code below 0 or above 84 matches no branch, and since
            // there is no else it falls through to the final return.
            when (code) {
                // Codes 0 and 1 both map to constants whose viewName is "--", so the label alone
                // can't tell them apart.
                0 -> return none
                1 -> return outboard
                2 -> return s1
                3 -> return s2
                4 -> return s3
                5 -> return s4
                6 -> return s5
                7 -> return s6
                8 -> return s7
                9 -> return s8
                10 -> return s9
                11 -> return s10
                12 -> return s11
                13 -> return s12
                14 -> return s13
                15 -> return s14
                16 -> return s15
                17 -> return s16
                18 -> return s17
                19 -> return s18
                20 -> return s19
                21 -> return s20
                22 -> return d1
                23 -> return d2
                24 -> return d3
                25 -> return d4
                26 -> return d5
                27 -> return d6
                28 -> return d7
                29 -> return d8
                30 -> return d9
                31 -> return d10
                32 -> return d11
                33 -> return d12
                34 -> return d13
                35 -> return d14
                36 -> return d15
                37 -> return d16
                38 -> return d17
                39 -> return d18
                40 -> return d19
                41 -> return d20
                42 -> return t1
                43 -> return t2
                44 -> return t3
                45 -> return t4
                46 -> return t5
                47 -> return t6
                48 -> return t7
                49 -> return t8
                50 -> return t9
                51 -> return t10
                52 -> return t11
                53 -> return t12
                54 -> return t13
                55 -> return t14
                56 -> return t15
                57 -> return t16
                58 -> return t17
                59 -> return t18
                60 -> return t19
                61 -> return t20
                62 -> return i1
                63 -> return i2
                64 -> return i3
                65 -> return i4
                66 -> return i5
                67 -> return i6
                68 -> return i7
                69 -> return i8
                70 -> return i9
                71 -> return i10
                72 -> return i11
                73 -> return i12
                74 -> return i13
                75 -> return i14
                76 -> return i15
                77 -> return i16
                78 -> return i17
                79 -> return i18
                80 -> return i19
                81 -> return i20
                82 -> return dbull
                83 -> return sbull
                84 -> return max
            }
            // A null code also ends up here, since it matches no branch.
            return null
        }

    }

    // Inner singles are displayed the same as outer singles.
    fun viewName(): String {
        // This when is an exhaustive expression over the enum with no else, so a new constant
        // without a branch here fails to compile.
        return when (this) {
            // none and outboard show "--" rather than their value strings.
            DartSegment.none -> "--"
            DartSegment.outboard -> "--"
            DartSegment.s1 -> "S1"
            DartSegment.s2 -> "S2"
            DartSegment.s3 -> "S3"
            DartSegment.s4 -> "S4"
            DartSegment.s5 -> "S5"
            DartSegment.s6 -> "S6"
            DartSegment.s7 -> "S7"
            DartSegment.s8 -> "S8"
            DartSegment.s9 -> "S9"
            DartSegment.s10 -> "S10"
            DartSegment.s11 -> "S11"
            DartSegment.s12 -> "S12"
            DartSegment.s13 -> "S13"
            DartSegment.s14 -> "S14"
            DartSegment.s15 -> "S15"
            DartSegment.s16 -> "S16"
            DartSegment.s17 -> "S17"
            DartSegment.s18 -> "S18"
            DartSegment.s19 -> "S19"
            DartSegment.s20 -> "S20"
            DartSegment.d1 -> "D1"
            DartSegment.d2 -> "D2"
            DartSegment.d3 -> "D3"
            DartSegment.d4 -> "D4"
            DartSegment.d5 -> "D5"
            DartSegment.d6 -> "D6"
            DartSegment.d7 -> "D7"
            DartSegment.d8 -> "D8"
            DartSegment.d9 -> "D9"
            DartSegment.d10 -> "D10"
            DartSegment.d11 -> "D11"
            DartSegment.d12 -> "D12"
            DartSegment.d13 -> "D13"
            DartSegment.d14 -> "D14"
            DartSegment.d15 -> "D15"
            DartSegment.d16 -> "D16"
            DartSegment.d17 -> "D17"
            DartSegment.d18 -> "D18"
            DartSegment.d19 -> "D19"
            DartSegment.d20 -> "D20"
            DartSegment.t1 -> "T1"
            DartSegment.t2 -> "T2"
            DartSegment.t3 -> "T3"
            DartSegment.t4 -> "T4"
            DartSegment.t5 -> "T5"
            DartSegment.t6 -> "T6"
            DartSegment.t7 -> "T7"
            DartSegment.t8 -> "T8"
            DartSegment.t9 -> "T9"
            DartSegment.t10 -> "T10"
            DartSegment.t11 -> "T11"
            DartSegment.t12 -> "T12"
            DartSegment.t13 -> "T13"
            DartSegment.t14 -> "T14"
            DartSegment.t15 -> "T15"
            DartSegment.t16 -> "T16"
            DartSegment.t17 -> "T17"
            DartSegment.t18 -> "T18"
            DartSegment.t19 -> "T19"
            DartSegment.t20 -> "T20"
            // These return the S label, so viewName gives the same text for i5 and s5; compare
            // constants, not labels, when the two must be kept apart.
            DartSegment.i1 -> "S1"
            DartSegment.i2 -> "S2"
            DartSegment.i3 -> "S3"
            DartSegment.i4 -> "S4"
            DartSegment.i5 -> "S5"
            DartSegment.i6 -> "S6"
            DartSegment.i7 -> "S7"
            DartSegment.i8 -> "S8"
            DartSegment.i9 -> "S9"
            DartSegment.i10 -> "S10"
            DartSegment.i11 -> "S11"
            DartSegment.i12 -> "S12"
            DartSegment.i13 -> "S13"
            DartSegment.i14 -> "S14"
            DartSegment.i15 -> "S15"
            DartSegment.i16 -> "S16"
            DartSegment.i17 -> "S17"
            DartSegment.i18 -> "S18"
            DartSegment.i19 -> "S19"
            DartSegment.i20 -> "S20"
            // The bull labels add a hyphen that value lacks: dbull's value is DBULL, but it shows
            // as D-BULL.
            DartSegment.dbull -> "D-BULL"
            DartSegment.sbull -> "S-BULL"
            DartSegment.max -> "MAX"
        }
    }

}
