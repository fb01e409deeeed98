/*
 * Lets the home screen switch its search content on or off.
 */
package home

interface HomeSearchListener {
    fun setSearchEnabled(isEnabled: Boolean)
}
