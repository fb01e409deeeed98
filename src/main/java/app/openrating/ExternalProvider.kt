/*
 * UI state showing truncated earned points alongside an external rating provider.
 */
package app.openrating

import com.welmelio.guudjob.android.models.ExternalRatingProvider

class ExternalProvider(val points: Int,
                       val provider: ExternalRatingProvider) : UiState()
