/*
 * Adds an account-number mask to an EditText. After each edit it keeps only the digits and puts a
 * dash before the last one. The watcher detaches itself while it rewrites the text, then moves the
 * cursor to the end.
 */
package br.com.evravik.bmcommons.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private const val CPF = "[000].[000].[000]-[00]"
const val DATE = "[00]/[00]/[0000]"
private const val PHONE = "([00]) [00000]-[0000]"
private const val CEP = "[00000]-[000]"

fun EditText.addNumberAccountMask() {
    this.addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

        override fun afterTextChanged(p0: Editable?) {
            if (p0.toString().isNotEmpty()) {
                var newMask = ""
                // Non-digits are stripped first. For example, typing a 6 after "1234-5" gives the
                // digits "123456", which are rewritten as "12345-6".
                val phone = p0.toString()
                    .replace("[^\\d]".toRegex(), "")

                // Text that contains no digits is left exactly as typed, with no rewrite.
                if (phone.isNotEmpty()) {
                    // The last digit is the check digit, separated by a dash
                    if (phone.length == 1) {
                        newMask = phone
                    } else if (phone.length != 0) {
                        newMask = phone.substring(0, phone.length - 1) + "-" +
                                phone.substring(phone.length - 1, phone.length)
                    }

                    // Without removing the watcher here, setText would trigger afterTextChanged
                    // again and recurse.
                    this@addNumberAccountMask.removeTextChangedListener(this)
                    this@addNumberAccountMask.setText(newMask)
                    this@addNumberAccountMask.addTextChangedListener(this)
                    this@addNumberAccountMask
                        .setSelection(this@addNumberAccountMask.text.toString().length)
                }
            }
        }
    })
}
