package app.profile.editinfo

import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.profile.editInfo.EditInfoViewModel

// Deferred request that sends the OTP for a profile edit through the view model's service.
public class SendOtpEditProfileLambda(
  public val viewModel: EditInfoViewModel,
  public val request: OtpSendRequestKeyPix,
) {
  /**
   * Each invocation calls sendOtpEditProfile again with the same request and returns its
   * response.
   */
  public suspend operator fun invoke() = viewModel.service.sendOtpEditProfile(request)
}
