/*
 * Distinguishes two user roles: one who rates and one who is rated.
 */
package com.welmelio.guudjob.android.models

enum class UserKind {
  RATER,
  RATED
}
