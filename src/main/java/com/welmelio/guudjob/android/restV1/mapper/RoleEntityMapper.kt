/*
 * Converts role codes to Role values and back. Both directions read the same constants, so a round
 * trip returns the value it started with.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Role

/**
* A mapper between role codes and instances of the domain enum Role
*/
class RoleEntityMapper {

    private companion object {
            private const val ROLE_CODE_OTHER = 2
            private const val ROLE_CODE_SAME_LEVEL = 0
            private const val ROLE_CODE_SUBORDINATE = -1
            private const val ROLE_CODE_SUPERIOR = 1
    }

    /**
     * Only codes -1 through 2 are accepted, and any other code throws.
     */
    @Throws(Exception::class)
    fun transformToDomain(roleCode: Int): Role {
        return when(roleCode) {
            ROLE_CODE_OTHER -> Role.OTHER
            ROLE_CODE_SAME_LEVEL -> Role.SAME_LEVEL
            ROLE_CODE_SUBORDINATE -> Role.SUBORDINATE
            ROLE_CODE_SUPERIOR -> Role.SUPERIOR
            else -> throw Exception("unknown role code: $roleCode")
        }
    }

    /**
     * This when has one branch per Role constant and no else branch, so it compiles only while it
     * covers every constant. Adding a Role needs a new code constant here and a matching branch in
     * transformToDomain.
     */
    fun transformToData(role: Role): Int {
        return when(role) {
            Role.OTHER -> ROLE_CODE_OTHER
            Role.SAME_LEVEL -> ROLE_CODE_SAME_LEVEL
            Role.SUBORDINATE -> ROLE_CODE_SUBORDINATE
            Role.SUPERIOR -> ROLE_CODE_SUPERIOR
        }
    }
}
