/*
 * Starts a BMSecurity authentication as soon as the activity is created. onCreate reads
 * FaceRecognitionData from CardsChannelHandler's provider and, only when that is non-null, stores
 * it and calls BMSecurity.authenticate with a security context and two callbacks. When the
 * provider returns null, nothing starts.
 */
package br.com.evravik.bmbankcards.ui.refactor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.login.support.CallbackAdapter
import auth.AuthenticateErrorCallback
import auth.TokenValidationCallback
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.FaceRecognitionData
import br.com.evravik.bmsecurity.BMSecurity
import security.SecurityContextHelper

class ValidatePasswordToMTokenActivity : AppCompatActivity() {

    companion object {
    }

    /**
     * Created during construction, as the Activity Result API requires registration before the
     * activity starts; results go to CallbackAdapter.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        // One adapter serves several result types, so its callback type is widened.
        @Suppress("UNCHECKED_CAST")
        (CallbackAdapter(this, 3) as ActivityResultCallback<ActivityResult>)
    )

    /**
     * Stays uninitialized when the provider returns null, and reading it then throws.
     */
    lateinit var dataFaceRecognition: FaceRecognitionData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is called again on each onCreate, including after recreation, so
        // authentication can start more than once.
        CardsChannelHandler.faceRecognitionDataProvider.invoke()?.let {
            dataFaceRecognition = it
            validateTokenFromProvider()
        }
    }

    private fun validateTokenFromProvider() {
        // The outcome is handled by the two callbacks passed here, not by this activity.
        BMSecurity.authenticate(
            this, SecurityContextHelper.securityContext(this),
            TokenValidationCallback(this, 1),
            AuthenticateErrorCallback(this)
        )
    }
}
