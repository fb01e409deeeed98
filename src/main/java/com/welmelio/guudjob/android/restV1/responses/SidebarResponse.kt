/*
 * Holds the sidebar payload: the user, available products, premium flag and menu links. Every
 * field is nullable, so readers must handle any of them being absent.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

data class SidebarResponse(val user: UserEntity?,
                           val availableProducts: SidebarAvailableProductsEntity?,
                           val isPremium: Boolean?,
                           val menuLinks: List<MenuLinkEntity>?)
