/*
 * Holds up to three news links for one pager page; absent slots are null.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.ShareLink

class NewsListPager(
    val newsListFirst: ShareLink?,
    val newsListSecond: ShareLink?,
    val newsListThird: ShareLink?
)
