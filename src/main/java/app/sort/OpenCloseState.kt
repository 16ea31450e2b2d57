package app.sort

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

/**
 * ## <概 要>
 * 公開状態 を表す enum class
 *
 */
enum class OpenCloseState(var value: Int){

    closeValue(0),            // 非公開
    openValue(1);             // 公開
    /**
     * ## <概 要>
     * [OpenCloseState]のコンパニオンオブジェクト
     *
     */
    companion object {

        /** fromValue() : 引数のvalue値に対応した [OpenCloseState] を返す */
        fun fromValue(value: Int): OpenCloseState?{
            // OpenCloseState表記の変換に失敗した場合はnullを返す
            return try {
                // Only 0 (closed) and 1 (open) match; any other value is logged at debug level and
                // yields null instead of an exception.
                values().first{it.value == value}
            }catch (e: Exception){
                AppLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${OpenCloseState::class.java.simpleName} value: $value")
                null
            }
        }
    }
}
