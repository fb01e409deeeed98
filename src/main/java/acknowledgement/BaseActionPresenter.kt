/*
 * Hides the progress indicator and shows the acknowledgement loading state; apply throws
 * ClassCastException unless the target is an AcknowledgementView.
 */
package acknowledgement

import app.presenter.BaseScreenState
import app.presenter.ScreenView

open class BaseActionPresenter: BaseScreenState<ScreenView>() {

    override fun apply(target: ScreenView) {
        super.apply(target)
        target.setProgressVisible(false)
        (target as AcknowledgementView).showLoading()
    }

}
