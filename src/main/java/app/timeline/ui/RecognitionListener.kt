/*
 * Click callbacks that recognition rows report to, with one method for each recognition kind.
 */
package app.timeline.ui

import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.InternalRecognition

interface RecognitionListener {

    fun onInternalRecognitionClicked(recognition: InternalRecognition)
    fun onGroupRecognitionClicked(recognition: GroupRecognition)

}
