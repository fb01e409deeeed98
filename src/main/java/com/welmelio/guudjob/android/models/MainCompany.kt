/*
 * Top-level grouping with an id, a name and a list of Company.
 */
package com.welmelio.guudjob.android.models

data class MainCompany (
        val id : String,
        val name : String,
        val companies : List<Company>
)
