package app.deeplink

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a navigation destination (an activity) in the app.
 * This class can be parceled.
 */
public abstract class DeepLink : Parcelable {

    /**
     * No parceled object here holds file descriptors, so the content flags stay zero.
     */
    override fun describeContents(): Int = 0

    /**
     * The base writes nothing, so a subclass's fields start at the beginning of the parcel, and
     * its creator must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing to write here; subclasses with fields override this method
        // and call the super method in it first.
    }

    /**
     * Gets a stack with the parent activities of the navigation destination
     * followed by the destination itself.
     */
    public fun createTaskStack(context: Context): TaskStackBuilder =
        TaskStackBuilder.create(context.applicationContext)
            .addNextIntentWithParentStack(getNextIntent(context))

    /**
     * Gets an intent to navigate to the navigation destination directly.
     */
    protected abstract fun getNextIntent(context: Context): Intent
}
