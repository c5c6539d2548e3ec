/*
 * Lets the user choose one image or video and hands its Uri back to the caller as this activity's
 * result, then finishes. onCreate registers three result launchers and starts a chain of pickers:
 * the system photo picker first, then an ACTION_PICK intent if launching throws, then a GetContent
 * request for images only. If every launch throws, the activity cancels. Each launcher's callback
 * ends in onUriReady, or in a cancel when the legacy picker does not return RESULT_OK.
 */
package com.instabug.common.photopicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.ComponentActivity
import markers.ActivityMarker
import platform.WindowHelper

class PhotoPickerActivity : ComponentActivity(), ActivityMarker {

    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var legacyPickMedia: ActivityResultLauncher<Intent>
    private lateinit var fallbackPickMedia: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.prepare(this)

        // These launchers must be registered here, before the activity is started, or
        // registerForActivityResult throws.
        pickMedia = createPickMediaLauncher()
        legacyPickMedia = createLegacyLauncher()
        fallbackPickMedia = createFallbackLauncher()

        // Launch only on first creation; after recreation the picker is already open, and its
        // result reaches the re-registered launcher.
        if (savedInstanceState == null) {
            launchPickMedia()
        }
    }

    private fun launchPickMedia() {
        try {
            pickMedia.launch(
                PickVisualMediaRequest(
                    PickVisualMedia.ImageAndVideo,
                ),
            )
        } catch (e: Exception) {
            // Fallback to the generic media picker
            launchLegacyPicker()
        }
    }

    private fun launchLegacyPicker() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            // With a single pick, only the intent's data Uri is read below.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)

            legacyPickMedia.launch(intent)
        } catch (e: Exception) {
            // Fallback to a different API if this is not supported
            launchFallbackPicker()
        }
    }

    private fun launchFallbackPicker() {
        try {
            // This last step offers images only; videos are no longer offered.
            fallbackPickMedia.launch("image/*")
        } catch (e: Exception) {
            // Proceed without picking any media
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun createPickMediaLauncher(): ActivityResultLauncher<PickVisualMediaRequest> {
        return registerForActivityResult(
            PickVisualMedia(),
            ::onUriReady,
        )
    }

    private fun createLegacyLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent: Intent? = result.data
                // A RESULT_OK reply with no data gives a null Uri here.
                val uri: Uri? = intent?.data
                onUriReady(uri)
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun createFallbackLauncher(): ActivityResultLauncher<String> {
        return registerForActivityResult(
            GetContent(),
            ::onUriReady,
        )
    }

    /**
     * A null Uri, which the contract launchers deliver when the user backs out, still gives
     * RESULT_OK with empty data, so callers must check the Uri.
     */
    private fun onUriReady(uri: Uri?) {
        setResult(
            RESULT_OK,
            Intent().setData(uri),
        )
        finish()
    }
}
