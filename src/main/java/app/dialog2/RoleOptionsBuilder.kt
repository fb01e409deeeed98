/*
 * Maps each Role constant through a new RoleMapper with the given resources and name, giving one
 * RoleModel per constant.
 */
package app.dialog2

import android.content.res.Resources
import app.model.role.RoleModel
import app.role.RoleMapper
import com.welmelio.guudjob.android.models.Role

/**
 * The roles offered when rating or acknowledging a colleague, worded with the colleague's name, in
 * the order of the Role enum.
 */
class RoleOptionsBuilder(private val resources: Resources) {

    fun buildRoleOptions(name: String): List<RoleModel> {
        val mapper = RoleMapper()
        return Role.values().map { mapper.toRoleData(resources, it, name) }
    }
}
