/*
 * Holds the pop controller passed in at construction and hands it to subclasses through a public
 * getter.
 */
package app.nav.pop

import app.nav.FragNavPopController

/**
 * ## <概 要>
 * [PopHandler] の実装の基底クラス
 */
abstract class BasePopHandler(private val fragNavPopController: FragNavPopController) : PopHandler {
    fun getFragNavPopController(): FragNavPopController {
        return fragNavPopController
    }
}
