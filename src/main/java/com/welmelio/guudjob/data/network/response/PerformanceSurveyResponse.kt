package com.welmelio.guudjob.data.network.response

import java.io.Serializable

/**
 * Contient l'ensemble des données d'un résultat d'entretien :
 *  - data concernant le collaborateur ayant fait l'entretien,
 *  - data concernant le résultat de l'entretien (questions posées...),
 *  - data concernant les blocks de questions (libellés...).
 *
 * @property profile[PerformanceSurveyUserProfile] Le profil du collaborateur ayant fait l'entretien
 * @property surveyResults[SurveyResults] Le résultat de l'entretien (questions posées...)
 * @property blocksResults[BlockResult] La liste des blocks de questions
 */
data class PerformanceSurveyResponse(
        val profile: PerformanceSurveyUserProfile,
        val surveyResults: SurveyResults,
        val blocksResults: List<BlockResult>?): Serializable
