/*
 * A DataException subtype with no fields; the Twitter source posts it when a request fails.
 */
package com.welmelio.guudjob.data.repository

class ConnectionException: DataException()
