/*
 * A mutable record of which training content actions were clicked. Every flag starts as false.
 */
package app.training

data class TrainingCompletionTracker(
    var isWebViewClicked: Boolean = false,
    var isDownloadClicked: Boolean = false,
    var isExternalVideoClicked: Boolean = false
)
