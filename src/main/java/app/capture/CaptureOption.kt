/*
 * Enumerates two capture choices: camera with gallery, or camera with documents.
 */
package app.capture

enum class CaptureOption {
    CAMERA_AND_GALLERY,
    CAMERA_AND_DOCUMENTS
}
