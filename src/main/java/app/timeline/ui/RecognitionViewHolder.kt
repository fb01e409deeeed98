package app.timeline.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.RecognitionObject

/**
 * Abstract holder class for recognition timeline items, supports group and internal recognitions
 */
abstract class RecognitionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the whole RecognitionObject; the adapter has already picked the subclass from which
     * field is set.
     */
    abstract fun bind(recognition: RecognitionObject, listener: RecognitionListener)

}
