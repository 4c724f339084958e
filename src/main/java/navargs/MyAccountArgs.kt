package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import java.math.BigDecimal

/** Arguments of the my-account screen: the account balance, which the closure flow takes on. */
data class MyAccountArgs(val valueAccount: BigDecimal) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyAccountArgs {
            bundle.classLoader = MyAccountArgs::class.java.classLoader
            val valueAccount = bundle.getSerializable("valueAccount") as BigDecimal?
                ?: throw IllegalArgumentException("Required argument \"valueAccount\" is missing and does not have an android:defaultValue")
            return MyAccountArgs(valueAccount)
        }
    }
}
