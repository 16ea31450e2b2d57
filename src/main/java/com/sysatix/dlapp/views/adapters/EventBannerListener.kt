/*
 * Callback that EventBannerAdapter invokes on each release over a linked banner.
 */
package com.sysatix.dlapp.views.adapters

interface EventBannerListener {
    fun onItemClick()
}
