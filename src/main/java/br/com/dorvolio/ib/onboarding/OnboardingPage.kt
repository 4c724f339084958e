/*
 * Displays one onboarding page. create stores the model in the arguments under PAGE_ARG, and
 * onCreate reads it back. Because arguments are restored after recreation, the page rebuilds
 * itself. onViewCreated then binds the model to the views.
 */
package br.com.dorvolio.ib.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.onboarding.R
import br.com.dorvolio.ib.onboarding.databinding.FragmentOnboardingPageBinding
import androidx.core.os.bundleOf
import app.form.viewBinding

class OnboardingPage : Fragment(R.layout.fragment_onboarding_page) {
	private val binding by viewBinding(FragmentOnboardingPageBinding::bind)
	/**
	 * If the arguments lack PAGE_ARG, this stays unset and setupView throws when it reads it.
	 */
	private lateinit var model: OnboardingModel

	private fun setupView() = with(binding) {
		if (model.imageLogoVisible) {
			// Only logo pages get the larger description text; all other pages keep the size from
			// the layout.
			textDescription.textSize = 20f
		}
		imgBackground.setImageResource(model.backgroundImage)
		imgLogo.isVisible = model.imageLogoVisible
		textTitle.text = model.title
		textDescription.text = model.description
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.getParcelable<OnboardingModel?>(PAGE_ARG)?.let {
			model = it
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupView()
	}

	companion object {
		const val PAGE_ARG = "PAGE_ARG"
		/**
		 * Every page should be built through this method so that onCreate finds its model.
		 */
		fun create(model: OnboardingModel) = OnboardingPage().apply {
			arguments = bundleOf(PAGE_ARG to model)
		}

		@JvmStatic
		fun newInstance(model: OnboardingModel) = create(model)
	}
}
