/*
 * Holds one block's result with a float weight and two percentages kept as strings; it implements
 * Serializable.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class BlockResult(val id: String,
                       val name: String,
                       val target: String,
                       val weight: Float,
                       val percentage: String,
                       val percentageCoworkers: String) : Serializable
