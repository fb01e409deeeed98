/*
 * Base state whose applyTo does nothing unless a subclass overrides it.
 */
package profile.detail.view

abstract class ProfileState{
    open fun applyTo(fragment: ProfileDetailFragment) {

    }
}
