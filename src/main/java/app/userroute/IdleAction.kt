/*
 * Keeps the inherited no-op apply, so applying it changes nothing.
 */
package app.userroute

class IdleAction : FragmentAction()
