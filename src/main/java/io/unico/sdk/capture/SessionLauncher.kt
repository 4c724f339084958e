package io.unico.sdk.capture

import android.content.Context

import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

/**
 * Classe responsável por realizar o lançamento de uma
 * sessão do SDK de Facetec.
 *
 * @param sessionToken token de sessão repassado ao SDK
 * @property context contexto usado para iniciar a sessão
 * @property onResult callback invocado com o resultado da sessão
 * @property onError callback invocado no caso de algum problema
 */
class SessionLauncher(
    sessionToken: String,
    private val context: Context,
    private val onResult: (result: FaceTecSessionResult) -> Unit,
    private val onError: () -> Unit
) : FaceTecFaceScanProcessor {

    init {
        launchSession(sessionToken)
    }

    private fun launchSession(sessionToken: String) {
        try {
            FaceTecSessionActivity.createAndLaunchSession(
                context,
                this,
                sessionToken
            )
        } catch (e: Exception) {
            onError()
        }
    }

    override fun processSessionWhileFaceTecSDKWaits(
        result: FaceTecSessionResult,
        callback: FaceTecFaceScanResultCallback
    ) = try {
        callback.cancel()
        handleResult(result)
    } catch (e: Exception) {
        onError()
    }

    private fun handleResult(result: FaceTecSessionResult) {
        this.onResult(result)
    }
}
