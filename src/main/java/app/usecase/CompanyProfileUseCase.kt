/*
 * Forwards company-profile requests to the data source. Most methods return LiveData<UiState>, but
 * loadMainCompanyProfiles reports through the callback it is given and returns nothing.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesCallback

class CompanyProfileUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun getJobProfile(profileId: String, jobId: String): LiveData<UiState> {
        return dataSource.getJobProfile(profileId, jobId)
    }

    /**
     * userId may be null and is passed on as is; results arrive through callback, not through a
     * return value.
     */
    fun loadMainCompanyProfiles(userId: String?, callback: GetMainCompanyProfilesCallback) {
        dataSource.getMainCompanyProfiles(userId, callback)
    }

    /**
     * Delegates to getProfileSingleInfo on the data source.
     */
    fun getProfileInfo(profileId: String): LiveData<UiState> {
        return dataSource.getProfileSingleInfo(profileId)
    }

    fun leaveCompany(profileId: String): LiveData<UiState> {
        return dataSource.leaveCompany(profileId)
    }

    fun updateCompanyDescription(profileId: String, description: String): LiveData<UiState> {
        return dataSource.updateCompanyDescription(profileId, description)
    }
}
