/*
 * Holds a name, a list of profile ids, a reason id and a comment; visibility defaults to 1 when
 * omitted.
 */
package com.welmelio.guudjob.data.network.models

data class GroupRecognitionCreate constructor(
    val name: String,
    val profileIds: List<String>,
    val recognitionReasonId: String,
    val comment: String,
    val visibility: Int = 1)
