/*
 * Holds one named boolean flag, which GateKeeperStore keys by its name.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
