/*
 * Search settings that hold only the showTwitter flag.
 */
package com.welmelio.guudjob.android.models

data class SearchConfiguration(val showTwitter: Boolean)
