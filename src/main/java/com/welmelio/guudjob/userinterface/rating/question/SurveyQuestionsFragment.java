/*
 * Same setup as the rating fragment, but its presenter sends the answers as survey answers; the
 * rating id argument still serves as the identifier.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SurveyQuestionsFragment extends QuestionsFragment {
    public static Fragment newInstance(List<Question> questions, String ratingId) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("questions", new ArrayList<>(questions));
        extras.putString("ratingId", ratingId);

        Fragment fragment = new SurveyQuestionsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // If the key is missing, the id falls back to the default given here instead of null.
        String ratingId = getArguments().getString("ratingId", "");
        return new SurveyQuestionsPresenter(getActivity(), ratingId);
    }
}
