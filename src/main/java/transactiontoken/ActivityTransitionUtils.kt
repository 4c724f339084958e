package transactiontoken

import android.app.Activity
import br.com.dorvolio.ib.commons.R

fun g.b_2<Int>.applySlideUpTransition(activity: Activity) {
    a(1)
    // overridePendingTransition affects only the transition already pending, hence its place after
    // a(1).
    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
}
