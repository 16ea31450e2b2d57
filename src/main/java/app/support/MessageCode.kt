/*
 * Enumerates message codes, each entry carrying its own name as its string value, and says which
 * codes count as cautions. The enum and its companion check are independent: isCautionCode
 * compares raw strings and never looks up an entry, so it accepts any string, including ones with
 * no entry here. The numbering has gaps; for example, M1035, M1036 and M3002 have no entry.
 */
package app.support

/**
 * messageCode is declared var, so the string stored on an entry can be changed at runtime, and the
 * change is seen by every user of that entry.
 */
enum class MessageCode(var messageCode: String) {
    M1001("M1001"),
    M1002("M1002"),
    M1003("M1003"),
    M1004("M1004"),
    M1005("M1005"),
    M1006("M1006"),
    M1007("M1007"),
    M1008("M1008"),
    M1009("M1009"),
    M1010("M1010"),
    M1011("M1011"),
    M1012("M1012"),
    M1013("M1013"),
    M1014("M1014"),
    M1015("M1015"),
    M1016("M1016"),
    M1017("M1017"),
    M1018("M1018"),
    M1019("M1019"),
    M1020("M1020"),
    M1021("M1021"),
    M1022("M1022"),
    M1023("M1023"),
    M1024("M1024"),
    M1025("M1025"),
    M1026("M1026"),
    M1027("M1027"),
    M1028("M1028"),
    M1029("M1029"),
    M1030("M1030"),
    M1031("M1031"),
    M1032("M1032"),
    M1033("M1033"),
    M1034("M1034"),
    M1037("M1037"),
    M2001("M2001"),
    M2002("M2002"),
    M3001("M3001"),
    M3003("M3003"),
    M3004("M3004"),
    M3013("M3013"),
    M3014("M3014"),
    M3018("M3018"),
    M4001("M4001"),
    M4002("M4002"),
    M4004("M4004"),
    M4101("M4101"),
    M4102("M4102"),
    M4103("M4103"),
    M4104("M4104"),
    M4105("M4105"),
    M4106("M4106"),
    M4107("M4107"),
    M4108("M4108"),
    M4109("M4109"),
    M4110("M4110"),
    M4111("M4111"),
    M4112("M4112"),
    M4113("M4113"),
    M4114("M4114"),
    M4122("M4122"),
    M4123("M4123"),
    M4124("M4124"),
    M4125("M4125"),
    M4126("M4126"),
    M4127("M4127"),
    M4128("M4128"),
    M4129("M4129"),
    M4130("M4130"),
    M4131("M4131"),
    M4132("M4132"),
    M4133("M4133"),
    M4134("M4134"),
    M4135("M4135"),
    M4136("M4136"),
    M4137("M4137"),
    M4138("M4138"),
    M5005("M5005"),
    M5006("M5006"),
    M5007("M5007"),
    M5011("M5011"),
    M5012("M5012"),
    M5016("M5016"),
    M5017("M5017"),
    M6002("M6002"),
    M6003("M6003"),
    M6004("M6004"),
    M6005("M6005"),
    M7002("M7002"),
    M7003("M7003"),
    M7004("M7004"),
    M7005("M7005");

    companion object {
        /**
         * Returns true for exactly five codes: M1011, M1012, M1015, M1017 and M3018. Any other
         * string gives false, so "M1011" is true and "M1013" is false.
         */
        fun isCautionCode(messageCode: String): Boolean {
            // Matching is exact and case-sensitive, so "m1011" gives false.
            return "M1011" == messageCode ||
                    "M1012" == messageCode ||
                    "M1015" == messageCode ||
                    "M1017" == messageCode ||
                    "M3018" == messageCode
        }
    }
}
