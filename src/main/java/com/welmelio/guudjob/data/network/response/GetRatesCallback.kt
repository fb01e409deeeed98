/*
 * Callback for a ratings request: success gives paginated ratings, while error gives no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.RatingsPaginated

interface  GetRatesCallback {
     fun onSuccess(rates: RatingsPaginated)
     fun onError()
}
