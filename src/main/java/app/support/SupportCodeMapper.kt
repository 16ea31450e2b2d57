/*
 * Maps server support codes, given as strings, to the message codes the app shows.
 * mapToMessageCode is a chain of string comparisons in which the first matching branch wins.
 * isAlternate picks between paired messages, while messageCode and hasOption affect only a few
 * codes. toMessageCode calls it with the defaults, and the SupportCode enum supplies the stored
 * strings for two of the branches.
 */
package app.support

object SupportCodeMapper {

    /**
     * Exposes the object itself as a static field, so Java callers can write
     * SupportCodeMapper.instance.
     */
    @JvmField
    val instance: SupportCodeMapper = this

    /**
     * Each constant stores its code string in a var property; E3003 stores "3003", which differs
     * from its name.
     */
    enum class SupportCode(var supportCode: String) {
        E0404("E0404"),
        E0500("E0500"),
        E0503("E0503"),
        E0999("E0999"),
        E1000("E1000"),
        E1001("E1001"),

        E1002("E1002"),

        E1003("E1003"),
        E1004("E1004"),
        E1005("E1005"),
        E1006("E1006"),
        E1007("E1007"),
        E1008("E1008"),
        E1009("E1009"),
        E1010("E1010"),
        E1011("E1011"),
        E1012("E1012"),
        E1013("E1013"),
        E1014("E1014"),
        E1015("E1015"),
        E1016("E1016"),
        E1017("E1017"),
        E1018("E1018"),
        E1019("E1019"),
        E1027("E1027"),
        E1028("E1028"),
        E1051("E1051"),
        E1052("E1052"),
        E1053("E1053"),
        E1054("E1054"),
        E1055("E1055"),
        E1056("E1056"),
        E1057("E1057"),
        E3001("E3001"),
        E3002("E3002"),
        E3003("3003"),
        E3004("E3004"),
        E3005("E3005"),
        E3006("E3006"),
        E3007("E3007"),
        E5017("E5017"),
        E7002("E7002"),
        E7003("E7003"),
        E7004("E7004"),
        E7005("E7005"),
        E9000("E9000"),
        E9001("E9001"),

        E9002("E9002"),
        E9003("E9003"),
        E9004("E9004"),
        E9005("E9005"),
        E9006("E9006"),
        E9007("E9007"),
        E9008("E9008"),
        E9009("E9009"),
        E9010("E9010"),
        E1058("E1058"),

        E8001("E8001"),

        E8921("E8921"),
        E9011("E9011"),
        E9012("E9012"),
        E9013("E9013"),
        E9014("E9014"),
        E9015("E9015"),
        E9016("E9016"),
        E9017("E9017"),
        E9018("E9018"),
        E9019("E9019"),
        E9020("E9020"),
        E9021("E9021"),
        E9022("E9022"),
        E9023("E9023"),
        E9024("E9024"),
        E9025("E9025"),
        E9026("E9026"),
        E9027("E9027"),
        E9028("E9028"),
        E9029("E9029"),
        E9031("E9031"),
        E9032("E9032"),
        E9033("E9033"),
        E9034("E9034"),
        E9035("E9035"),
        E9036("E9036"),
        E9037("E9037"),
        E9038("E9038"),
        E9039("E9039"),
        E9040("E9040"),
        E9041("E9041"),
        E9042("E9042"),
        E9043("E9043"),
        E9044("E9044"),
        E9045("E9045"),
        E9046("E9046"),
        E9047("E9047"),
        E9048("E9048"),
        E9049("E9049"),
        E9050("E9050"),
        E9051("E9051"),
        E0998("E0998"),
    }

    /**
     * Builds a fresh list on each call and matches exactly and case-sensitively, so only the five
     * codes E9002 to E9006 return true.
     */
    fun isBatchSupportCode(supportCode: String): Boolean {
        val supportCodes = ArrayList<String>()
        supportCodes.add("E9002")
        supportCodes.add("E9003")
        supportCodes.add("E9004")
        supportCodes.add("E9005")
        supportCodes.add("E9006")

        return supportCodes.contains(supportCode)
    }


    /**
     * With the defaults, E1001 and E1009 never reach M3018, E9019 yields M4001 and E9025 yields an
     * empty string.
     */
    fun toMessageCode(isAlternate: Boolean, supportCode: String?): String {
        return mapToMessageCode(
                isAlternate = isAlternate,
                supportCode = supportCode
        )
    }

