/*
 * Shows a three-step onboarding pager and, on skip or finish, opens the keys screen and records
 * that the tutorial was completed. onCreateView binds the layout, and onViewCreated wires the skip
 * button and the pager. Each page selection runs pageChangeCallback, which resets the back icon
 * and the bottom buttons for that page. Both the skip button and the last page's button end in
 * gotoRegisterKeys, which navigates and then writes the preference. The binding may be read only
 * between onCreateView and onDestroyView.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2

import app.form.setOnClickAction
import app.prefs.PreferencesManager

import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentKeysOnboardingBinding

class KeysOnboardingFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window because
     * of the !!.
     */
    private var _binding: FragmentKeysOnboardingBinding? = null
    private val binding get() = _binding!!

    /**
     * The list order is the page order, and the last index (2 here) is the page that
     * pageChangeCallback treats as final.
     */
    private val data = listOf(
        KeysOnboardingModel(
            imageId = R.drawable.ic_circle_one,
            includeId = R.layout.keys_onboarding_step_one
        ),
        KeysOnboardingModel(
            imageId = R.drawable.ic_circle_two,
            includeId = R.layout.keys_onboarding_step_two
        ),
        KeysOnboardingModel(
            imageId = R.drawable.ic_circle_three,
            includeId = R.layout.keys_onboarding_step_three
        ),
    )

    // The first page closes the screen, later pages go back one step.
    private fun setupBackIcon(position: Int) {
        // Picks an icon and a click action as a Pair: position 0 leaves through the activity's
        // back handling, and position 2 steps back to page 1.
        val (image, action) =
            if (position == 0) R.drawable.ic_image_close_white to requireActivity()::onBackPressed
            else R.drawable.ic_back_arrow_white to { binding.viewPager.currentItem-- }

        binding.backIcon.setImageResource(image)
        // Each page selection replaces the listener, so only the current page's action runs.
        binding.backIconClick.setOnClickAction { action() }
    }

    private fun setupLastPage() {
        with(binding) {
            btnJump.visibility = View.INVISIBLE
            btnNext.text = resources.getString(R.string.goto_register_keys)
            btnNext.setOnClickListener { onLastPageClick(this@KeysOnboardingFragment, it) }
        }
    }

    private fun setupPage() {
        with(binding) {
            // Restores what setupLastPage changed when the user moves back from the last page.
            btnJump.visibility = View.VISIBLE
            btnNext.text = resources.getString(R.string.advance)
            btnNext.setOnClickListener {
                // The new selection fires pageChangeCallback, which then updates the buttons.
                viewPager.currentItem++
            }
        }
    }

    /**
     * The navigation runs inside apply, before the directions are returned, and it happens before
     * the preference write.
     */
    private fun gotoRegisterKeys(): NavDirections = ActionOnlyNavDirections(R.id.action_keysOnboardingFragment_to_myKeysFragment).apply {
        NavHostFragment.findNavController(this@KeysOnboardingFragment).navigate(this)
        onCompleteTutorial()
    }

    private fun onCompleteTutorial() {
        // Stores false under this key whether the user skipped or finished.
        PreferencesManager.put("SHOW_MY_KEYS_TUTORIAL", false)
    }

    private fun setupViewPager() {
        // Pages are held by this fragment's child manager and its view's lifecycle, so they go
        // with this fragment.
        binding.viewPager.adapter = KeysOnboardingPagerAdapter(data, this)
        // Paired with the unregister call in onDestroyView, because the callback works through
        // binding.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.dotsIndicator.setViewPager2(binding.viewPager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_keys_onboarding, container, false)
        _binding = FragmentKeysOnboardingBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must come before _binding is cleared, since binding throws once it is null.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipping goes straight to the keys screen from any page.
        binding.btnJump.setOnClickAction { gotoRegisterKeys() }
        setupViewPager()
    }

    // Updates the back icon and the bottom buttons for the selected page.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            setupBackIcon(position)
            // With three entries, position 2 gets the last-page buttons and positions 0 and 1 get
            // the normal ones.
            if (position == data.size - 1) setupLastPage() else setupPage()
        }
    }

    companion object {
        /** The last page's next button (also click.FragmentClickListener's case 4). */
        @JvmStatic
        fun onLastPageClick(fragment: KeysOnboardingFragment, view: View) = fragment.gotoRegisterKeys()
    }
}
