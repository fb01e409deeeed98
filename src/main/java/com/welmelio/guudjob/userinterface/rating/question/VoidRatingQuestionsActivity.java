/*
 * Plugs the rating questions fragment into the shared question screen. QuestionActivity passes in
 * the questions and the rating id, and this class chooses only which fragment receives them.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.android.models.Question;

import java.util.List;

/**
 * The extra questions of an open rating (a rating of someone without a profile); the answers are
 * sent as answers of that rating.
 */
public class VoidRatingQuestionsActivity extends QuestionActivity {
    @Override
    protected Fragment createFragment(List<Question> questions, String ratingId) {
        return RatingQuestionsFragment.newInstance(questions, ratingId);
    }
}
