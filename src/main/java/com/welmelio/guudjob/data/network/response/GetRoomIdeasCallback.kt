/*
 * Callback for a room's ideas; success may still deliver a null room, and error gives no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Room

interface  GetRoomIdeasCallback {
     fun onSuccess(room: Room?)
     fun onError()
}
