/*
 * Base command for the router fragment; the default apply does nothing.
 */
package app.userroute

abstract class FragmentAction {
    open fun apply(fragment: UserUrlRouterFragment){}
}
