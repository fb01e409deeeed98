/*
 * LiveData that hands each set value to observers only once. setValue raises a pending flag, and
 * the wrapped observer delivers the value only if it can clear that flag.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T?>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        hasActiveObservers()
        // Forward each value only once, right after it was set
        super.observe(owner, Observer { t -> dispatchIfPending(observer, t) })
    }

    private fun dispatchIfPending(observer: Observer<in T?>, t: T?) {
        // The first observer to clear the flag wins; others, and observers that subscribe after
        // delivery, skip that value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    private companion object
}
