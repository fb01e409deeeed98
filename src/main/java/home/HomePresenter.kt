/*
 * Loads the home configuration through HomeConfigurationLoader, keeps the latest result, and
 * publishes a loading state followed by the loaded configuration.
 */
package home

import app.network.actions.HomeConfigurationLoader
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.HomeConfiguration

class HomePresenter : BasePresenter() {

    private var configuration: HomeConfiguration? = null

    private val repository: HomeConfigurationLoader by lazy {
        HomeConfigurationLoader()
    }

    /**
     * Null until a configuration has loaded.
     */
    val mainCompanyId: String?
        get() = configuration?.mainCompanyId

    fun loadConfiguration() {
        setState(LoadingState())
        // Callbacks are registered before loading starts. The result is cached before its state is
        // published, so mainCompanyId is ready when the view reacts.
        repository.setOnConfigurationLoaded {
            configuration = it
            setState(HomeConfigAction(it))
        }.setOnFailure(this::onFailure)
            .loadHomeConfiguration()
    }
}
