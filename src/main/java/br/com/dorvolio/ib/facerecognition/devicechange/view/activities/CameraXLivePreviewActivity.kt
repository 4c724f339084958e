package br.com.dorvolio.ib.facerecognition.devicechange.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import java.io.File

/**
 * The device change's face picture: the front camera's preview, and a tap takes the picture. Its file goes back to the
 * caller under FILE_PATH_FACERECON; a picture that fails cancels.
 */
class CameraXLivePreviewActivity : AppCompatActivity() {

    private val capture = ImageCapture.Builder().build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("EXTRA_TITLE_SCREEN").orEmpty()
        val previewView = PreviewView(this)
        setContentView(previewView)
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            providerFuture.get().bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
        }, ContextCompat.getMainExecutor(this))
        previewView.setOnClickListener { takePicture() }
    }

    private fun takePicture() {
        val file = File(cacheDir, "facerecon.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    setResult(RESULT_OK, Intent().putExtra("FILE_PATH_FACERECON", file.path))
                    finish()
                }

                override fun onError(exception: ImageCaptureException) {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
    }
}
