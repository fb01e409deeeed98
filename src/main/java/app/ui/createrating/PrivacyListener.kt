/*
 * Forwards the chooser's private or public pick to setPrivate and holds the presenter weakly; once
 * the presenter is collected, picks are ignored.
 */
package app.ui.createrating

import java.lang.ref.WeakReference

internal class PrivacyListener(presenter: InternalRatingPresenter) : PrivacyChooser.Listener {

    private val presenterRef: WeakReference<InternalRatingPresenter> = WeakReference(presenter)

    override fun onPrivateChosen() {
        presenterRef.get()?.setPrivate(true)
    }

    override fun onPublicChosen() {
        presenterRef.get()?.setPrivate(false)
    }
}
