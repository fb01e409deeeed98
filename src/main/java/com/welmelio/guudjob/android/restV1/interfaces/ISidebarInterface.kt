package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

/**
 * Interface implemented by classes that need to access
 * API V1 sidebar endpoint
 */
interface ISidebarInterface : IRestInterface {
    /**
     * The user info and available products may be null, but the menu links are always a non-null
     * list.
     */
    fun onSuccess(
        userInfo: UserEntity?,
        numberOfAvailableProducts: SidebarAvailableProductsEntity?,
        hasPendingAcks: Boolean,
        menuLinks: List<MenuLinkEntity>?
    )
}
