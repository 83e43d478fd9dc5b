package com.nordanex.thor.base.drawer

import com.nordanex.thor.base.drawer.MenuModel.MenuItemId
import com.nordanex.thor.di.ScreenScope
import com.gojuno.koptional.Optional
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The drawer's state: the signed-in user (None when signed out) and the menu for that user.
 */
@ScreenScope
class DrawerViewModel @Inject constructor() {

    private val userRelay = BehaviorRelay.create<Optional<*>>()
    private val menuItemsRelay = BehaviorRelay.create<MenuItems>()

    fun user(): Observable<Optional<*>> = userRelay

    fun userUpdated(): Consumer<Optional<*>> = userRelay

    fun menuItems(): Observable<MenuItems> = menuItemsRelay

    fun menuItemsUpdated(): Consumer<MenuItems> = menuItemsRelay

    /** The group headers in order, and the items under each header's id. */
    class MenuItems(val headersList: List<MenuModel>, val childList: HashMap<MenuItemId, List<MenuModel>>)
}
