/*
 * Turns QuestionsFragment into a screen for one rating. newInstance puts the rating id and the
 * question list into the arguments. createPresenter then builds a QuestionSubmitter from the
 * context and that id.
 */
package ratings.question

import android.os.Bundle
import android.view.View
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.userinterface.rating.question.QuestionSubmitter
import com.welmelio.guudjob.userinterface.rating.question.QuestionsFragment

class RatingQuestionsFragment : QuestionsFragment()
{
    /**
     * Read on first use; it throws if the arguments or the rating id entry are missing.
     */
    private val ratingIdLazy : String by lazy { arguments!!.getString(ratingIdKey)!! }

    private val ratingId : String get() = ratingIdLazy

    override fun createPresenter(): QuestionSubmitter?
    {
        // context!! throws if the presenter is created while the fragment is not attached.
        return QuestionSubmitter(context!!, ratingId)
    }

    private val viewCache = LinkedHashMap<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews(){
        viewCache.clear()
    }

    companion object factory
    {
        // This key is shared by newInstance, which writes it, and ratingIdLazy, which reads it.
        private const val ratingIdKey = "ratingId"

        fun newInstance(ratingId: String, questions: List<Question>) : RatingQuestionsFragment
        {
            val fragment = RatingQuestionsFragment()

            val arguments = Bundle()
            arguments.putString(ratingIdKey, ratingId)
            arguments.putParcelableArrayList("questions", ArrayList(questions))

            fragment.arguments = arguments
            return fragment
        }
    }
}
