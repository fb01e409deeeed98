/*
 * Holds the email and password pair that LoginWithEmail nests.
 */
package com.welmelio.guudjob.data.network.models

data class LoginWithEmailUser constructor(val email : String, val password : String)
