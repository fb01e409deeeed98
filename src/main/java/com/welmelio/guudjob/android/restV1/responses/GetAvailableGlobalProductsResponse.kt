/*
 * Holds availableProducts as a non-null, mutable java.util.ArrayList of Int.
 */
package com.welmelio.guudjob.android.restV1.responses

import java.util.ArrayList

data class GetAvailableGlobalProductsResponse(
	val availableProducts: ArrayList<Int>
)
