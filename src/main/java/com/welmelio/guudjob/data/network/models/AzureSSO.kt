/*
 * Holds an SsoToken string together with a mainCompanyCode string.
 */
package com.welmelio.guudjob.data.network.models

data class AzureSSO(val SsoToken : String, val mainCompanyCode : String)
