/*
 * Converts between Role values and RoleModel entries with ids "1" to "4" and localized labels.
 * toRole reverses toRoleData by id alone, so the two id tables must stay in step.
 */
package app.role

import android.content.res.Resources
import app.model.role.RoleModel
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Role

class RoleMapper {

    /**
     * A null name becomes an empty string in the template, and OTHER uses a template without the
     * name.
     */
    fun toRoleData(resources : Resources, role: Role, name: String?): RoleModel {
        return when (role) {
            Role.SUBORDINATE -> RoleModel("1", resources.getString(R.string.role_subordinate_template, name ?: ""))
            Role.SAME_LEVEL -> RoleModel("2", resources.getString(R.string.role_equals_template, name ?: ""))
            Role.SUPERIOR -> RoleModel("3", resources.getString(R.string.role_superior_template, name ?: ""))
            Role.OTHER -> RoleModel("4", resources.getString(R.string.role_other_template))
        }
    }

    @Throws(Exception::class)
    fun toRole(role: RoleModel): Role {
        // Any id other than "1" to "4" throws a plain Exception.
        return when (role.id) {
            "1" -> Role.SUBORDINATE
            "2" -> Role.SAME_LEVEL
            "3" -> Role.SUPERIOR
            "4" -> Role.OTHER
            else -> throw Exception("unknown role id")
        }
    }
}
