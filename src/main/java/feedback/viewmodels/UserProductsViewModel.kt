/*
 * Requests the available global product ids at construction and, on demand, the current user with
 * its detail configuration. Each result is stored in its own LiveData, and only user is public.
 * The failure callbacks change no state, so on failure each LiveData keeps its previous value, or
 * null if it has none.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface

class UserProductsViewModel : ViewModel(), IGetAvailableGlobalproductsInterface, UserService.UserCallback2 {

  private val availableProducts: MutableLiveData<ArrayList<Int>> = MutableLiveData()
  val user: MutableLiveData<User> = MutableLiveData()
  private val counter: MutableLiveData<Int> = MutableLiveData()
  private val userConfiguration: MutableLiveData<UserDetailConfiguration> = MutableLiveData()
  private val restServices: RestServices = RestServices.getInstance()

  init {
    loadAvailableProducts()
  }


  private fun loadAvailableProducts() {
    restServices.getAvailableGlobalProducts(this)
  }

  /**
   * Each call uses a new UserService. Its result arrives in onUserLoaded.
   */
  fun fetchUser() {
    UserService().fetchCurrentUser(this)
  }


  /**
   * Replaces the stored list instead of merging it.
   */
  override fun onSuccess(availableProducts: java.util.ArrayList<Int>) {
    this.availableProducts.value = availableProducts
  }

  override fun onAuthenticationFailure() {
  }

  override fun onForbiddenFailure() {
  }

  override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
  }

  override fun onNetworkFailure() {
  }

  override fun onUnknownFailure(e: Exception?) {
  }

  override fun onUserBanned() {
  }

  override fun onUserBlocked() {
  }

  override fun onUserNoLongerExists() {
  }

  override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
    this.user.value = user
    // A null configuration is stored as null.
    userConfiguration.value = configuration
  }

  override fun onNetworkFailure2() {
  }

  override fun onUnknownFailure2(e: Exception?) {
  }

}
