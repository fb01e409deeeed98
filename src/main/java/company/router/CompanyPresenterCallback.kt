/*
 * Turns company-loading outcomes into router steps on the owning presenter. An error kind selects
 * step three, a network failure step one, and a progress flag step four when true or step two when
 * false.
 */
package company.router

import app.presenter.BasePresenter
import app.error.ErrorKind
import app.network.actions.CompanyPresenter

internal class CompanyPresenterCallback(presenter: CompanyRouterPresenter) : BasePresenter(presenter), CompanyPresenter.CompanyCallback2 {
    override fun onErrorType(errorType: ErrorKind) {
        (getPresenter().get() as? CompanyRouterPresenter)?.selectStepThree()
    }

    override fun onNetworkFailure() {
        (getPresenter().get() as? CompanyRouterPresenter)?.selectStepOne()
    }

    override fun onProgressChanged(inProgress: Boolean) {
        (getPresenter().get() as? CompanyRouterPresenter)?.selectStepFourOrTwo(inProgress)
    }
}
