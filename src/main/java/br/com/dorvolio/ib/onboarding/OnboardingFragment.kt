/*
 * Shows four onboarding pages in a ViewPager2 with a dots indicator, plus two buttons that leave
 * onboarding for sign-in. onViewCreated connects the pager to an OnboardingPagerAdapter fed by
 * dataList, then sets the button listeners. Both buttons go through goToSignIn and differ only in
 * the isNewUser flag given to the navigator.
 */
package br.com.dorvolio.ib.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.onboarding.R
import br.com.dorvolio.ib.onboarding.databinding.FragmentOnboardingBinding
import app.koin.ext.getScope
import app.form.setOnClickAction
import app.form.viewBinding
import app.navigation.IAppNavigator

class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {
	private val binding by viewBinding(FragmentOnboardingBinding::bind)
	/**
	 * The navigator is resolved from the Koin scope on first use, which is the first button click.
	 */
	private val appNavigator: IAppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getScope().get() }
	/**
	 * This is lazy because getString needs an attached fragment, and it is first read in
	 * setupViewPager. Only the first page shows the logo, and it keeps the empty default title.
	 */
	private val dataList: List<OnboardingModel> by lazy {
		arrayOf(
			OnboardingModel(
				backgroundImage = R.drawable.background_first,
				imageLogoVisible = true,
				description = getString(R.string.first_onboard_page_description)
			),
			OnboardingModel(
				backgroundImage = R.drawable.background_second,
				title = getString(R.string.second_onboard_page_title),
				description = getString(R.string.second_onboard_page_description)
			),
			OnboardingModel(
				backgroundImage = R.drawable.background_third,
				title = getString(R.string.third_onboard_page_title),
				description = getString(R.string.third_onboard_page_description)
			),
			OnboardingModel(
				backgroundImage = R.drawable.background_fourth,
				title = getString(R.string.fourth_onboard_page_title),
				description = getString(R.string.fourth_onboard_page_description)
			)
		).asList()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViewPager()
		setupButtonListener()
	}

	private fun goToSignIn(isFirstAccess: Boolean) {
		// Finishing the task's activities means back does not return to onboarding. requireContext
		// still works on the next line because finishing takes effect later.
		requireActivity().finishAffinity()
		appNavigator.openSignIn(
			context = requireContext(),
			isNewUser = isFirstAccess
		)
	}

	private fun setupButtonListener() = with(binding) {
		buttonAccessAccount.setOnClickAction {
			goToSignIn(isFirstAccess = false)
		}
		buttonFirstAccess.setOnClickAction {
			goToSignIn(isFirstAccess = true)
		}
	}

	private fun setupViewPager() = with(binding) {
		// Passing this fragment makes the pages children of its child fragment manager.
		viewPager.adapter = OnboardingPagerAdapter(
			fragment = this@OnboardingFragment,
			data = dataList
		)
		// The indicator is bound after the adapter is set, so it can read the page count.
		dotsIndicator.setViewPager2(viewPager)
	}
}
