/*
 * Maps question option entities to Answer models one to one, keeping list order; each Answer gets
 * the entity id and, only when non-empty, its content.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Answer;
import com.welmelio.guudjob.android.restV1.entity.QuestionOptionEntity;

import java.util.ArrayList;
import java.util.List;

public class AnswerMapper {

	public static List<Answer> transform(List<QuestionOptionEntity> entities) {
		// The list is presized to the input size; a null input list throws here.
		List<Answer> answers = new ArrayList<>(entities.size());
		for (QuestionOptionEntity questionOptionEntity : entities) {
			answers.add(transform(questionOptionEntity));
		}
		return answers;
	}

	private static Answer transform(QuestionOptionEntity entity) {
		Answer answer = new Answer();
		answer.setId(entity.getId());
		String content = entity.getContent();
		if (!TextUtils.isEmpty(content)) {
			answer.setContent(content);
		}
		return answer;
	}
}
