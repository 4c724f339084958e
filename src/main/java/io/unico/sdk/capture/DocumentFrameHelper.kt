/*
 * Maps a numeric document type id onto the capture screen's frame drawable and instruction text,
 * comparing it against each DocumentType entry's id in a fixed order. Both methods hold no state:
 * callers pass the views in, and the returned drawable id tells them which frame, if any, was
 * applied.
 */
package io.unico.sdk.capture

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privora.acessobio_android.R
import com.privora.acessobio_android.onboarding.types.DocumentType

object DocumentFrameHelper {

    /**
     * Returns the drawable id set on the view, or 0 when the id matches none of the six listed
     * types (NONE among them); in that case the view keeps whatever image it had, yet is still
     * made visible below.
     */
    fun setFrameImage(frameImage: ImageView, documentTypeId: Int): Int {
        var drawableId = 0

        if (documentTypeId == DocumentType.RG_FRENTE.getId()) {
            drawableId = R.drawable.frame_rg_frente
            frameImage.setImageResource(drawableId)
        } else if (documentTypeId == DocumentType.RG_VERSO.getId()) {
            drawableId = R.drawable.frame_rg_verso
            frameImage.setImageResource(drawableId)
        } else if (documentTypeId == DocumentType.CNH.getId()) {
            drawableId = R.drawable.frame_cnh
            frameImage.setImageResource(drawableId)
        } else if (documentTypeId == DocumentType.CNH_FRENTE.getId()) {
            drawableId = R.drawable.frame_cnh_frente
            frameImage.setImageResource(drawableId)
        } else if (documentTypeId == DocumentType.CNH_VERSO.getId()) {
            drawableId = R.drawable.frame_cnh_verso
            frameImage.setImageResource(drawableId)
        } else if (documentTypeId == DocumentType.CPF.getId()) {
            drawableId = R.drawable.frame_cpf
            frameImage.setImageResource(drawableId)
        }

        frameImage.visibility = View.VISIBLE

        return drawableId
    }

    /**
     * Picks a string resource per type, with NONE mapped to a generic text; a caller-supplied
     * instructionText that is neither null nor empty replaces it, so CPF with "Hold steady" ends
     * up showing "Hold steady".
     */
    fun setInstructionText(textView: TextView, documentTypeId: Int, instructionText: String?) {
        val textResId: Int = if (documentTypeId == DocumentType.RG_FRENTE.getId()) {
            R.string.str_centralize_rg_frente
        } else if (documentTypeId == DocumentType.RG_VERSO.getId()) {
            R.string.str_centralize_rg_verso
        } else if (documentTypeId == DocumentType.CNH.getId()) {
            R.string.str_centralize_cnh
        } else if (documentTypeId == DocumentType.CNH_FRENTE.getId()) {
            R.string.str_centralize_cnh_frente
        } else if (documentTypeId == DocumentType.CNH_VERSO.getId()) {
            R.string.str_centralize_cnh_verso
        } else
            if (documentTypeId == DocumentType.CPF.getId()) {
            R.string.str_centralize_cpf
        } else if (documentTypeId == DocumentType.NONE.getId()) {
                R.string.str_generic_type
            } else {
                0
            }

        // Unknown document types leave the current text untouched
        if (textResId != 0) {
            textView.setText(textResId)
        }
        // Runs after the resource step, so custom text wins even when the type was unknown and no
        // resource text was set.
        if (instructionText != null && instructionText != "") {
            textView.text = instructionText
        }
    }
}
