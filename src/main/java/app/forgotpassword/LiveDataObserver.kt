/*
 * Passes LiveData changes to one of three consumers, chosen by a kind code fixed at construction.
 * The consumer is a function handed to ValidateInfoFragment.notifyListener, a function invoked
 * directly, or a ThrowableActivity whose error binding is filled from the observed value.
 */
package app.forgotpassword

import br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo.ValidateInfoFragment

import com.chuckerteam.chucker.internal.ui.throwable.ThrowableActivity

import java.text.DateFormat

import androidx.lifecycle.Observer

import vj.c_2

/**
 * Observer that routes a change by kind: 0 → ValidateInfoFragment with the
 * function value, 1 function value (Function1 invoke), anything else → shows
 * the recorded throwable on a ThrowableActivity.
 */
class LiveDataObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Unit
                ValidateInfoFragment.notifyListener(function, o)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Unit
                function.invoke(o)
            }
            else -> {
                // The target must be a ThrowableActivity and the value a c_2; otherwise, or if the
                // value is null, the casts throw.
                val activity = target as ThrowableActivity
                val throwable = o as c_2
                val binding = activity.errorBinding
                // Formats the date with the short date style and medium time style of the default
                // locale.
                val dateText = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                    .format(throwable.date)
                binding.c.text = dateText
                binding.a.e.text = throwable.b
                binding.a.b.text = throwable.d
                binding.a.d.text = throwable.e
                binding.b.text = throwable.f
            }
        }
    }
}
