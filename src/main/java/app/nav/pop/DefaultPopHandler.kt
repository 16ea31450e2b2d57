package app.nav.pop

import android.os.Bundle
import app.nav.FragNavPopController
import app.nav.FragNavTransactionOptions

/**
 * ## <概 要>
 * [PopHandler] のデフォルト実装
 */
class DefaultPopHandler(fragNavPopController: FragNavPopController) : BasePopHandler(fragNavPopController) {
    override fun handlePop(depth: Int, transactionOptions: FragNavTransactionOptions?): Boolean {
        // popFragments returns how many fragments were popped; zero means nothing was removed, so
        // the pop is reported as not handled.
        return getFragNavPopController().popFragments(depth, transactionOptions) > 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // not used in default pop handler
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // not used in default pop handler
    }

    override fun onTabSelected(index: Int) {
        // not used in default pop handler
    }
}
