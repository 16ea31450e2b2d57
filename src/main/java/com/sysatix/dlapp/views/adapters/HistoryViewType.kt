/*
 * Names the three adapter kinds that history rows can appear in.
 */
package com.sysatix.dlapp.views.adapters

enum class HistoryViewType {
    DetailAdapter,
    HistoryAdapter,
    DashboardAdapter
}
