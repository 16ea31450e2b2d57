/*
 * Gives per-kind size limits for images, a single maxSide number and a target Size, with fallbacks
 * of 300 and 512 by 512.
 */
package extensions

import android.util.Size
import app.model.ImageKind

fun ImageKind.maxSide(): Int = when (this) {
    ImageKind.profileIcon -> 20; ImageKind.groupIcon -> 14
    ImageKind.profileImage -> 280; else -> 300
}
fun ImageKind.targetSize(): Size = when (this) {
    ImageKind.profileIcon -> Size(80, 80); ImageKind.groupIcon -> Size(160, 160)
    ImageKind.profileImage -> Size(384, 512)
    ImageKind.groupCover, ImageKind.myDartsImage -> Size(1200, 600)
    else -> Size(512, 512)
}
