/*
 * Callback for a rooms request: success with a list, a general error, or a separate forbidden
 * outcome.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Room

interface GetRoomsCallback {
     fun onSuccess(rooms: List<Room>)
     fun onError()
     fun onForbidden()
}
