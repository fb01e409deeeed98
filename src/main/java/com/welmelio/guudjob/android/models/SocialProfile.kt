/*
 * Profile whose construction throws MissingFieldException when id, email or name fails
 * isNotEmptyOrNull, with the rejected value in the message.
 */
package com.welmelio.guudjob.android.models

import app.ext.isNotEmptyOrNull

data class SocialProfile(val id: String, val email: String, val name: String, val surname: String?, val thumbnail: String?, val picture: String?) {

    /**
     * Runs on every construction, copy() included, so copying with a blank required field also
     * throws.
     */
    init {
        throwExceptionIfNotSet(id, "id is not set: $id")
        throwExceptionIfNotSet(email, "email is not set: $email")
        throwExceptionIfNotSet(name, "name is not set: $name")
    }

    private fun throwExceptionIfNotSet(value: String, errorMessage: String) {
        if (!value.isNotEmptyOrNull()) {
            throw MissingFieldException(errorMessage)
        }
    }

    class MissingFieldException(message: String) : Exception(message)
}
