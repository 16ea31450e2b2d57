package app.sort

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

/**
 * ## <概 要>
 * トロフィー種別を表す enum class
 */
enum class TrophyType(var value: Int) {

    /**
     * Values are grouped by hundreds: 1 to 4 are events, 101 to 120 are years, and 201 to 207 are
     * member counts.
     */
    foundation(1), // 設立
    memberJoin(2), // メンバー加入
    groupName(3),  // グループ名変更
    homeShop(4),
    year1(101),    // 1年
    year2(102),    // 2年
    year3(103),    // 3年
    year4(104),    // 4年
    year5(105),    // 5年
    year6(106),    // 6年
    year7(107),    // 7年
    year8(108),    // 8年
    year9(109),    // 9年
    year10(110),   // 10年
    year11(111),   // 11年
    year12(112),   // 12年
    year13(113),   // 13年
    year14(114),   // 14年
    year15(115),   // 15年
    year16(116),   // 16年
    year17(117),   // 17年
    year18(118),   // 18年
    year19(119),   // 19年
    year20(120),   // 20年
    member3(201),  // 3人
    member5(202),  // 5人
    member10(203), // 10人
    member20(204), // 20人
    member30(205), // 30人
    member40(206), // 40人
    member50(207); // 50人

    /**
     * ## <概 要>
     * [TrophyType]のコンパニオンオブジェクト
     * - Enumで定義されている value の値から本体を返す
     *
     */
    companion object {

        /** fromValue() : 引数のvalue値に対応した [TrophyType] を返す */
        fun fromValue(value: Int): TrophyType? {
            // TrophyType表記の変換に失敗した場合はnullを返す
            return try {
                // first throws NoSuchElementException when no entry matches, such as 121 or 0, and
                // the catch turns that into null.
                values().first{it.value == value}
            }catch (e: Exception){
                // Logged at debug level only, so an unknown value never reaches the caller as an
                // exception.
                AppLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${TrophyType::class.java.simpleName} value: $value")
                null
            }
        }
    }
}
