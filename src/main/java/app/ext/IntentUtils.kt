/*
 * Builds an ACTION_SEND text intent and always wraps it in a chooser before starting it.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Offers the link to the apps that can share text, through the system chooser; an empty subject
 * is left out.
 */
fun shareLink(context: Context, link: String, subject: String = "") {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, link)
    if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    val chooser = Intent.createChooser(intent, null)
    // Only an activity context can start a screen without NEW_TASK; from any other context
    // startActivity would throw.
    if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
