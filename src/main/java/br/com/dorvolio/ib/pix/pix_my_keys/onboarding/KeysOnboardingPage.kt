/*
 * Shows one onboarding step. newInstance stores the model in the arguments, onCreate reads it back
 * into model, and onViewCreated inflates the model's layout into a stub and sets the circle image.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.form.viewBinding

import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentKeysOnboardingPageBinding

class KeysOnboardingPage : Fragment() {

    companion object {
        const val PAGE_ARG = "page_arg"

        @JvmStatic
        fun newInstance(model: KeysOnboardingModel): KeysOnboardingPage = KeysOnboardingPage().apply {
            // The arguments Bundle survives fragment recreation, so a restored page still gets its
            // model.
            arguments = Bundle().apply { putParcelable(PAGE_ARG, model) }
        }
    }

    private val binding by viewBinding(FragmentKeysOnboardingPageBinding::bind)

    /**
     * Must be assigned in onCreate from PAGE_ARG; reading it in onViewCreated otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: KeysOnboardingModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<KeysOnboardingModel>(PAGE_ARG)?.also { it1 ->
                model = it1
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.include.apply {
            // layoutResource must be set before inflate(); each new view brings a fresh stub to
            // inflate.
            layoutResource = model.includeId
            inflate()
        }
        binding.imgCircle.setImageResource(model.imageId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_keys_onboarding_page, container, false)
    }
}
