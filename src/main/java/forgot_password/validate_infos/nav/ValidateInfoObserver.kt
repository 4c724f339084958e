package forgot_password.validate_infos.nav

/**
 * Observer shared by two call sites: [kind] 0 forwards the value to the fragment,
 * any other kind swaps the menu item's encode/decode icon.
 */
class ValidateInfoObserver(
    val target: Any,
    val kind: Int,
) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Both casts depend on the caller pairing kind with target: kind 0 needs the fragment, any
        // other kind a MenuItem. A mismatch, or a null or non-Boolean value, throws.
        when (kind) {
            0 -> br.com.dorvolio.ib.legacy.forgot_password.validate_infos.ValidateInfoFragment.observeButtonEnabled(
                target as br.com.dorvolio.ib.legacy.forgot_password.validate_infos.ValidateInfoFragment,
                o as Boolean,
            )
            else ->
                (target as android.view.MenuItem).setIcon(
                    if (o as Boolean) {
                        com.chuckerteam.chucker.R.drawable.chucker_ic_encoded_url_white
                    } else {
                        com.chuckerteam.chucker.R.drawable.chucker_ic_decoded_url_white
                    },
                )
        }
    }
}
