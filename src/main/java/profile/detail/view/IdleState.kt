/*
 * Empty state that is applied before any response, so nothing is reported.
 */
package profile.detail.view

class IdleState : ProfileState()
