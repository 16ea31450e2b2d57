/*
 * Picks the drawable for a PercentLevel. zero shares the ten icon and full shares the ninety icon,
 * while unmatched levels get imanage_empty.
 */
package extensions

import app.model.PercentLevel
import com.sysatix.dlapp.R

fun PercentLevel.levelIconRes(): Int = when (this) {
    PercentLevel.zero, PercentLevel.ten -> R.drawable.imanage_10
    PercentLevel.full, PercentLevel.ninety -> R.drawable.imanage_90
    PercentLevel.eighty -> R.drawable.imanage_80
    PercentLevel.seventy -> R.drawable.imanage_70
    PercentLevel.sixty -> R.drawable.imanage_60
    PercentLevel.fifty -> R.drawable.imanage_50
    PercentLevel.fourty -> R.drawable.imanage_40
    PercentLevel.thity -> R.drawable.imanage_30
    PercentLevel.twenty -> R.drawable.imanage_20
    else -> R.drawable.imanage_empty
}
