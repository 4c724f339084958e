/*
 * Shows four BMTagView chips from an inflated layout and keeps one highlighted, pairing it with a
 * check on input text. A tap on a chip, or bindCurrentTag with a label, calls manageItemActivation
 * to switch every chip in the tag_group Group, then replaces validator. Only taps also pass the
 * chip's text to tagClick. Callers feed input to validator, which returns nothing and writes its
 * verdict into isButtonActive for them to read back.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.getAllGroupItems
import br.com.evravik.bmcommons.extensions.match
import br.com.evravik.bmcommons.utils.emailValidator

class BMTagGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the tapped chip's text after highlight and validator have changed; when null, a tap
     * only updates those two.
     */
    var tagClick: ((String) -> Unit)? = null
    var hintText = ""
    var length = 0
    /**
     * Starts with the document check, matching the document chip that bindView reads into
     * hintText.
     */
    var validator: (String) -> Unit = { documentItemClick(it) }

    /**
     * Stays false until validator is first invoked; each check overwrites it rather than combining
     * results.
     */
    var isButtonActive = false

    /**
     * Each of these getters runs findViewById on every access, so they only resolve once init has
     * added the inflated layout.
     */
    private val group get() = findViewById<Group>(R.id.tag_group)

    private val documentTag: BMTagView get() = findViewById(R.id.document_number_tag)

    private val phoneTag: BMTagView get() = findViewById(R.id.phone_tag)

    private val randomTag: BMTagView get() = findViewById(R.id.random_tag)

    private val emailTag: BMTagView get() = findViewById(R.id.email_tag)

    init {
        ConstraintSet().also { constraintSet ->
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.bm_commons_layout_tag_group, this@BMTagGroup, false)
            addView(view)
            // Cloning after addView makes the set include the inflated child before match is
            // applied to it.
            constraintSet.clone(this@BMTagGroup)
            constraintSet.match(view, this@BMTagGroup)

            bindView()
        }
    }

    private fun bindView() {
        // Must follow addView, since documentTag looks up the inflated chip; its text was already
        // filled from the tagText attribute in BMTagView's init.
        hintText = documentTag.text
        setListeners()
    }

    private fun setListeners() {
        emailTag.setOnClickListener {
            onEmailTagClicked(this@BMTagGroup, it)
        }

        randomTag.setOnClickListener {
            onRandomTagClicked(this@BMTagGroup, it)
        }

        phoneTag.setOnClickListener {
            onPhoneTagClicked(this@BMTagGroup, it)
        }

        documentTag.setOnClickListener {
            onDocumentTagClicked(this@BMTagGroup, it)
        }
    }

    private fun onDocumentTagClicked(group: BMTagGroup, view: View) {
        group.manageItemActivation(R.id.document_number_tag)
        group.validator = { documentItemClick(it) }
        group.tagClick?.invoke(group.documentTag.text)
    }

    private fun onPhoneTagClicked(group: BMTagGroup, view: View) {
        group.manageItemActivation(R.id.phone_tag)
        group.validator = { phoneItemClick(it) }
        group.tagClick?.invoke(group.phoneTag.text)
    }

    private fun onRandomTagClicked(group: BMTagGroup, view: View) {
        group.manageItemActivation(R.id.random_tag)
        group.validator = { randomItemClick(it) }
        group.tagClick?.invoke(group.randomTag.text)
    }

    private fun onEmailTagClicked(group: BMTagGroup, view: View) {
        group.manageItemActivation(R.id.email_tag)
        group.validator = { emailItemClick(it) }
        group.tagClick?.invoke(group.emailTag.text)
    }

    /**
     * Behaves like a tap but never calls tagClick; a label matching none of the branches leaves
     * highlight and validator unchanged.
     */
    fun bindCurrentTag(type: String) {
        when (type) {
            "Telefone" -> {
                manageItemActivation(R.id.phone_tag)
                validator = { phoneItemClick(it) }
            }

            "CPF/CNPJ" -> {
                manageItemActivation(R.id.document_number_tag)
                validator = { documentItemClick(it) }
            }

            "E-mail" -> {
                manageItemActivation(R.id.email_tag)
                validator = { emailItemClick(it) }
            }

            "Aleat\u00f3ria" -> {
                manageItemActivation(R.id.random_tag)
                validator = { randomItemClick(it) }
            }
        }
    }

    // Formatted CNPJ is 18 characters long, formatted CPF is 14
    private fun documentItemClick(text: String) {
        isButtonActive = text.length == 18 || text.length == 14
    }

    private fun phoneItemClick(text: String) {
        // Exact length only: 14 or 16 characters both leave the button inactive.
        isButtonActive = text.length == 15
    }

    private fun randomItemClick(text: String) {
        // Any 36-character string passes; content is not checked.
        isButtonActive = text.length == 36
    }

    private fun emailItemClick(text: String) {
        isButtonActive = text.emailValidator()
    }

    private fun manageItemActivation(@IdRes id: Int) {
        // Each id from the Group is compared with the chosen one: for R.id.phone_tag the phone
        // chip turns active and the others inactive. An id outside the Group leaves every chip
        // inactive.
        group.getAllGroupItems {
            if (it != id) findViewById<BMTagView>(it).setItemActive(false)
            else findViewById<BMTagView>(id).setItemActive(true)
        }
    }

    /**
     * Public entry points that run the same private tap handlers on the given group, so code
     * outside this class can reproduce a tap on the e-mail or document chip.
     */
    companion object {
        /** The e-mail tag's click (also DeepLinkClickListener's case 1). */
        fun onEmailTagClicked(group: BMTagGroup, view: View) = group.onEmailTagClicked(group, view)

        /** The document tag's click (also app.blockcard.ActionClickListener's case 2). */
        fun onDocumentTagClicked(group: BMTagGroup, view: View) = group.onDocumentTagClicked(group, view)
    }
}
