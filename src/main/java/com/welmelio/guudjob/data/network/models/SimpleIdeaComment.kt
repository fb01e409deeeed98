/*
 * Carries a single comment string for an idea, with no other fields.
 */
package com.welmelio.guudjob.data.network.models

data class SimpleIdeaComment(val comment: String)
