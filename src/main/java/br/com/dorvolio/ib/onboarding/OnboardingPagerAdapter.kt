/*
 * Feeds ViewPager2 one OnboardingPage per model, created on demand by position. The pages are
 * owned by the given fragment's child manager and lifecycle.
 */
package br.com.dorvolio.ib.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter(
	fragment: Fragment,
	private val data: List<OnboardingModel>
) : FragmentStateAdapter(
	fragment.childFragmentManager, fragment.lifecycle
) {

	override fun getItemCount() = data.size

	override fun createFragment(position: Int) = OnboardingPage.create(data[position])

}
