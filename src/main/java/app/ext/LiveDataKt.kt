/*
 * Three wrappers that register an Observer tied to the owner's lifecycle; observeChanges also
 * keeps its own memory of the last value it delivered.
 */
package app.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Same as [LiveData.observe], for callers that pass the live data.
 */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) {
    liveData.observe(owner, Observer { action(it) })
}

/**
 * Like [LiveData.observe], but a value equal to the one delivered before is skipped, so the action
 * runs only when the value changes. The first value, null included, is always delivered.
 */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, action: (T?) -> Unit) {
    // Each call has its own pair of variables. The flag tells a first null apart from nothing
    // delivered yet: the values null, null, 1, 1, 2 run the action with null, 1 and 2.
    var delivered = false
    var last: T? = null
    observe(owner, Observer { value ->
        if (!delivered || value != last) {
            delivered = true
            last = value
            action(value)
        }
    })
}

/**
 * Delivers every value, null included, while the owner is active.
 */
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, action: (T?) -> Unit) {
    observe(owner, Observer { action(it) })
}
