package app.sort

/**
 * ## <概 要>
 * 加入制限 の種別を表す enum class
 *
 */
enum class JoinAccess(var value: Int){

    /**
     * Values 0 to 3 follow declaration order, matching each ordinal.
     */
    access(0),              // 制限なし
    joinAscending(1),       // 昇順
    joinDescending(2),      // 降順
    noAccess(3);            // 加入不可

    companion object {

    }
}
