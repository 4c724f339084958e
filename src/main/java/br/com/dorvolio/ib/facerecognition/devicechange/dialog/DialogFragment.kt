/*
 * Shows a full-screen dialog with a title, a message whose links can be tapped, and two text
 * buttons. The caller stores texts and click listeners through the setters, and onCreateView then
 * finds the four text views, wraps them in a binding and copies the stored values in. Because
 * title and msg are lateinit, setTitle and setMsg must be called before the view is created.
 * Otherwise reading them throws.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.facerecognition.R
import com.google.android.material.textview.MaterialTextView
import app.ui.binding3.TextViewsBinding

class DialogFragment() : androidx.fragment.app.DialogFragment() {

    private lateinit var binding: TextViewsBinding

    /**
     * Read only in configureView, so values set after the view exists are not shown until the view
     * is created again.
     */
    internal lateinit var title: String
    internal lateinit var msg: CharSequence
    private var btnOneText: String? = null
    private var btnSecondText: String? = null
    private var functionOne: View.OnClickListener? = null
    private var functionSecond: View.OnClickListener? = null

    /**
     * Attaches a listener only to a button whose text is non-empty, so a button left with null
     * text gets no listener. It runs after configureView, because it reads the text that
     * configureView writes.
     */
    private fun configureListener() {
        if (!binding.firstText.text.isNullOrEmpty()) {
            binding.firstText.setOnClickListener(
                functionOne
            )
        }

        if (!binding.secondText.text.isNullOrEmpty()) {
            binding.secondText.setOnClickListener(
                functionSecond
            )
        }
    }

    private fun configureView() {
        binding.thirdText.isClickable = true
        // Makes link spans in msg respond to taps. This is why msg is a CharSequence and not a
        // String.
        binding.thirdText.movementMethod = LinkMovementMethod.getInstance()
        binding.fourthText.text = title
        binding.thirdText.text = msg
        binding.firstText.text = btnOneText
        binding.secondText.text = btnSecondText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragment);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_fragment, container, false)
        // id always holds the last ID looked up, so the exception below names the first missing
        // view. For example, if btn_second is absent, it reports that ID.
        var id = R.id.btn_one
        val firstText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
        if (firstText != null) {
            id = R.id.btn_second
            val secondText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
            if (secondText != null) {
                id = R.id.text_msg
                val thirdText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                if (thirdText != null) {
                    id = R.id.text_title
                    val fourthText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                    if (fourthText != null) {
                        binding = TextViewsBinding(root as ConstraintLayout, firstText, secondText, thirdText, fourthText)
                        configureView()
                        configureListener()
                        return binding.rootView
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window is available at that point. The safe calls
        // skip the resize when there is no dialog or window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    fun setButtonOneText(btnOneText: String?) {
        this.btnOneText = btnOneText
    }

    fun setButtonSecondtext(btnSecondText: String?) {
        this.btnSecondText = btnSecondText
    }

    fun setFunctionBtnOne(functionOne: View.OnClickListener?) {
        this.functionOne = functionOne
    }

    fun setFunctionBtnSecond(functionSecond: View.OnClickListener?) {
        this.functionSecond = functionSecond
    }

    fun setMsg(msg: CharSequence) {
        this.msg = msg
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
