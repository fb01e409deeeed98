/*
 * Gets a photo or video for the calling activity and returns its absolute path as the activity
 * result. The option extra chooses the source: 1 is the camera-or-gallery chooser, 2 the camera
 * for a photo, 3 the camera for a video and 4 a gallery video pick. onCreate shows a loader and
 * asks for permissions, and a grant opens the source. Results come back through onActivityResult.
 * Photos pass through the cropper and return under "picture_absolute_path", and videos return
 * under "video_absolute_path". A denial, cancel or error finishes the activity.
 */
package com.welmelio.guudjob.userinterface.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.qpeople.R
import com.theartofdev.edmodo.cropper.CropImage
import app.common.Logger
import app.common.MediaPathResolver
import app.ext.observe
import app.permission.PermissionRequester
import app.permission.PermissionRequester.PermissionResult
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import java.io.File
import java.net.URI

class ChoosePictureActivity : AppCompatActivity() {

    /**
     * A missing extra falls back to 1, the camera-and-gallery chooser.
     */
    private val option: Int by lazy { intent.getIntExtra("extra_option", 1) }

    // Options 1 and 2 return a picture that is cropped before being returned
    private val cameraAllowed: Boolean by lazy { option == 1 || option == 2 }

    /**
     * One shared instance both opens the EasyImage sources in launchPicker and decodes their
     * results in onActivityResult.
     */
    private val pickerConfig: EasyImage by lazy {
        EasyImage.Builder(this)
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()
    }
    private val logTag by lazy { javaClass.simpleName }
    /**
     * On API 33 (TIRAMISU) and above the media-read permissions are requested. Older versions ask
     * for the storage permissions instead. Camera is requested in both cases, and everything goes
     * in one request with an explanation string.
     */
    private val permissionRequest by lazy {
        val permission = when {
            SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            }

            else -> {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }

        PermissionRequester(permission.toList(), getString(R.string.explanation_pictures_permission))
    }

    private val pickerCallback by lazy {
        object : DefaultCallback() {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                super.onImagePickerError(error, source)
                showError(error)
            }

            /**
             * Only the first picked file is used. Options 1 and 2 go to the cropper. Option 3, a
             * camera video, is returned directly as a video path.
             */
            override fun onMediaFilesPicked(files: Array<MediaFile>, source: MediaSource) {
                val file = files.first().file

                if (cameraAllowed) cropImage(file) else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("video_absolute_path", file.absolutePath)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }

            /**
             * A cancel finishes without setResult, so the caller gets RESULT_CANCELED.
             */
            override fun onCanceled(source: MediaSource) {
                super.onCanceled(source)
                finish()
            }
        }
    }

    private fun cropImage(file: File) {
        // The cropped result comes back in onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.fromFile(file)).start(this@ChoosePictureActivity)
    }

    private fun handleCropResult(resultCode: Int, data: Intent?) {
        // Leaving the cropper without data finishes with no result set.
        if (data == null) {
            finish()
            return
        }

        val result = CropImage.getActivityResult(data)

        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            showError(result.error)
            return
        }

        // The File(URI) constructor accepts only a file: URI, so this step relies on the cropper
        // writing its output to a file.
        returnFile(File(URI(result.uri.toString())))
    }

    private fun returnFile(file: File) {
        val returnIntent = Intent()
        returnIntent.putExtra("picture_absolute_path", file.absolutePath)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The error can be null, as with a crop result that has none, and then only the toast is
     * shown. This method always finishes.
     */
    private fun showError(error: Throwable?) {
        error?.let { Logger.logError(logTag, it) }

        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun pickVideo() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        // Request code 1 is handled by the matching branch in onActivityResult.
        startActivityForResult(intent, 1)
    }

    /**
     * firstStart is true only when savedInstanceState is null. The observer is attached before the
     * request, so the outcome is caught. Result values other than the three handled ones are
     * ignored.
     */
    private fun requestPermissions(firstStart: Boolean) {
        permissionRequest.getResult().observe(this) {
            when (it) {
                PermissionResult.GRANTED -> launchPicker()
                PermissionResult.DENIED, PermissionResult.CANCELLED -> {
                    showPermissionToast()
                    finish()
                }
                else -> {}
            }
        }

        permissionRequest.setActivity(this)
        // A recreated activity only listens again, as its request or picker is already open.
        if (firstStart) permissionRequest.request()
    }

    private fun showPermissionToast() {
        Toast.makeText(this, R.string.edit_user_permission_error, Toast.LENGTH_LONG).show()
    }

    private fun launchPicker() {
        // Any option outside 1 to 4 launches nothing.
        when (option) {
            1 -> pickerConfig.openChooser(this)
            2 -> pickerConfig.openCameraForImage(this)
            3 -> pickerConfig.openCameraForVideo(this)
            4 -> pickVideo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to EasyImage first, and it calls pickerCallback for its own requests.
        // The crop code and code 1 are then handled below.
        pickerConfig.handleActivityResult(requestCode, resultCode, data, this, pickerCallback)

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            handleCropResult(resultCode, data)
        } else if (requestCode == 1) {
            // A cancelled video pick, or one without a URI, closes the activity with no result.
            val uri = data?.data?.takeIf { resultCode == RESULT_OK } ?: return finish()
            // MediaPathResolver turns the picked content URI into a path string for the caller.
            val filePath = MediaPathResolver().getPath(this, uri)
            val returnIntent = Intent()
            returnIntent.putExtra("video_absolute_path", filePath)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress)
        // The loader stays visible while the permission prompt or picker is pending.
        findViewById<FrameLayout>(R.id.view_loading_loader2).visibility = View.VISIBLE
        requestPermissions(savedInstanceState == null)
    }

    override fun onPause() {
        super.onPause()
        // Hides the loader once another screen, such as the picker, covers this one.
        findViewById<FrameLayout>(R.id.view_loading_loader2).visibility = View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant results so the observer in requestPermissions receives its outcome.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object Launcher {
        /**
         * The caller reads the path extras in its own onActivityResult under requestCode.
         */
        fun start(activity: AppCompatActivity, option: Int, requestCode: Int) {
            val intent = Intent(activity, ChoosePictureActivity::class.java)
            intent.putExtra("extra_option", option)
            activity.startActivityForResult(intent, requestCode)
        }

        fun showImageOptions(appCompatActivity: AppCompatActivity, editPictureRequestCode: Int) {
            val dialog2 = MaterialDialog(appCompatActivity)
            // The order of R.array.imageOptions must match this mapping: item 0 is option 2, the
            // camera photo, and item 1 is option 1, the chooser.
            dialog2.listItems(R.array.imageOptions) { _, whichButton, _ ->
                when (whichButton) {
                    0 -> start(appCompatActivity, 2, editPictureRequestCode)

                    1 -> start(appCompatActivity, 1, editPictureRequestCode)
                }
            }

            dialog2.show()
        }

        fun showImageVideoOptions(appCompatActivity: AppCompatActivity, editPictureRequestCode: Int) {
            val dialog2 = MaterialDialog(appCompatActivity)
            // Items 0 to 3 map to options 2, 1, 4 and 3, so the order of R.array.imageVideoOptions
            // must follow that sequence.
            dialog2.listItems(R.array.imageVideoOptions) { _, whichButton, _ ->
                when (whichButton) {
                    0 -> start(appCompatActivity, 2, editPictureRequestCode)

                    1 -> start(appCompatActivity, 1, editPictureRequestCode)

                    2 -> start(appCompatActivity, 4, editPictureRequestCode)

                    3 -> start(appCompatActivity, 3, editPictureRequestCode)
                }
            }

            dialog2.show()
        }
    }
}
