/*
 * Sets the enter, exit, pop-enter and pop-exit navigation animations on the given AnimBuilder to
 * the module's screen-transition resources.
 */
package app.form

import androidx.navigation.AnimBuilder
import br.com.dorvolio.ib.commons.R

internal object AnimationConfigAction : Function1<AnimBuilder, Unit> {

    override operator fun invoke(anim: AnimBuilder) {
        anim.apply {
            enter = R.anim.enter_screen
            exit = R.anim.exit_screen
            popEnter = R.anim.enter_previous_screen
            popExit = R.anim.exit_previous_screen
        }
    }
}
