/*
 * Holds one locally stored account and derives carrierId by joining carrier and carrierSuffix as
 * decimal digits.
 */
package com.sysatix.tsubame.data

class AccountData(
    var accountId: Long,
    var kakin: Int,
    var playerId: Long,
    var trialDaysLeft: Int,
    var carrier: Int,
    var daysLeft: Int,
    carrierSuffix: Int
) {
    var carrierId: Int

    init {
        // Joins the digits as text: a=3, b=12 gives 312, and b=0 returns a unchanged.
        fun createCompositeId(a: Int, b: Int): Int =
            if (b == 0) a else "$a$b".toInt()

        carrierId = createCompositeId(carrier, carrierSuffix)
    }

}
