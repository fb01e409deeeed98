/*
 * Turns question entities into typed Question models: a nested factory picks an open, numeric or
 * choice question from the entity's type code, then the id and non-empty content are set on it.
 * Choice questions get their options mapped through AnswerMapper. The list method logs and drops
 * any entity that fails, so the result can be shorter than the input.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Answer;
import com.welmelio.guudjob.android.models.ChoiceQuestion;
import com.welmelio.guudjob.android.models.NumericQuestion;
import com.welmelio.guudjob.android.models.OpenQuestion;
import com.welmelio.guudjob.android.models.Question;
import com.welmelio.guudjob.android.restV1.entity.QuestionEntity;
import com.welmelio.guudjob.android.restV1.entity.QuestionOptionEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger;

public class QuestionMapper {

	private static final String TAG = "QuestionMapper";

	public static List<Question> transform(List<QuestionEntity> questions) {
		List<Question> mappedQuestions = new ArrayList<>(questions.size());
		for (QuestionEntity questionEntity : questions) {
			// Catching per item keeps one bad question, such as an unknown type, from losing the
			// rest; for example types 1, 9, 3 yield two questions.
			try {
				mappedQuestions.add(transform(questionEntity));
			} catch (Exception e) {
				Logger.INSTANCE.logError(TAG, e);
			}
		}
		return mappedQuestions;
	}

	private static Question transform(QuestionEntity entity) throws Exception {
		Question question = QuestionFactory.createFromEntity(entity);
		question.setId(entity.getId());

		String content = entity.getContent();
		if (!TextUtils.isEmpty(content)) {
			question.setContent(content);
		}
		return question;
	}


	private static class QuestionFactory {

		private static final int TYPE_OPEN = 1;
		private static final int TYPE_NUMERIC = 2;
		private static final int TYPE_CHOICE = 3;

		/**
		 * Throws for any type code other than 1, 2 or 3, and the list method catches and logs that
		 * exception.
		 */
		private static Question createFromEntity(QuestionEntity questionEntity) throws Exception {
			int questionType = questionEntity.getType();
			Question question;
			switch (questionType) {
				case TYPE_OPEN:
					OpenQuestion openQuestion = createOpenQuestion();
					question = openQuestion;
					break;
				case TYPE_NUMERIC:
					question = createNumericQuestion();
					break;
				case TYPE_CHOICE:
					List<QuestionOptionEntity> options = questionEntity.getOptions();
					question = createChoiceQuestion(options);
					break;
				default:
					throw new Exception("Unknown question type: " + questionType);
			}

			return question;
		}

		private static OpenQuestion createOpenQuestion() {
			return new OpenQuestion();
		}

		private static NumericQuestion createNumericQuestion() {
			return new NumericQuestion();
		}

		private static ChoiceQuestion createChoiceQuestion(List<QuestionOptionEntity> options) {
			ChoiceQuestion choiceQuestion = new ChoiceQuestion();
			// Null options leave the answers unset rather than set to an empty list, while an
			// empty options list maps to an empty answer list.
			if (options != null) {
				List<Answer> mappedAnswers = AnswerMapper.transform(options);
				choiceQuestion.setAnswers(mappedAnswers);
			}
			return choiceQuestion;
		}
	}
}
