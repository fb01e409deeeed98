/*
 * Binds one Training to a row: name, cover image, a click callback, and a completion area whose
 * content depends on the training's state code. Each bind sets or hides every view it uses, so a
 * recycled row shows nothing left over from its previous training.
 */
package training

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training

class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val trainingImage: SimpleDraweeView = itemView.findViewById(R.id.imgTraining)
    private val nameView: TextView = itemView.findViewById(R.id.txtTrainingName)
    private val percentView: TextView = itemView.findViewById(R.id.txtCompletePercentage)
    private val completeIcon: ImageView = itemView.findViewById(R.id.imgComplete)
    private val completionLayout: ViewGroup = itemView.findViewById(R.id.lytCompletion)

    @SuppressLint("SetTextI18n")
    fun bind(training: Training, onItemClickListener: (Training) -> Unit) {
        nameView.text = training.name
        training.coverImage?.let {
            // Without a cover image the previous image is cleared, so a recycled row does not show
            // another training's picture.
            trainingImage.setImageURI(Uri.parse(it.bigUrl), this)
        } ?: trainingImage.setImageURI(null as Uri?, this)
        // The listener is replaced on every bind so a click reports the training currently shown.
        itemView.setOnClickListener { view -> onItemClicked(onItemClickListener, training, view) }
        // A null state or any code other than 2, 3 or 4 hides the whole completion area.
        when (training.state?.code) {
            // Codes 2 and 4 show the check icon with the percentage cleared.
            2, 4 -> {
                completionLayout.visibility = View.VISIBLE
                completeIcon.visibility = View.VISIBLE
                percentView.text = ""
            }
            // Code 3 shows a percentage in place of the icon.
            3 -> {
                completionLayout.visibility = View.VISIBLE
                completeIcon.visibility = View.GONE
                // The result goes through Float before Int, so a value like 87.6 shows as "87%".
                // With no result the text is cleared.
                training.state.testResult?.let { percentView.text = "${it.toFloat().toInt()}%" }
                    ?: percentView.setText("")
            }
            else -> completionLayout.visibility = View.GONE
        }
    }

    private fun onItemClicked(onItemClickListener: (Training) -> Unit, training: Training, view: View) {
        onItemClickListener(training)
    }
}
