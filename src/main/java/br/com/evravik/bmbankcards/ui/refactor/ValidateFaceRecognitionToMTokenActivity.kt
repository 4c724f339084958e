/*
 * Starts face-recognition validation as soon as the activity is created. onCreate reads
 * FaceRecognitionData from CardsChannelHandler's provider, and when the provider returns data the
 * activity stores it and launches DeviceChangeActivity with extras built from that data and from
 * BMAccount. The result of that launch goes to FaceResultCallback. When the provider returns null,
 * nothing is launched.
 */
package br.com.evravik.bmbankcards.ui.refactor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.dispatch2.FinishResultCallback
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.FaceRecognitionData
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import callbacks.FaceResultCallback

/**
 * Activity de validação com reconhecimento facial. Na abertura já dispara a validação.
 */
class ValidateFaceRecognitionToMTokenActivity : AppCompatActivity() {

    companion object {
    }

    /**
     * Assigned only when the provider returns data, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataFaceRecognition: FaceRecognitionData

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val deviceChangeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FaceResultCallback(this)
    )

    /**
     * Public launcher whose results go to FinishResultCallback.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FinishResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is called on every onCreate, so an activity that is recreated asks for data
        // again and, if it gets some, launches again.
        CardsChannelHandler.faceRecognitionDataProvider.invoke()?.let {
            dataFaceRecognition = it
            validateFaceRecognitionFromProvider()
        }
    }

    private fun validateFaceRecognitionFromProvider() {
        val faceRecognitionData = dataFaceRecognition

        val intent = Intent(this, DeviceChangeActivity::class.java).apply {
            // The account document is passed with only its digits kept.
            putExtra("ARG_CPF_CNPJ", BMAccount.document.onlyNumbers())
            putExtra("EXTRA_TITLE_SCREEN", faceRecognitionData.title)
            // These flags are always true, whatever data the provider gave.
            putExtra("EXTRA_PROCESS_SYNC", true)
            putExtra("EXTRA_CLIENT_ID", faceRecognitionData.clientId)
            putExtra("EXTRA_DEVICE_ID", faceRecognitionData.deviceId)
            putExtra("EXTRA_PASSWORD", faceRecognitionData.passwordSixDigits)
            putExtra("EXTRA_RESET_PASSWORD", true)
            putExtra("EXTRA_BASEURL", faceRecognitionData.url)
        }

        deviceChangeLauncher.launch(intent)
    }
}
