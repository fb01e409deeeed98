/*
 * A single shared ServiceLocator is created when the class loads; its only service is the
 * signed-in user's id, read from SessionManager, and Java callers reach it through the static
 * getInstance.
 */
package services

import android.content.Context
import session.SessionManager

/**
 * Hands out what a request needs to act for the signed-in user.
 */
class ServiceLocator private constructor() {

    /**
     * The signed-in user's id, which a reply carries as its owner; empty when nobody is signed in.
     */
    fun getAuthorization(context: Context): String = SessionManager.getInstance().getUserId(context)

    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
    }
}
