/*
 * A DataException subtype with no fields; callers recognise it by type alone.
 */
package com.welmelio.guudjob.data.repository

class AccountAlreadyUsedByGoogleException: DataException()
