/*
 * Holds three mutable flags, all false by default, one per kind of click.
 */
package app.ideas

data class IdeaCompletionTracker(
    var isWebViewClicked: Boolean = false,
    var isDownloadClicked: Boolean = false,
    var isExternalVideoClicked: Boolean = false
)
