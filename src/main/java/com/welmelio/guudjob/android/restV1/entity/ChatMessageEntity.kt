/*
 * Chat message where message and text are separate nullable fields, neither derived from the
 * other.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ChatMessageEntity(val id: String?, val createdAt: String?, val createdBy:UserEntity?, val message: String?, val text: String?)
