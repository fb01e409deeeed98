/*
 * Creates the rating version of the questions screen. The factory packs the questions and rating
 * id into arguments, and the presenter it builds sends the answers as rating answers.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RatingQuestionsFragment extends QuestionsFragment {
    public static Fragment newInstance(List<Question> questions, String ratingId) {
        Bundle extras = new Bundle();
        // Copied into an ArrayList because a Bundle stores parcelable lists only as ArrayList.
        extras.putParcelableArrayList("questions", new ArrayList<>(questions));
        extras.putString("ratingId", ratingId);

        Fragment fragment = new RatingQuestionsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // If the key is missing, the id falls back to the default given here instead of null.
        String ratingId = getArguments().getString("ratingId", "");
        return new RatingQuestionsPresenter(getActivity(), ratingId);
    }
}
