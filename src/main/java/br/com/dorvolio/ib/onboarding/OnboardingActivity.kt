/*
 * Hosts the onboarding navigation graph and lays its content edge to edge under a transparent
 * status bar. onCreate inflates the layout, takes the NavController from the NavHostFragment in it
 * and starts the graph with the launch extras as arguments. It then sets up the window by API
 * level: legacy system UI flags below R, and from R on it turns off decor fitting and hands insets
 * to a listener on the root view.
 */
package br.com.dorvolio.ib.onboarding

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.onboarding.R
import app.onboarding.SwitchableFactory
import app.session.SessionActivity

class OnboardingActivity : SessionActivity() {

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must run first, because the NavHostFragment looked up next is created when this
		// layout is inflated.
		setContentView(R.layout.activity_onboarding)
		// The launch intent's extras, also after recreation. If they are null, the graph starts
		// with no arguments.
		val extras = intent.extras
		val navHostFragment =
			supportFragmentManager.findFragmentById(R.id.fragment_onboarding) as NavHostFragment
		val navController = navHostFragment.navController
		navController.setGraph(R.navigation.onboarding_nav_graph, extras)

		// Draw the content behind a transparent status bar
		val window = window
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			window.statusBarColor = Color.TRANSPARENT
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			// The suppression covers only the deprecated systemUiVisibility setter below.
			@Suppress("DEPRECATION")
			window.decorView.systemUiVisibility =
				(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// With decor fitting off, the system no longer pads content for the bars, so the
			// insets listener set below is what handles them.
			WindowCompat.setDecorFitsSystemWindows(window, false)
			window.statusBarColor = Color.TRANSPARENT
			// The root view must exist in activity_onboarding, because the insets listener needs a
			// non-null view.
			val root = window.findViewById<ConstraintLayout>(R.id.root)
			ViewCompat.setOnApplyWindowInsetsListener(root, SwitchableFactory.KIND_5)
		}
	}

	companion object ActivityCompanion
}
