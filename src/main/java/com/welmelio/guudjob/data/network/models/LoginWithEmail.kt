/*
 * Bundles a LoginWithEmailUser with the appCode and appOs integers. The secondary constructor
 * builds that user from an email and a password.
 */
package com.welmelio.guudjob.data.network.models

data class LoginWithEmail constructor(val user : LoginWithEmailUser, val appCode : Int, val appOs : Int)
{
    constructor(email : String, password: String, appCode: Int, appOs: Int) : this(LoginWithEmailUser(email, password), appCode, appOs)
}
