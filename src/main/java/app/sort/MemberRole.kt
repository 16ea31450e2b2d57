package app.sort

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

/**
 * ## <概 要>
 * チーム内のユーザーの立場を表す enum class
 *
 */
enum class MemberRole(var value: Int){

    member(0),            // チーム内権限：メンバー （一般権限）
    administrator(1);     // チーム内権限：管理者（管理者権限を持ったメンバー）

    /**
     * ## <概 要>
     * [MemberRole]のコンパニオンオブジェクト
     * - Enumで定義されている value の値から本体を返す
     *
     */
    companion object {

        /** fromValue() : 引数のvalue値に対応した [MemberRole] を返す */
        fun fromValue(value: Int): MemberRole?{
            // MemberRole表記の変換に失敗した場合はnullを返す
            return try {
                // Only 0 and 1 match; any other value, such as 2, makes first throw, and the
                // function returns null after a debug log.
                values().first{it.value == value}
            }catch (e: Exception){
                AppLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${MemberRole::class.java.simpleName} value: $value")
                null
            }
        }
    }
}
