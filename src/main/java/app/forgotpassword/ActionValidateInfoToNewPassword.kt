package app.forgotpassword

import android.os.Bundle

import br.com.evravik.bmsecurity.R

import app.state.z_2

public data class ActionValidateInfoToNewPassword(
  public val `document`: String,
  public val `date`: String,
  public val `cep`: String,
) : z_2 {
  public val actionId: Int = R.id.action_validateInfoFragment_to_newPasswordFragment

  public override fun a(): Int = actionId

  public override fun c(): Bundle {
    val result = Bundle()
    result.putString("document", this.`document`)
    result.putString("date", this.`date`)
    result.putString("cep", this.`cep`)
    return result
  }

  public override fun toString(): String =
      "ActionValidateInfoFragmentToNewPasswordFragment(document=$`document`, date=$`date`, cep=$`cep`)"
}
