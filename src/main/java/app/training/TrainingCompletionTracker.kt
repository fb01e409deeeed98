package app.training

/**
 * Flags stay mutable so each can be set as the matching action occurs.
 */
data class TrainingCompletionTracker(
    var webViewClicked: Boolean = false,
    var downloadCliked: Boolean = false,
    var externalVideoClicked: Boolean = false
)
