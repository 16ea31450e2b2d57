package app.sort

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

/**
 * ## <概 要>
 * 加入 の種別を表す enum class
 *
 */
enum class InsertPosition(var value: Int){

    before(0),               // 先頭に挿入
    after(1),                // 最後に挿入
    reject(2);               // 加入拒否

    /**
     * ## <概 要>
     * [InsertPosition]のコンパニオンオブジェクト
     *
     */
    companion object {

        /** fromValue() : 引数のvalue値に対応した [InsertPosition] を返す */
        fun fromValue(value: Int): InsertPosition?{
            // InsertPosition表記の変換に失敗した場合はnullを返す
            return try {
                // Only values 0 to 2 match; 3 or a negative value makes first throw, which is
                // logged at debug level and returned as null.
                values().first{it.value == value}
            }catch (e: Exception){
                AppLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${InsertPosition::class.java.simpleName} value: $value")
                null
            }
        }
    }
}
