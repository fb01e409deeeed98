/*
 * Maps menu link entities to models, singly or as a list. Title and url are both required.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.MenuLink
import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity

class MenuLinkMapper {
    companion object {
        @JvmStatic
        fun transform(entity: MenuLinkEntity): MenuLink {
            return MenuLink(entity.title ?: throw RuntimeException("missing title"), entity.url ?: throw RuntimeException("missing url"))
        }
        @JvmStatic
        fun transform(list: List<MenuLinkEntity>?): List<MenuLink>? {
            return list?.map { transform(it) }
        }
    }
}
