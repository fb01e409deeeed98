/*
 * Shared view helpers, reached through instance, for showing a value against a target: a
 * percentage label with shrunken signs, a warning or check icon, and a coloured progress bar. The
 * String overloads convert their inputs with toFloatOrZero and then delegate to the Float
 * versions.
 */
package app.common

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.ProgressBar
import app.ext.toFloatOrZero
import com.guudjob.qpeople.R

abstract class PerformanceViews {
    companion object {
        val instance = PerformanceViewHelper()
    }

    class PerformanceViewHelper {
        fun formatProgressText(n1: String, n2: String): SpannableString {
            val progress = "$n1%/$n2%"
            return SpannableString(progress).apply {
                // For "80" and "100" the text is "80%/100%": the first % at index 2 is drawn at
                // half size, and everything after it, "/100%", at a quarter size.
                val percentPos = progress.indexOf("%")

                setSpan(RelativeSizeSpan(0.5f), percentPos, percentPos+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(RelativeSizeSpan(0.25f), percentPos+1, progress.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        fun setStatusIcon(imageView: ImageView, individualFloat: Float, worthCountFloat: Float) {
            // A value equal to the target counts as met and shows the check.
            val icon = if (individualFloat < worthCountFloat)
                R.drawable.ic_performance_red_warning
            else R.drawable.ic_performance_green_check

            imageView.setImageResource(icon)
        }

        fun setStatusIconFromStrings(imageView: ImageView, individual: String?, worthCount: String?) {
            setStatusIcon(imageView, individual.toFloatOrZero(), worthCount.toFloatOrZero())
        }

        fun updateProgressBar(context: Context, pb: ProgressBar, individualFloat: Float, worthCountFloat: Float) {
            // Both values are truncated to Int, so 7.9 of 10 shows as 7 of 10, while the colour
            // test below still uses the unrounded floats.
            pb.max = worthCountFloat.toInt()
            pb.progress = individualFloat.toInt()

            pb.progressDrawable = if (individualFloat >= worthCountFloat)
                context.resources.getDrawable(R.drawable.green_progress)
            else context.resources.getDrawable(R.drawable.red_progress)
        }

        fun updateProgressBarFromStrings(context: Context, pb: ProgressBar, individual: String?, worthCount: String?) {
            updateProgressBar(context, pb, individual.toFloatOrZero(), worthCount.toFloatOrZero())
        }
    }
}
