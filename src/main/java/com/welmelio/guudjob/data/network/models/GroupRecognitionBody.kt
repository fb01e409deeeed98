/*
 * Wraps one GroupRecognitionCreate under the groupalRecognition field and adds no other data.
 */
package com.welmelio.guudjob.data.network.models

data class GroupRecognitionBody constructor(
    val groupalRecognition: GroupRecognitionCreate)
