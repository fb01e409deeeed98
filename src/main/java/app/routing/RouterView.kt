/*
 * Contract a screen meets to receive the routing outcome from ShowResultAction.
 */
package app.routing

interface RouterView {

    fun showResult(success: Boolean, message: String?)

}
