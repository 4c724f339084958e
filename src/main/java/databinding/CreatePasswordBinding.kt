/*
 * Looks up every view of the create-password layout once, while the binding is built, and keeps
 * them in fields. The loading and error containers are wrapped in bindings of their own. inflate
 * builds the layout without attaching it, then adds it to parent only when attachToParent is true.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.custom.BMEditTextErrorState
import com.google.android.material.button.MaterialButton
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding

/** View binding of bm_bank_cards_fragment_create_password: the new card password typed twice, one digit a field. */
class CreatePasswordBinding(private val rootView: View) : ViewBinding {
    /**
     * Each findViewById runs in the constructor, and the results go into non-null properties. A
     * layout missing one of these ids therefore throws a NullPointerException while the binding is
     * built, not at first use.
     */
    val toolbar: BMDefaultToolbar = rootView.findViewById(R.id.toolbar)
    val containerCreatePassword: View = rootView.findViewById(R.id.container_create_password)
    val lastFourNumbers: TextView = rootView.findViewById(R.id.last_four_numbers)
    val cardTypeTitle: TextView = rootView.findViewById(R.id.mtv_card_type_title)
    /**
     * The first entry spans these four inputs in order, One to Four. The four confirm inputs below
     * repeat that order for the second entry.
     */
    val passwordInputOne: BMEditTextErrorState = rootView.findViewById(R.id.passwordInputOne)
    val passwordInputTwo: BMEditTextErrorState = rootView.findViewById(R.id.passwordInputTwo)
    val passwordInputThree: BMEditTextErrorState = rootView.findViewById(R.id.passwordInputThree)
    val passwordInputFour: BMEditTextErrorState = rootView.findViewById(R.id.passwordInputFour)
    val confirmPasswordInputOne: BMEditTextErrorState = rootView.findViewById(R.id.confirmPasswordInputOne)
    val confirmPasswordInputTwo: BMEditTextErrorState = rootView.findViewById(R.id.confirmPasswordInputTwo)
    val confirmPasswordInputThree: BMEditTextErrorState = rootView.findViewById(R.id.confirmPasswordInputThree)
    val confirmPasswordInputFour: BMEditTextErrorState = rootView.findViewById(R.id.confirmPasswordInputFour)
    val passwordError: TextView = rootView.findViewById(R.id.password_error)
    val buttonNext: MaterialButton = rootView.findViewById(R.id.button_next)
    /**
     * The included containers' root views go to LoadingBinding.bind and
     * ErrorContainerBinding.bind, so their children are reached through those bindings rather than
     * by id here.
     */
    val containerLoadingHomeCards: LoadingBinding = LoadingBinding.bind(rootView.findViewById(R.id.container_loading_home_cards))
    val containerErrorHomeCards: ErrorContainerBinding = ErrorContainerBinding.bind(rootView.findViewById(R.id.container_error_home_cards))

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates with attachToParent false so that inflate returns the layout's own root instead
         * of parent, then adds the root by hand. With a null parent nothing is attached, and the
         * root tag's layout params are ignored.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CreatePasswordBinding(inflater.inflate(R.layout.bm_bank_cards_fragment_create_password, parent, false)
                .also { if (attachToParent) parent?.addView(it) })
    }
}
