/*
 * Turns an award type into a short fixed label, built from literals rather than string resources.
 */
package extensions

import app.model.AwardType2

/**
 * Most labels are three-letter codes, the count and score awards spell out their number, and any
 * unmatched type returns an empty string.
 */
fun AwardType2.label(): String = when (this) {
    AwardType2.lowTon -> "LOT";                       AwardType2.highTon -> "HIT"
    AwardType2.highOut -> "HIGH OUT";                 AwardType2.hatTrick -> "HAT"
    AwardType2.threeInABed -> "BED";                  AwardType2.ton80 -> "T80"
    AwardType2.threeBlack -> "BLK";                   AwardType2.whiteHrs -> "WHH"
    AwardType2.fiveCount -> "5COUNT";                 AwardType2.sixCount -> "6COUNT"
    AwardType2.sevenCount -> "7COUNT";                AwardType2.eightCount -> "8COUNT"
    AwardType2.nineCount -> "9COUNT";                 AwardType2.niceOne -> "NICE ONE"
    AwardType2.over800 -> "800";                      AwardType2.over1000 -> "1000"
    AwardType2.over1500 -> "1500";                    AwardType2.over1600 -> "1600"
    AwardType2.max1800 -> "MAX1800";                  else -> ""
}
