package app.nav

import androidx.annotation.AnimRes

/**
 * ## <概 要>
 * フラグメント遷移のアニメーション指定 (0 はアニメーションなし)
 */
class FragNavTransactionOptions(
    @AnimRes val enterAnimation: Int = 0,
    @AnimRes val exitAnimation: Int = 0,
    @AnimRes val popEnterAnimation: Int = 0,
    @AnimRes val popExitAnimation: Int = 0
)
