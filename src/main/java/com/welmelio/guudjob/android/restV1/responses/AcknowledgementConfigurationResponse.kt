/*
 * Response wrapper holding one acknowledgement configuration entity, declared non-null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

data class AcknowledgementConfigurationResponse(val configuration: AcknowledgementConfigurationEntity)
