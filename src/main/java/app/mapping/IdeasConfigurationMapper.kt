/*
 * Builds the ideas configuration from a network response; the image-upload permission is required,
 * so a null value throws instead of defaulting to false.
 */
package app.mapping

import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse

class IdeasConfigurationMapper {

    fun mapIdeasConfiguration(response: GetIdeasConfigurationNetworkResponse): IdeasConfiguration =
        IdeasConfiguration(
            canUploadImage = response.can_upload_image ?: throw Exception("missing ideas configuration field")
        )

}
