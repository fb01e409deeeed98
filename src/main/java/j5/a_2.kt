/*
 * Keeps a weak set of objects whose code threw, and d() looks objects up in it. b() records only
 * after a() has switched the flag on. When com.facebook.m_2.j() is true, b() also hands the
 * throwable to g5.a_2.b and, with CrashShield, to b_2.a_2.b. e() posts a rethrow to the main
 * thread only when c() returns true, and c() returns false.
 */
package j5

import android.os.Handler
import android.os.Looper

import g5.b_2

import java.util.Collections
import java.util.WeakHashMap

object a_2 {
    private var b = false
    /**
     * Backed by a WeakHashMap, so marked objects are held weakly and drop out once nothing else
     * references them.
     */
    private val a: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun a() {
        b = true
    }

    // Remembers the object that failed and reports the throwable once enabled.
    @JvmStatic
    fun b(throwable: Throwable?, o: Any) {
        if (!b) {
            return
        }
        a.add(o)
        if (com.facebook.m_2.j()) {
            g5.a_2.b(throwable)
            b_2.a_2.b(throwable, b_2.c_2.CrashShield).g()
        }
        e(throwable)
    }

    @JvmStatic
    fun d(o: Any): Boolean {
        return a.contains(o)
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        if (c()) {
            Handler(Looper.getMainLooper())
                .post(object : Runnable {
                    override fun run() {
                        // The runnable checks its own mark, so once it has failed and been
                        // recorded by b, later runs return at once.
                        if (d(this)) {
                            return
                        }
                        try {
                            if (d(this)) {
                                return
                            }
                            try {
                                throw RuntimeException(throwable)
                            } catch (e: Throwable) {
                                b(e, this)
                            }
                        } catch (e: Throwable) {
                            b(e, this)
                        }
                    }
                })
        }
    }

    @JvmStatic
    fun c(): Boolean {
        return false
    }
}
