/*
 * Adds no members to InternalRating, only a concrete subclass with a no-argument constructor.
 */
package com.welmelio.guudjob.android.models

class StandardInternalRating : InternalRating()
