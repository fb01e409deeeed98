/*
 * Uploads the profile picture URL held as pictureResult's data and reports the outcome through
 * that same LiveData. Callers put the URL into pictureResult's data and then call uploadPicture.
 * The nested callback maps each server outcome to the matching Resource state.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory
import resource.Resource

class ProfilePictureViewModel : ViewModel() {

  /**
   * Starts idle with no data, so uploadPicture sends nothing until a URL has been set.
   */
  val pictureResult: MutableLiveData<Resource<String?>> = MutableLiveData<Resource<String?>>().apply { value = Resource.idle() }
  private val uploadCallback: ISuccessInterface by lazy { PictureUploadCallback(this) }


  /**
   * With a null value or null data, no request is made and the state is left as it is.
   */
  fun uploadPicture() {
    pictureResult.value?.let { result ->
      result.data?.let {
        // Set before the request, so observers see progress before any callback arrives.
        pictureResult.value = pictureResult.value?.loading()

        // The multipart body is built from the URL alone.
        RestServices.getInstance().updateUser(EditUserInfoMultipartFactory.createForUpdatePicture(pictureUrl = it), uploadCallback)
      }
    }
  }


  /**
   * Every handler uses a safe call, so a null value stays null. Banned and mail confirmation both
   * become unauthorized, while blocked and no-longer-exists get their own states.
   */
  class PictureUploadCallback(private val viewModel: ProfilePictureViewModel): ISuccessInterface {
    override fun onAuthenticationFailure() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.unauthorized()
    }


    override fun onForbiddenFailure() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.forbidden()
    }


    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.unauthorized()
    }


    override fun onNetworkFailure() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.networkError()
    }


    override fun onSuccess() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.success()
    }


    override fun onUnknownFailure(e: Exception?) {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.unknownError()
    }


    override fun onUserBanned() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.unauthorized()
    }


    override fun onUserBlocked() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.blocked()
    }


    override fun onUserNoLongerExists() {
      viewModel.pictureResult.value = viewModel.pictureResult.value?.noLongerExists()
    }
  }
}
