/*
 * Maps the running app's package identifier, read from getAppId, to a fixed integer code through
 * one shared resolver reached as AppIds.instance.
 */
package app.common

import com.welmelio.guudjob.Guudjob

class AppIds {
    companion object {
        val instance = AppIdResolver()
    }

    class AppIdResolver {
        /**
         * Any identifier not listed yields 0, so a new package needs its own branch here to get a
         * non-zero code.
         */
        fun getAppId(): Int = when (Guudjob.getAppId()) {
            "com.guudjob.insudpharma" -> 1
            "com.guudjob.qpeople" -> 2
            "com.guudjob.teaminblue" -> 3
            "com.guudjob.zkonecta" -> 4
            "com.guudjob.constructoresculturaargos" -> 5
            "com.guudjob.ibersapeople" -> 6
            "com.guudjob.aconnect" -> 7
            "com.welmelio.guudjob" -> 9
            "com.guudjob.indra" -> 10
            "com.guudjob.cepsa" -> 12
            "com.guudjob.multioptica" -> 13
            "com.guudjob.fitzgerald" -> 14
            else -> 0
        }
    }
}