    /**
     * サポートコードに対応するメッセージコードを返す
     */
    fun mapToMessageCode(isAlternate: Boolean, supportCode: String?, messageCode: String = "", hasOption: Boolean = false): String {
        val code: String
        // hasOption matters only together with isAlternate: true and true give M3018, true and
        // false give M1011, and false gives M1002 whatever hasOption is.
        if (supportCode == "E1001" || supportCode == "E1009") {
            code = if (isAlternate && hasOption) {
                "M3018"
            } else if (isAlternate) {
                "M1011"
            } else {
                "M1002"
            }
        } else if (supportCode == "E0404" || supportCode == "E0503" || supportCode == "E1004" || supportCode == "E9000" || supportCode == "E9001") {
            code = if (isAlternate) {
                "M1012"
            } else {
                "M1004"
            }
        } else if (supportCode == "E9002") {
            code = "M1005"
        } else if (supportCode == "E9003") {
            code = if (isAlternate) {
                "M1013"
            } else {
                "M1006"
            }
        } else if (supportCode == "E9004") {
            code = if (isAlternate) {
                "M1014"
            } else {
                "M1007"
            }
        } else if (supportCode == "E9005") {
            code = "M1008"
        } else if (supportCode == "E9006") {
            code = "M1009"
        } else if (supportCode == "E9007" || supportCode == "E9009") {
            code = if (isAlternate) {
                "M1015"
            } else {
                "M1001"
            }
        } else if (supportCode == "E9008") {
            code = if (isAlternate) {
                "M1012"
            } else {
                "M1001"
            }
        } else if (supportCode == "E1051" || supportCode == "E1052" || supportCode == "E1053" || supportCode == "E1054" || supportCode == "E1055" || supportCode == "E1056" || supportCode == "E1057") {
            code = "M2001"
        } else if (supportCode == "E9010") {
            code = if (isAlternate) {
                "M1017"
            } else {
                "M1016"
            }
        } else if (supportCode == "E3003" || supportCode == SupportCode.E3003.supportCode) {
            code = "M6002"
        } else if (supportCode == SupportCode.E3006.supportCode) {
            code = "M1037"
        } else if (supportCode == "E3001" || supportCode == "E3002") {
            code = ""
        } else if (supportCode == "E8921") {
            code = "M3013"
        } else if (supportCode == "E9011") {
            code = "M3003"
        } else if (supportCode == "E9012") {
            code = "M4135"
        } else if (supportCode == "E9013") {
            code = "M4002"
        } else if (supportCode == "E9014") {
            code = "M4127"
        } else if (supportCode == "E9015" || supportCode == "E9026" || supportCode == "E9027") {
            code = "M4131"
        } else if (supportCode == "E9016") {
            code = "M4104"
        } else if (supportCode == "E9018") {
            code = "M4112"
        } else if (supportCode == "E9019") {
            // messageCode passes through only when it is M4130; any other value, including the
            // default empty string, gives M4001.
            code = if ("M4130" == messageCode) "M4130" else "M4001"
        } else if (supportCode == "E9020") {
            code = "M4103"
        } else if (supportCode == "E9021") {
            code = "M3013"
        } else if (supportCode == "E9022") {
            code = "M4126"
        } else if (supportCode == "E9023") {
            code = "M4105"
        } else if (supportCode == "E9024") {
            code = "M3004"
        } else if (supportCode == "E9025") {
            code = if (messageCode == "M4106") {
                "M4106"
            } else if (messageCode == "M4108") {
                "M4108"
            } else {
                messageCode
            }
        } else if (supportCode == "E9028") {
            code = "M4102"
        } else if (supportCode == "E9029") {
            code = "M3014"
        } else if (supportCode == "E9031") {
            code = "M1018"
        } else if (supportCode == "E9032") {
            code = "M1019"
        } else if (supportCode == "E8001") {
            code = "M4004"
        } else if (supportCode == "E9033") {
            code = "M5007"
        } else if (supportCode == "E9034") {
            code = "M5005"
        } else if (supportCode == "E9035") {
            code = "M5006"
        } else if (supportCode == "E9036" || supportCode == "E9037") {
            code = "M5012"
        } else if (supportCode == "E9038") {
            code = "M1025"
        } else if (supportCode == "E9039") {
            code = "M1023"
        } else if (supportCode == "E9040") {
            code = "M1024"
        } else if (supportCode == "E9042") {
            code = if (isAlternate) {
                "M1034"
            } else {
                "M1023"
            }
        } else if (supportCode == "E9043") {
            code = "M1026"
        } else if (supportCode == "E9045") {
            code = "M1029"
        } else if (supportCode == "E9046") {
            code = "M1030"
        } else if (supportCode == "E9047") {
            code = "M1031"
        } else if (supportCode == "E9048") {
            code = "M6004"
        } else if (supportCode == "E9049") {
            code = "M6003"
        } else if (supportCode == "E9050") {
            code = if (isAlternate) {
                "M1033"
            } else {
                "M1032"
            }
        } else if (supportCode == "E9051") {
            code = "M5016"
        } else if (supportCode == "E1027") {
            code = "M1027"
        } else if (supportCode == "E1028") {
            code = "M1028"
        } else if (supportCode == "E7002") {
            code = "M7002"
        } else if (supportCode == "E7003") {
            code = "M7003"
        } else if (supportCode == "E7004") {
            code = "M7004"
        } else if (supportCode == "E7005") {
            code = "M7005"
        } else if (supportCode == "E5017") {
            code = "M5017"
        } else {
            code = if (isAlternate) {
                "M1011"
            } else {
                "M1003"
            }
        }
        return code
    }
}
