/*
 * Sets the view visible when its animation ends, so it stays shown after the fade.
 */
package talvizo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInListener(
  private val view: View,
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    view.visibility = View.VISIBLE
  }
}
