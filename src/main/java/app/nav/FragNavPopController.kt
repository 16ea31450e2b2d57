package app.nav

/**
 * ## <概 要>
 * 現在のタブのスタックからフラグメントを取り除く処理
 */
interface FragNavPopController {
    /**
     * Pops up to popDepth fragments from the current stack, never its root, and returns how many
     * were popped.
     */
    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions?): Int
}
