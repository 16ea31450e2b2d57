/*
 * Lists award codes as enum constants and looks a constant up by its numeric code. The lookup
 * scans the constants in declaration order and gives null when no code matches.
 */
package app.model

/**
 * Codes fall in two bands: 1 to 29, then 1001 to 1040 for the sysatixYears entries, where the
 * number in the name equals value minus 1000, e.g. sysatixYears7 is 1007.
 */
enum class AwardType(var value: Int) {

    /**
     * For the rating entries the number in the name equals the value, 1 through 18.
     */
    rating1Over(1),
    rating2Over(2),
    rating3Over(3),
    rating4Over(4),
    rating5Over(5),
    rating6Over(6),
    rating7Over(7),
    rating8Over(8),
    rating9Over(9),
    rating10Over(10),
    rating11Over(11),
    rating12Over(12),
    rating13Over(13),
    rating14Over(14),
    rating15Over(15),
    rating16Over(16),
    rating17Over(17),
    rating18Over(18),
    playFirst(19),
    lowTonFirst(20),
    highTonFirst(21),
    hatTrickFirst(22),
    whiteHrsFirst(23),
    threeInABedFirst(24),
    ton80First(25),
    threeBlackFirst(26),
    highOutFirst(27),
    /**
     * Here the number in the name is not the value: countUp1000Over is 28 and countUp1200Over is
     * 29.
     */
    countUp1000Over(28),
    countUp1200Over(29),

    sysatixYears1(1001),
    sysatixYears2(1002),
    sysatixYears3(1003),
    sysatixYears4(1004),
    sysatixYears5(1005),
    sysatixYears6(1006),
    sysatixYears7(1007),
    sysatixYears8(1008),
    sysatixYears9(1009),
    sysatixYears10(1010),
    sysatixYears11(1011),
    sysatixYears12(1012),
    sysatixYears13(1013),
    sysatixYears14(1014),
    sysatixYears15(1015),
    sysatixYears16(1016),
    sysatixYears17(1017),
    sysatixYears18(1018),
    sysatixYears19(1019),
    sysatixYears20(1020),
    sysatixYears21(1021),
    sysatixYears22(1022),
    sysatixYears23(1023),
    sysatixYears24(1024),
    sysatixYears25(1025),
    sysatixYears26(1026),
    sysatixYears27(1027),
    sysatixYears28(1028),
    sysatixYears29(1029),
    sysatixYears30(1030),
    sysatixYears31(1031),
    sysatixYears32(1032),
    sysatixYears33(1033),
    sysatixYears34(1034),
    sysatixYears35(1035),
    sysatixYears36(1036),
    sysatixYears37(1037),
    sysatixYears38(1038),
    sysatixYears39(1039),
    sysatixYears40(1040);

    companion object {
        /**
         * Linear scan over a fresh values() array, returning the first match; fromValue(1007)
         * returns sysatixYears7, while 30 or 1000 fall in neither band and return null.
         */
        fun fromValue(int: Int): AwardType? {
            for (awardType in values()) {
                if (awardType.value == int) {
                    return awardType
                }
            }
            return  null
        }
    }
}
