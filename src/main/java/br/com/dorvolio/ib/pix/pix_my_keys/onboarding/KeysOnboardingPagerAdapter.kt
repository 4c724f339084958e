/*
 * Creates a KeysOnboardingPage for each model by list index. It reads the host's
 * viewLifecycleOwner, so the host's view must already exist when this adapter is built.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class KeysOnboardingPagerAdapter(
    private val data: List<KeysOnboardingModel>,
    fragment: Fragment,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment = KeysOnboardingPage.newInstance(data[position])

}
