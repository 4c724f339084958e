package app.forgotpassword

import android.os.Bundle

import br.com.evravik.bmsecurity.R

import androidx.navigation.NavDirections

public data class ActionValidateInfoToNewPassword(
  public val `document`: String,
  public val `date`: String,
  public val `cep`: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_validateInfoFragment_to_newPasswordFragment

  public override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("document", this.`document`)
    result.putString("date", this.`date`)
    result.putString("cep", this.`cep`)
    return result
  }

  public override fun toString(): String =
      "ActionValidateInfoFragmentToNewPasswordFragment(document=$`document`, date=$`date`, cep=$`cep`)"
}
