/*
 * Keeps gatekeeper flags per app id in concurrent maps, and each write replaces an app's whole
 * set.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // An unknown app id gives null, not an empty list.
        val store = gateKeepersByApp[appId] ?: return null

        // Returns a fresh copy in map iteration order, not input order.
        return store.entries.fold(ArrayList(store.size)) { list, entry ->
            list.add(entry.value)
            list
        }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        // A repeated name keeps its last entry.
        gateKeeperList.forEach { map[it.name] = it }
        gateKeepersByApp[appId] = map
    }
}
