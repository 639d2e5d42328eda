// Stand-in for the ImagePicker library (not served by the registry): only the members the app
// calls. The camera is a device, so start() asks whatever camera app there is for a photo; its
// answer carries the photo file's Uri as its data.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

class ImagePicker {
    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
        const val EXTRA_ERROR = "extra.error"

        fun with(activity: Activity) = Builder(activity)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder(private val activity: Activity) {
        fun cameraOnly() = this

        fun start() {
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE)
        }
    }
}
