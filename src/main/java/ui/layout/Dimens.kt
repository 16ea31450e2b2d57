/*
 * Shared float layout constants, read through the companion as Dimens.iconSize without creating an
 * instance.
 */
package ui.layout

abstract class Dimens {

    companion object {
        val defaultOffsetX = 0f
        val defaultOffsetY = 0f

        val defaultRotation = 0f

        val iconSize = 18f

        val avatarSize = 50f

        val strokeWidth = 4.5f
    }
}
