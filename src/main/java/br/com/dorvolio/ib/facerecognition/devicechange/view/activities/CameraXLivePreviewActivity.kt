/*
 * Runs the front-camera face capture. onCreate wires the buttons, then waits for the CameraX
 * provider future. Once the future resolves, the preview and the one ImageCapture use case are
 * bound to this activity's lifecycle if camera permission is granted; otherwise permission is
 * requested, and binding is retried when the answer arrives. A capture writes one JPEG into the
 * cache directory and ends the activity with the outcome.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import br.com.dorvolio.ib.facerecognition.R
import java.io.File

/**
 * The device change's face step: shows the front camera and, on the capture button, saves a
 * picture and hands its path back as FILE_PATH_FACERECON with RESULT_OK; the close button hands
 * back RESULT_CANCELED. The starter may give the screen's title as EXTRA_TITLE_SCREEN.
 */
class CameraXLivePreviewActivity : AppCompatActivity() {

    var cameraProvider: ProcessCameraProvider? = null
    var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * This one ImageCapture is built at construction, bound in bindCamera and used by takePicture,
     * so pictures come from whichever camera is bound.
     */
    private val imageCapture = ImageCapture.Builder().build()

    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires. On denial canBindCamera stays false and nothing is bound, leaving the preview
     * empty.
     */
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { if (canBindCamera()) bindCamera() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camerax_live_preview)
        // A missing or empty extra keeps the layout's own title.
        intent.getStringExtra("EXTRA_TITLE_SCREEN")?.takeIf { it.isNotEmpty() }?.let {
            findViewById<TextView>(R.id.title).text = it
        }
        findViewById<TextView>(R.id.button_close_camera).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        findViewById<TextView>(R.id.button_capture_face).setOnClickListener { takePicture() }
        // getInstance is asynchronous; the listener runs on the main thread once the provider is
        // ready, and until then cameraProvider is null.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            cameraProvider = future.get()
            if (canBindCamera()) bindCamera() else permissionRequest.launch(Manifest.permission.CAMERA)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Both the provider listener and the permission callback gate binding on this; it needs the
     * provider and the granted permission together.
     */
    fun canBindCamera() = cameraProvider != null &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun bindCamera() {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.preview_view).surfaceProvider)
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // unbindAll clears any earlier binding, so calling bindCamera again, for example after
        // lensFacing changes, does not stack a second set of use cases.
        cameraProvider!!.unbindAll()
        // Binding to the activity lifecycle lets CameraX start and stop the camera along with the
        // activity.
        cameraProvider!!.bindToLifecycle(this, selector, preview, imageCapture)
    }

    private fun takePicture() {
        // The file name is fixed, so each capture overwrites the previous picture.
        val file = File(cacheDir, "facerecon.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        // Callbacks run on the main executor, so setResult and finish happen on the main thread.
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                setResult(RESULT_OK, Intent().putExtra("FILE_PATH_FACERECON", file.absolutePath))
                finish()
            }

            override fun onError(exception: ImageCaptureException) {
                // On failure the caller gets RESULT_CANCELED with no data, the same result as the
                // close button gives.
                setResult(RESULT_CANCELED)
                finish()
            }
        })
    }
}
