/*
 * Turns the numeric guudjobError code carried by a ResponseWrapper into a specific DataException
 * for the repository layer. A null code means the response carried no error, and null is returned.
 * Codes that need extra response data fall back to UnknownDataException when that data is absent.
 * Any code not listed becomes an UnknownDataException whose message includes the code.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.BannedUserException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.InvalidMultiopticaUserException
import com.welmelio.guudjob.data.repository.NewPasswordRequiredException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.NoAccountForThatSocialAccountException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnconfirmedUserException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.data.repository.UserBlockedException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import network.ResponseWrapper

class ErrorResponseMapper {
    fun toDataException(response: ResponseWrapper<*>): DataException? {
        // For example, a code of 7 is not listed and reaches the else branch, producing
        // "unexpected error code: 7".
        return when (response.guudjobError) {
            null -> null
            1 -> NoAccountForThatEmailException()
            2 -> if (response.email != null) {
                UnconfirmedUserException(response.email!!)
            } else {
                UnknownDataException(Exception("missing email to confirm"))
            }
            3 -> WrongPasswordException()
            4 -> BannedUserException()
            5 -> NoAccountForThatSocialAccountException()
            8 -> AccountAlreadyUsedByEmailException()
            11 -> AccountAlreadyUsedByFacebookException()
            12 -> AccountAlreadyUsedByGoogleException()
            19 -> {
                val registrationInfo = response.premiumRegistrationInfo
                if (registrationInfo != null) {
                    // A missing url is thrown and caught here, so a null url and a null
                    // registrationInfo both end as UnknownDataException, with different messages.
                    try {
                        if (registrationInfo.url != null) {
                            PremiumCompanyRegistrationException(registrationInfo.url!!)
                        } else throw Exception("missing url")
                    } catch (e: Exception) {
                        UnknownDataException(e)
                    }
                } else {
                    UnknownDataException(Exception("missing user message"))
                }
            }
            21 -> SurveyAlreadyAnsweredException()
            23 -> PushSurveyAlreadyAnsweredException()
            24 -> AzureUserNotRegistered()
            // link is passed through as it is, with no null check, unlike the email and url cases.
            26 -> NewPasswordRequiredException(response.link)
            // Code 27 forwards the message, external link and button name from the response
            // unchanged.
            27 -> InvalidMultiopticaUserException(response.message, response.externalLink, response.buttonName)
            28 -> UserBlockedException()
            else -> UnknownDataException(Exception("unexpected error code: ${response.guudjobError}"))
        }
    }
}
