/*
 * Describes one page of the home pager: its title and a factory for its fragment.
 */
package ui.hometabs

import androidx.fragment.app.Fragment

interface HomeTab {
    val title: String
    fun createFragment(): Fragment
}
