/*
 * Exception for an unknown deep link, passing the given message through unchanged.
 */
package com.welmelio.guudjob.android.deeplinking.factory

class UnknownDeepLinkException(message: String) : Exception(message)
