/*
 * Maps GenericRating models to display items and may insert one LocationSettingsItem prompt. build
 * converts each rating by its concrete type. It then adds the prompt if promptLocation is set,
 * location access is incomplete and no prompt was added since construction or the last reset. The
 * permissionItemAdded flag persists across build calls, so repeated builds show the prompt at most
 * once until reset is called.
 */
package rating

import android.Manifest
import android.content.Context
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RegularRating
import app.common.Logger
import app.ext.hasPermission
import app.ext.isLocationEnabled

class RatingItemsBuilder(context: Context, private val promptLocation: Boolean) {

    private val context = context.applicationContext

    /**
     * Persists across build calls, and only reset clears it.
     */
    private var permissionItemAdded = false

    private val logTag = RatingItemsBuilder::class.java.simpleName

    private fun createItems(ratings: List<GenericRating>): List<RatingListItem> {
        val localItems = ArrayList<RatingListItem>()

        for (rating in ratings) {
            val item = try {
                when (rating) {
                    is OpenRating -> {
                        OpenRatingItem(context, rating)
                    }

                    is RegularRating -> {
                        RegularRatingItem(context, rating)
                    }

                    is Acknowledgement -> {
                        AcknowledgementItem(context, rating)
                    }

                    else -> throw Exception("invalid generic rating type")
                }
            } catch (e: Exception) {
                // An unrecognised type or a failing item constructor is logged and that rating is
                // dropped, so the result can be shorter than the input.
                Logger.instance.logError(logTag, e)
                null
            }

            item?.let {
                localItems.add(it)
            }
        }
        return localItems
    }

    private fun insertPermissionItem(show : Boolean, localItems: List<RatingListItem>) : List<RatingListItem> {
        if (!show) return localItems

        if (permissionItemAdded) return localItems
        // When the permission is granted and location is on, the prompt is skipped without setting
        // the flag, so a later build can still add it if access is lost.
        if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && isLocationEnabled(context)) return localItems
        permissionItemAdded = true

        val mutableList = localItems.toMutableList()
        // The prompt goes at index 2, or at the end of shorter lists: with 5 items it lands at
        // position 2, with 1 item at position 1, with none at position 0.
        val index = localItems.size.coerceAtMost(2)
        mutableList.add(index, LocationSettingsItem())

        return mutableList
    }

    private fun applyPermissionItem(localItems : List<RatingListItem>, showPermissionItem : Boolean) : List<RatingListItem> {
        return insertPermissionItem(showPermissionItem, localItems)
    }

    fun build(ratings: List<GenericRating>): List<RatingListItem> {
        val localItems = createItems(ratings)

        return applyPermissionItem(localItems, promptLocation)
    }

    /**
     * Clearing the flag allows the next build to insert the prompt again.
     */
    fun reset() {
        permissionItemAdded = false
    }
}
