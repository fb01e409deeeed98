package app.ideas

/**
 * Mutable flags recording which parts of an idea the user has opened.
 */
data class IdeaCompletionTracker(
    var webViewClicked: Boolean = false,
    var downloadCliked: Boolean = false,
    var externalVideoClicked: Boolean = false
)
