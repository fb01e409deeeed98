/*
 * Reports a null resource id, naming the link type in its message.
 */
package com.welmelio.guudjob.android.deeplinking.factory

class MissingResourceIdException(linkType: Int)
    : Exception("resource id cannot be null for link type: $linkType")
