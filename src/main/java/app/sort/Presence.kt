package app.sort

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

/**
 * ## <概 要>
 * プレゼンス状態 を表す enum class
 *
 */
enum class Presence(var value: Int){

    imadoko(1);

    /**
     * ## <概 要>
     * [Presence]のコンパニオンオブジェクト
     *
     */
    companion object {

        /** fromValue() : 引数のvalue値に対応した [Presence] を返す */
        fun fromValue(value: Int): Presence?{
            // Presence表記の変換に失敗した場合はnullを返す
            return try {
                // imadoko, value 1, is the only match; every other value, including 0, is logged
                // at debug level and returns null.
                values().first{it.value == value}
            }catch (e: Exception){
                AppLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${Presence::class.java.simpleName} value: $value")
                null
            }
        }
    }
}
