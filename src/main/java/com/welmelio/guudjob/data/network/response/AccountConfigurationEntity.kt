/*
 * Holds account settings; canDeleteAccount is nullable, so a missing value is distinct from false.
 */
package com.welmelio.guudjob.data.network.response

data class AccountConfigurationEntity(val canDeleteAccount: Boolean?)
