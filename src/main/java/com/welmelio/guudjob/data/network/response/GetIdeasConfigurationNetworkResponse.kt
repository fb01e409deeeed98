/*
 * Holds one nullable image-upload flag, so a missing value is not the same as false.
 */
package com.welmelio.guudjob.data.network.response

data class GetIdeasConfigurationNetworkResponse (
    val can_upload_image: Boolean?
)
