package app.nav.pop

import android.os.Bundle
import app.nav.FragNavTransactionOptions

/**
 * ## <概 要>
 * 戻る操作 (ポップ) の処理方法
 */
interface PopHandler {
    /**
     * Returns true when the pop was handled, false when there was nothing to pop.
     */
    fun handlePop(depth: Int, transactionOptions: FragNavTransactionOptions?): Boolean

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle?)

    fun onTabSelected(index: Int)
}
