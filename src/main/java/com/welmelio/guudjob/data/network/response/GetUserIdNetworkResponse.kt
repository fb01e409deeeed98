/*
 * Carries a user id string from the network, which may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetUserIdNetworkResponse (val userId: String?)
