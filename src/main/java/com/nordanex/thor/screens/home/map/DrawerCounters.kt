package com.nordanex.thor.screens.home.map

/**
 * The numbers shown by drawer items: unread support messages and coupons to use.
 */
data class DrawerCounters(val unreadSupportTicketsCounter: Int, val availableCouponsCounter: Int)
