/*
 * Declares seven Kotlin view bindings, each a class whose primary constructor takes the root
 * ConstraintLayout and child views the caller has already found. Every class keeps the root
 * private and returns it from getRoot, the only member ViewBinding asks for. The other properties
 * are public read-only references. None of these classes inflates or looks up views, so each
 * caller builds its instance from views taken from the matching layout.
 */
package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import app.ui.binding.ErrorViewBinding
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMCardConfirmation
import br.com.evravik.bmcommons.custom.BMConfirmSmsEmailCode
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.custom.BMEditTextErrorState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// The views of the security screens' layouts (bm_security_*) that their fragments bind by hand.

class ConfirmOtpBinding(
    private val rootView: ConstraintLayout,
    val confirmSmsEmailCode: BMConfirmSmsEmailCode,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    /**
     * The expression body infers ConstraintLayout as the return type, narrowing ViewBinding's
     * View, so Kotlin callers get the layout type without a cast.
     */
    override fun getRoot() = rootView
}

class FragmentChooseOtpBinding(
    private val rootView: ConstraintLayout,
    val emailCard: BMCardConfirmation,
    val phoneCard: BMCardConfirmation,
    val progress: ProgressBar,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}

/**
 * errorView is itself a binding rather than a View, so one binding is nested inside another and
 * its views are reached through it.
 */
class CheckHasPasswordBinding(
    private val rootView: ConstraintLayout,
    val buttonNextScreen: BMButtonProgress,
    val createPasswordLayout: ConstraintLayout,
    val errorView: ErrorViewBinding,
    val progress: ContentLoadingProgressBar,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}

/**
 * The four password inputs come in the order four, one, three, two; positional callers must follow
 * this order, not the digit order.
 */
class CheckPassword4DigitsBinding(
    private val rootView: ConstraintLayout,
    val btnForgotPassword: TextView,
    val buttonAccess: BMButtonProgress,
    val passwordInputFour: BMEditTextErrorState,
    val passwordInputOne: BMEditTextErrorState,
    val passwordInputThree: BMEditTextErrorState,
    val passwordInputTwo: BMEditTextErrorState,
    val title: TextView,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}

class CreatePassword4DigitsBinding(
    private val rootView: ConstraintLayout,
    val buttonNextScreen: BMButtonProgress,
    val passwordLayout: TextInputLayout,
    val confirmationLayout: TextInputLayout,
    val confirmationEditText: TextInputEditText,
    val passwordEditText: TextInputEditText,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}

class NewPasswordBinding(
    private val rootView: ConstraintLayout,
    val createPasswordLabel: TextView,
    val newPasswordButton: BMButtonProgress,
    val password: TextInputLayout,
    val passwordConfirmation: TextInputLayout,
    val passwordConfirmationTextInputEditText: TextInputEditText,
    val passwordTextInputEditText: TextInputEditText,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}

class ValidateInfoBinding(
    private val rootView: ConstraintLayout,
    val birthDateLayout: TextInputLayout,
    val birthDateText: TextInputEditText,
    val buttonNextScreen: BMButtonProgress,
    val cepLayout: TextInputLayout,
    val cepText: TextInputEditText,
    val toolbar: BMDefaultToolbar
) : ViewBinding {
    override fun getRoot() = rootView
}
