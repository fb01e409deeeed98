/*
 * Keeps an editable copy of a freelance profession and sends the server only the location or
 * description values that differ from the original, reporting progress as a Resource in LiveData.
 * originalInfo must be set before result is first read, because the lazy initializer reads it.
 * saveProfession compares the edited data with originalInfo. If nothing differs it reports success
 * without a request. Otherwise it marks loading, and the nested callback turns each server outcome
 * into a Resource state on that same result.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import resource.Resource

class FreelanceProfessionEditViewModel: ViewModel() {

  /**
   * Must be assigned before result or saveProfession is used, or lateinit access throws. It stays
   * the baseline for every change check.
   */
  lateinit var originalInfo: FreelanceProfession
  /**
   * Lazy, so originalInfo is read only on first access. The new FreelanceProfession built from its
   * fields is the one the UI edits.
   */
  val result: MutableLiveData<Resource<FreelanceProfession>> by lazy {
    MutableLiveData<Resource<FreelanceProfession>>().apply {
      value = Resource.idle<FreelanceProfession>().withData(
        FreelanceProfession(originalInfo.description, originalInfo.job, originalInfo.location, originalInfo.profileId)
      )
    }
  }
  /**
   * Lazy, and one instance is reused for every save.
   */
  private val callback: ISuccessInterface by lazy { ProfessionEditCallback(this) }


  /**
   * Does nothing when result holds no value.
   */
  fun saveProfession() {
    result.value?.let { resource ->

      if (resource.data?.location?.id != originalInfo.location?.id ||
          resource.data?.description != originalInfo.description) {

        // Location counts as changed only when its id differs. For example, original id 5 and
        // edited id 5 with the same description means no request.
        result.value = resource.loading()

        // Only the fields that differ from the original are sent; unchanged ones go as null
        RestServices.getInstance().editFreelanceProfession(
          resource.data?.profileId!!,
          if (resource.data!!.location?.id != originalInfo.location?.id) resource.data!!.location?.latitude else null,
          if (resource.data!!.location?.id != originalInfo.location?.id) resource.data!!.location?.longitude else null,
          if (resource.data!!.location?.id != originalInfo.location?.id) resource.data!!.location?.rawAddress else null,
          if (resource.data!!.description != originalInfo.description) resource.data!!.description else null,
          callback
        )
      } else {
        // Nothing changed, so success is reported at once with no network call.
        result.value = resource.success()
      }
    }
  }


  /**
   * Each handler replaces result with a state derived from the current Resource, so its data is
   * kept. Mail confirmation and a banned user both become unauthorized, while blocked and
   * no-longer-exists both become unknownError.
   */
  class ProfessionEditCallback(private val viewModel: FreelanceProfessionEditViewModel): ISuccessInterface {
    override fun onAuthenticationFailure() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unauthorized() }
    }


    override fun onForbiddenFailure() {
      viewModel.result.value = viewModel.result.value?.forbidden()
    }


    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unauthorized() }
    }


    override fun onNetworkFailure() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.networkError() }
    }


    override fun onSuccess() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.success() }
    }


    override fun onUnknownFailure(e: Exception?) {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unknownError() }
    }


    override fun onUserBanned() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unauthorized() }
    }


    override fun onUserBlocked() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unknownError() }
    }


    override fun onUserNoLongerExists() {
      viewModel.result.value?.let { resource -> viewModel.result.value = resource.unknownError() }
    }
  }
}
