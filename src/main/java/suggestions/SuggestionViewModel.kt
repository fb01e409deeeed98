/*
 * Backs the new-suggestion form. Construction starts loading the suggestion configuration and the
 * main categories. submitSuggestion validates the input and sends it through RestServices. Load
 * and submit outcomes all arrive as callbacks that write into the status LiveData, and the load
 * callbacks also fill categories and confidential.
 */
package suggestions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.SuggestionRepository
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateSuggestionMultipartFactory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.userinterface.suggestions.Validator

class SuggestionViewModel(private val validator: Validator = Validator()) : ViewModel(), ISuccessInterface {
    private val repository by lazy { SuggestionRepository() }
    private val restServices: RestServices = RestServices.getInstance()

    /**
     * The lazy holders build each callback on first use from init, and each callback keeps a
     * reference back to this view model so it can write the LiveData.
     */
    private val categoriesCallbackLazy = lazy { CategoriesCallback(this) }
    private val configCallbackLazy = lazy { ConfigCallback(this) }

    private val configCallback: ConfigCallback  get() = configCallbackLazy.value
    private val categoriesCallback: CategoriesCallback  get() = categoriesCallbackLazy.value

    val status = MutableLiveData<SubmitStatus>()
    val categories = MutableLiveData<List<MainSuggestionCategory>>()
    val selectedCategory = MutableLiveData<String>()
    val confidential = MutableLiveData<Boolean>()

    /**
     * LiveData setValue throws off the main thread, so construction must happen there. Status is
     * set to InProgress after both loads start, and the first result to arrive replaces it with
     * Idle or Error.
     */
    init {
        repository.loadNewSuggestionConfiguration(configCallback)
        repository.loadMainSuggestionCategories(categoriesCallback)
        status.value = SubmitStatus.InProgress
    }

    /**
     * category is force-unwrapped after validation, so a null category throws NullPointerException
     * here unless validate rejects it first. Both the passed category and selectedCategory.value
     * go into the multipart request.
     */
    fun submitSuggestion(title: String, content: String, category: String?, isConfidential: Boolean) {
        validator.validate(title, content, category)

        status.value = SubmitStatus.InProgress

        val multiPartHeader = CreateSuggestionMultipartFactory.create(title, content, category!!, isConfidential, selectedCategory.value)
        restServices.createSuggestion(multiPartHeader, this)
    }

    /**
     * Every failure callback from the submit request maps to Error, and only onSuccess yields
     * Success.
     */
    override fun onAuthenticationFailure() { status.value = SubmitStatus.Error }
    override fun onForbiddenFailure() { status.value = SubmitStatus.Error }

    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        status.value = SubmitStatus.Error
    }

    override fun onNetworkFailure() { status.value = SubmitStatus.Error }
    override fun onSuccess() { status.value = SubmitStatus.Success }
    override fun onUnknownFailure(ex: Exception?) { status.value = SubmitStatus.Error }
    override fun onUserBanned() { status.value = SubmitStatus.Error }
    override fun onUserBlocked() { status.value = SubmitStatus.Error }
    override fun onUserNoLongerExists() { status.value = SubmitStatus.Error }

    /**
     * Idle is set only by the two load callbacks, never by submission.
     */
    enum class SubmitStatus {
        Idle, InProgress, Success, Error
    }

    /**
     * onError sets Error whatever the state of the other load, and success sets Idle even if the
     * configuration load is still pending.
     */
    class CategoriesCallback(private val viewModel: SuggestionViewModel) : GetMainSuggestionCategoriesCallback {
        override fun onError() { viewModel.status.value = SubmitStatus.Error }
        override fun onSuccess(mainCategories: List<MainSuggestionCategory>) {
            viewModel.categories.value = mainCategories
            viewModel.status.value = SubmitStatus.Idle
        }
    }

    class ConfigCallback(private val viewModel: SuggestionViewModel) : GetNewSuggestionConfigurationCallback {
        override fun onError() { viewModel.status.value = SubmitStatus.Error }
        override fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration) {
            // Shows whether the confidential option is offered, taken from the loaded
            // configuration.
            viewModel.confidential.value = newSuggestionConfiguration.canBeConfidential
            viewModel.status.value = SubmitStatus.Idle
        }
    }
}
