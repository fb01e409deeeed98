/*
 * Checks that a response holds a section with subsections before handing the section entity to the
 * listener, and reports the first missing part to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface
import com.welmelio.guudjob.android.restV1.responses.SubsectionsResponse
import retrofit.Callback
import retrofit.client.Response

class SubsectionsCallback(val callback: ISubsectionsInterface) : AbstractCallback(callback), Callback<SubsectionsResponse> {

     override fun success(subsectionsResponse: SubsectionsResponse?, response: Response) {
          // The safe call turns a null body into a null section, so both cases report a missing
          // section.
          val sectionEntity = subsectionsResponse?.section

          if (sectionEntity == null) {
               processUnexpectedError(Exception("missing section"))
               return
          }
          if (sectionEntity.subsections == null) {
               processUnexpectedError(Exception("missing subsections"))
               return
          }
          callback.onSuccess(sectionEntity)
     }
}
