/*
 * Lists four roles: subordinate, same level, superior and other.
 */
package com.welmelio.guudjob.android.models

enum class Role {
    SUBORDINATE, SAME_LEVEL, SUPERIOR, OTHER
}
