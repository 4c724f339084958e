/*
 * Declares a Retrofit service interface written in the Java form of Kotlin suspend functions. Each
 * method takes a Continuation as its last parameter and returns Object, which is either the
 * finished value or the coroutine suspension marker, so Kotlin callers use these as plain suspend
 * calls. Retrofit builds the implementation at runtime from the annotations and resolves each
 * relative path against the base URL of the Retrofit instance that created it. Every result is
 * wrapped in retrofit2.Response, so an HTTP error status comes back as a Response to inspect
 * rather than as an exception, while transport failures still throw. The interface holds no state
 * of its own.
 */
package br.com.dorvolio.ib.commons.services;

import br.com.dorvolio.ib.commons.models.AcceptPortabilityRequest;
import br.com.dorvolio.ib.commons.models.AcceptTermsRequest;
import br.com.dorvolio.ib.commons.models.AccountBalance;
import br.com.dorvolio.ib.commons.models.AccountInfo;
import br.com.dorvolio.ib.commons.models.Bank;
import br.com.dorvolio.ib.commons.models.BureauComplianceStatusResponse;
import br.com.dorvolio.ib.commons.models.CancelDocTransfer;
import br.com.dorvolio.ib.commons.models.CancelPayment;
import br.com.dorvolio.ib.commons.models.CancelPix;
import br.com.dorvolio.ib.commons.models.CancelSchedulingRequest;
import br.com.dorvolio.ib.commons.models.CancelTransferModel;
import br.com.dorvolio.ib.commons.models.CardAddressResponse;
import br.com.dorvolio.ib.commons.models.CcbDocument;
import br.com.dorvolio.ib.commons.models.CcbcreditModel;
import br.com.dorvolio.ib.commons.models.ChangeLimitRequest;
import br.com.dorvolio.ib.commons.models.ChannelsRequest;
import br.com.dorvolio.ib.commons.models.ChannelsResponse;
import br.com.dorvolio.ib.commons.models.CheckUserHasPassword;
import br.com.dorvolio.ib.commons.models.ClientRequest;
import br.com.dorvolio.ib.commons.models.ClientResponse;
import br.com.dorvolio.ib.commons.models.LanralorAccountResponse;
import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse;
import br.com.dorvolio.ib.commons.models.ConsultDocumentRequest;
import br.com.dorvolio.ib.commons.models.ConsultDocumentResponse;
import br.com.dorvolio.ib.commons.models.ContactResponse;
import br.com.dorvolio.ib.commons.models.CreatePassword4DigitsRequest;
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest;
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse;
import br.com.dorvolio.ib.commons.models.CreditCardResponse;
import br.com.dorvolio.ib.commons.models.DDaAuthorize;
import br.com.dorvolio.ib.commons.models.DDaCancel;
import br.com.dorvolio.ib.commons.models.DDaEnabledInfo;
import br.com.dorvolio.ib.commons.models.DDaInfoBillet;
import br.com.dorvolio.ib.commons.models.DDaTermos;
import br.com.dorvolio.ib.commons.models.DebitRequest;
import br.com.dorvolio.ib.commons.models.DebitResponse;
import br.com.dorvolio.ib.commons.models.DeleteAccountRequest;
import br.com.dorvolio.ib.commons.models.DeleteCreditCardRequest;
import br.com.dorvolio.ib.commons.models.DeletePixKeyBody;
import br.com.dorvolio.ib.commons.models.DeleteScheduleResponse;
import br.com.dorvolio.ib.commons.models.DeleteVehicle;
import br.com.dorvolio.ib.commons.models.DeviceRequest;
import br.com.dorvolio.ib.commons.models.EditProfileRequest;
import br.com.dorvolio.ib.commons.models.EndToEndResponse;
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationRequest;
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse;
import br.com.dorvolio.ib.commons.models.EpvInfoRequest;
import br.com.dorvolio.ib.commons.models.EpvInfoResponse;
import br.com.dorvolio.ib.commons.models.EpvOptionResponse;
import br.com.dorvolio.ib.commons.models.EpvOtpRequest;
import br.com.dorvolio.ib.commons.models.EpvSignupRequest;
import br.com.dorvolio.ib.commons.models.ForgotPasswordResponse;
import br.com.dorvolio.ib.commons.models.FourDigitsInfoRequest;
import br.com.dorvolio.ib.commons.models.FourDigitsRequest;
import br.com.dorvolio.ib.commons.models.GenerateBilletRequest;
import br.com.dorvolio.ib.commons.models.GenerateBilletResponse;
import br.com.dorvolio.ib.commons.models.GetAddressResponse;
import br.com.dorvolio.ib.commons.models.GetDocumentNumberRequest;
import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse;
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse;
import br.com.dorvolio.ib.commons.models.GetPixKeyPortabilityRequest;
import br.com.dorvolio.ib.commons.models.GetPixKeyRequest;
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousRequest;
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousResponse;
import br.com.dorvolio.ib.commons.models.InvestSchedule;
import br.com.dorvolio.ib.commons.models.InvestmentProduct;
import br.com.dorvolio.ib.commons.models.InvestorProfileResponse;
import br.com.dorvolio.ib.commons.models.JobItemResponse;
import br.com.dorvolio.ib.commons.models.JudicialBlockResponse;
import br.com.dorvolio.ib.commons.models.LoginRequest;
import br.com.dorvolio.ib.commons.models.LoginResponse;
import br.com.dorvolio.ib.commons.models.MessageNotificationResponse;
import br.com.dorvolio.ib.commons.models.NotificationModel;
import br.com.dorvolio.ib.commons.models.NotificationRequest;
import br.com.dorvolio.ib.commons.models.OperationBalance;
import br.com.dorvolio.ib.commons.models.OperationModel;
import br.com.dorvolio.ib.commons.models.OperationParcel;
import br.com.dorvolio.ib.commons.models.OtpSendKeyPixResponse;
import br.com.dorvolio.ib.commons.models.OtpSendRequest;
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix;
import br.com.dorvolio.ib.commons.models.OtpSendResponse;
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest;
import br.com.dorvolio.ib.commons.models.OtpValidateRequest;
import br.com.dorvolio.ib.commons.models.OtpValidateResponse;
import br.com.dorvolio.ib.commons.models.PasswordValidationRequest;
import br.com.dorvolio.ib.commons.models.PasswordValidationResponse;
import br.com.dorvolio.ib.commons.models.PayBilletInsuranceRequest;
import br.com.dorvolio.ib.commons.models.PayBilletRequest;
import br.com.dorvolio.ib.commons.models.PayerInformation;
import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse;
import br.com.dorvolio.ib.commons.models.RenneViaResponse;
import br.com.dorvolio.ib.commons.models.PaymentConfirmationConvenioResponse;
import br.com.dorvolio.ib.commons.models.PaymentConfirmationResponse;
import br.com.dorvolio.ib.commons.models.PaymentCreditCardRequest;
import br.com.dorvolio.ib.commons.models.PaymentStatusResponse;
import br.com.dorvolio.ib.commons.models.PixAuthorizationRequest;
import br.com.dorvolio.ib.commons.models.PixAuthorizationResponse;
import br.com.dorvolio.ib.commons.models.PixComprovantRequest;
import br.com.dorvolio.ib.commons.models.PixDevolutionRequest;
import br.com.dorvolio.ib.commons.models.PixDevolutionResponse;
import br.com.dorvolio.ib.commons.models.PixDoubtList;
import br.com.dorvolio.ib.commons.models.PixKeyResponse;
import br.com.dorvolio.ib.commons.models.PixKeyStatusResponse;
import br.com.dorvolio.ib.commons.models.PixLimitsItem;
import br.com.dorvolio.ib.commons.models.PixPaymentInfo;
import br.com.dorvolio.ib.commons.models.PixPaymentQrCodeResponse;
import br.com.dorvolio.ib.commons.models.PixReceive;
import br.com.dorvolio.ib.commons.models.PixReceiveRequest;
import br.com.dorvolio.ib.commons.models.PixScheduleModel;
import br.com.dorvolio.ib.commons.models.PixScheduleRequest;
import br.com.dorvolio.ib.commons.models.PixStatementRequest;
import br.com.dorvolio.ib.commons.models.PixStatementResponse;
import br.com.dorvolio.ib.commons.models.PostInvestmentRequest;
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse;
import br.com.dorvolio.ib.commons.models.PostJudicialBlockRequest;
import br.com.dorvolio.ib.commons.models.PostKeyPixResponse;
import br.com.dorvolio.ib.commons.models.PostalCodeResponse;
import br.com.dorvolio.ib.commons.models.ProductClient;
import br.com.dorvolio.ib.commons.models.ProfileResponse;
import br.com.dorvolio.ib.commons.models.QrCodeLoadPixReponse;
import br.com.dorvolio.ib.commons.models.QrCodeLoadPixRequest;
import br.com.dorvolio.ib.commons.models.QuizRequest;
import br.com.dorvolio.ib.commons.models.ReceiptItemResponse;
import br.com.dorvolio.ib.commons.models.RechargeOperator;
import br.com.dorvolio.ib.commons.models.RechargeRequest;
import br.com.dorvolio.ib.commons.models.RechargeValue;
import br.com.dorvolio.ib.commons.models.RegisterCreditCardRequest;
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest;
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse;
import br.com.dorvolio.ib.commons.models.ReportIncomeResponse;
import br.com.dorvolio.ib.commons.models.RequirementSuitabilityModel;
import br.com.dorvolio.ib.commons.models.RescuePostRequest;
import br.com.dorvolio.ib.commons.models.RescuePostResponse;
import br.com.dorvolio.ib.commons.models.RescueReceiptResponse;
import br.com.dorvolio.ib.commons.models.RescueSimulationResponse;
import br.com.dorvolio.ib.commons.models.ResponseGetInvestments;
import br.com.dorvolio.ib.commons.models.SaveFavoredRequest;
import br.com.dorvolio.ib.commons.models.SchedulingReceiptResponse;
import br.com.dorvolio.ib.commons.models.SchedulingResponse;
import br.com.dorvolio.ib.commons.models.ServicePackResponse;
import br.com.dorvolio.ib.commons.models.SignUpValidateRequest;
import br.com.dorvolio.ib.commons.models.SignUpValidateResponse;
import br.com.dorvolio.ib.commons.models.SignupDocsRequest;
import br.com.dorvolio.ib.commons.models.SixDigitsRequest;
import br.com.dorvolio.ib.commons.models.StatementEntriesItem;
import br.com.dorvolio.ib.commons.models.StatementResponse;
import br.com.dorvolio.ib.commons.models.SuitabilityProfileRequest;
import br.com.dorvolio.ib.commons.models.SuitabilityProfileResponse;
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions;
import br.com.dorvolio.ib.commons.models.SuitabilityResponse;
import br.com.dorvolio.ib.commons.models.TermsModelRequest;
import br.com.dorvolio.ib.commons.models.TermsModelResponse;
import br.com.dorvolio.ib.commons.models.TermsPendingResponse;
import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse;
import br.com.dorvolio.ib.commons.models.TradingNoteResponse;
import br.com.dorvolio.ib.commons.models.UserNameResponse;
import br.com.dorvolio.ib.commons.models.ValidateUserInfoRequest;
import br.com.dorvolio.ib.commons.models.VehicleDetailResponse;
import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest;
import br.com.dorvolio.ib.commons.models.VehicleResponseWrapper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Because this interface extends JobRepository, the proxy Retrofit creates can be handed to
 * anything that expects a JobRepository. getJobList below is the override that satisfies that
 * contract, so its signature must keep matching the super-interface.
 */
public interface Services extends JobRepository {
    /**
     * The cpf argument is sent under the query name cpfCnpj. Only the annotation value reaches the
     * server, never the Java parameter name.
     */
    @GET("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXMvbm9tZQ..")
    @Nullable
    Object getUserName(@Query("cpfCnpj") @NotNull String cpf,
            @NotNull Continuation<? super Response<UserNameResponse>> continuation);

    /**
     * Callers holding only a JobRepository reach this GET endpoint. On a non-2xx status the
     * Response body is null and the list must be read from the error body instead.
     */
    @Override
    @GET("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvcHJvZmlzc29lcw..")
    @Nullable
    Object getJobList(@NotNull Continuation<? super Response<List<JobItemResponse>>> continuation);

    /**
     * With Response<Unit> no body model is produced, so the caller can judge the upload only by
     * the status code and headers.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92My9zaWdudXAvZG9jcw..")
    @Nullable
    Object sendSignupDocs(@Body @NotNull SignupDocsRequest signupDocsRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts the sign-up validation request and maps the reply into SignUpValidateResponse. The
     * caller reads the result from the Response body.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvdmFsaWRhdGU.")
    @Nullable
    Object validateUser(@Body @NotNull SignUpValidateRequest signUpValidateRequest,
            @NotNull Continuation<? super Response<SignUpValidateResponse>> continuation);

    /**
     * Posts to its own path, separate from the four-digit creation call below, and returns a typed
     * CreatePassword6DigitsResponse.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXA.")
    @Nullable
    Object postCreatePassword6Digits(@Body @NotNull CreatePassword6DigitsRequest createPassword6DigitsRequest,
            @NotNull Continuation<? super Response<CreatePassword6DigitsResponse>> continuation);

    /**
     * Response<Object> leaves the body untyped: the configured converter chooses the runtime type,
     * so callers must inspect or cast it rather than rely on a model.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cw..")
    @Nullable
    Object createPassword4Digits(@Body @NotNull CreatePassword4DigitsRequest createPassword4DigitsRequest,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * Sends the password check as a JSON body, not as query parameters. The typed
     * PasswordValidationResponse is present only on a successful status.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9mb3VyZGlnaXRzL3NpZ25pbg..")
    @Nullable
    Object postPasswordValidation(@Body @NotNull PasswordValidationRequest passwordValidationRequest,
            @NotNull Continuation<? super Response<PasswordValidationResponse>> continuation);

    /**
     * Besides the LoginRequest body, the deviceId argument is sent as an HTTP header named exactly
     * deviceId. The header name is case-sensitive in this annotation, and renaming the Java
     * parameter has no effect on the request.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92Mi9zaWduaW4.")
    @Nullable
    Object login(@Body @NotNull LoginRequest loginRequest, @Header("deviceId") @NotNull String deviceId,
            @NotNull Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Returns the token model the caller stores. The credit endpoints further down take a String
     * header named bureau-credito that the caller must supply on every call, because nothing here
     * attaches it automatically.
     */
    @POST("dG9rZW4vYW5vbnltb3Vz")
    @Nullable
    Object getTokenAnonymous(@Body @NotNull GetTokenAnonymousRequest getTokenAnonymousRequest,
            @NotNull Continuation<? super Response<GetTokenAnonymousResponse>> continuation);

    /**
     * The parameter is named getAccountRequest but its type is ClientRequest. The reply shares the
     * ClientResponse model with postChangeLimit, so changes to that model affect both.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXM.")
    @Nullable
    Object createNewUser(@Body @NotNull ClientRequest getAccountRequest,
            @NotNull Continuation<? super Response<ClientResponse>> continuation);

    /**
     * A POST whose body carries the document data to look up, with the result mapped into
     * ConsultDocumentResponse.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS91c2Vycy9zZXJwcm8.")
    @Nullable
    Object consultDocument(@Body @NotNull ConsultDocumentRequest consultDocumentRequest,
            @NotNull Continuation<? super Response<ConsultDocumentResponse>> continuation);

    /**
     * validateFourDigits and validateInfoFourDigits post different request types to separate
     * paths. Both map their reply into ForgotPasswordResponse, so one response model serves the
     * whole reset flow.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldA..")
    @Nullable
    Object validateFourDigits(@Body @NotNull FourDigitsRequest fourDigitsRequest,
            @NotNull Continuation<? super Response<ForgotPasswordResponse>> continuation);

    /**
     * Takes FourDigitsInfoRequest rather than FourDigitsRequest. Swapping the two bodies between
     * these methods will not compile, which keeps the pair apart.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC92YWxpZGF0ZQ..")
    @Nullable
    Object validateInfoFourDigits(@Body @NotNull FourDigitsInfoRequest fourDigitsInfoRequest,
            @NotNull Continuation<? super Response<ForgotPasswordResponse>> continuation);

    /**
     * This method and validateSixDigits take the same SixDigitsRequest and return the same
     * ForgotPasswordResponse. Only the path string tells them apart, so the compiler cannot catch
     * a call to the wrong one.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92Mi9zaWdudXAvc2l4ZGlnaXRzL3Jlc2V0")
    @Nullable
    Object validateUnlockPassword(@Body @NotNull SixDigitsRequest sixDigitsRequest,
            @NotNull Continuation<? super Response<ForgotPasswordResponse>> continuation);

    /**
     * Same types as validateUnlockPassword above, against a different path string.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvc2l4ZGlnaXRzL3Jlc2V0")
    @Nullable
    Object validateSixDigits(@Body @NotNull SixDigitsRequest sixDigitsRequest,
            @NotNull Continuation<? super Response<ForgotPasswordResponse>> continuation);

    /**
     * validateOTP and validateOTPAuth share both the request and the response type, so the choice
     * of endpoint rests entirely on which method the caller invokes.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvdmFsaWRhdGU.")
    @Nullable
    Object validateOTP(@Body @NotNull OtpValidateRequest otpValidateRequest,
            @NotNull Continuation<? super Response<OtpValidateResponse>> continuation);

    /**
     * The auth-flow variant of the validation call above, with an identical signature and a
     * different path.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxzL3ZhbGlkYXRl")
    @Nullable
    Object validateOTPAuth(@Body @NotNull OtpValidateRequest otpValidateRequest,
            @NotNull Continuation<? super Response<OtpValidateResponse>> continuation);

    /**
     * Fetches channels with a GET and no request body. getChannels below reaches a different path
     * with a POST and a ChannelsRequest body, yet both return List<ChannelsResponse>.
     */
    @GET("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxz")
    @Nullable
    Object getChannelsAuth(@NotNull Continuation<? super Response<List<ChannelsResponse>>> continuation);

    /**
     * Sends a POST even though it returns a list, because the request needs a body describing
     * whose channels to list.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvY2hhbm5lbHM.")
    @Nullable
    Object getChannels(@Body @NotNull ChannelsRequest channelsRequest,
            @NotNull Continuation<? super Response<List<ChannelsResponse>>> continuation);

    /**
     * sendOTP and sendOTPAuth differ only in path. Both take OtpSendRequest and return
     * OtpSendResponse.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvY2hhbm5lbHMvc2VuZA..")
    @Nullable
    Object sendOTP(@Body @NotNull OtpSendRequest otpSendRequest,
            @NotNull Continuation<? super Response<OtpSendResponse>> continuation);

    /**
     * The auth-flow send call, with the same types as sendOTP.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxzL3NlbmQ.")
    @Nullable
    Object sendOTPAuth(@Body @NotNull OtpSendRequest otpSendRequest,
            @NotNull Continuation<? super Response<OtpSendResponse>> continuation);

    /**
     * This path string is identical to the one on sendOtp further down. The same POST endpoint is
     * declared twice with different body models (RegisterEmailSmsRequest here, EpvOtpRequest
     * there) and different result handling, typed response here and Unit there.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvc2VuZA..")
    @Nullable
    Object sendSmsEmail(@Body @NotNull RegisterEmailSmsRequest registerEmailSmsRequest,
            @NotNull Continuation<? super Response<RegisterEmailSmsResponse>> continuation);

    /**
     * Sends through the pix-key code endpoint using OtpSendRequestKeyPix, the same body type that
     * sendOtpEditProfile reuses on a different path.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvY29kZS9zZW5k")
    @Nullable
    Object sendOTPKeyPix(@Body @NotNull OtpSendRequestKeyPix otpSendRequest,
            @NotNull Continuation<? super Response<OtpSendKeyPixResponse>> continuation);

    /**
     * Takes the validation body OtpValidatePixKeyRequest yet maps the reply into
     * OtpSendKeyPixResponse, the same model as the send call above.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvY29kZS92YWxpZGF0ZQ..")
    @Nullable
    Object sendOTPAuthKeyPix(@Body @NotNull OtpValidatePixKeyRequest body,
            @NotNull Continuation<? super Response<OtpSendKeyPixResponse>> continuation);

    /**
     * Posts the document number in a body and returns GetDocumentNumberResponse. The path is
     * separate from the sign-up check path used by checkBureauCompliance.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWduaW4vY2hlY2s.")
    @Nullable
    Object getCheckDocument(@Body @NotNull GetDocumentNumberRequest getDocumentNumberRequest,
            @NotNull Continuation<? super Response<GetDocumentNumberResponse>> continuation);

    /**
     * The sufix value fills the {sufix} segment after the fixed path. Retrofit rejects a null path
     * value with IllegalArgumentException before any request is sent, which matches the NotNull
     * marker.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy91Zg../{sufix}")
    @Nullable
    Object getStates(@Path("sufix") @NotNull String sufix,
            @NotNull Continuation<? super Response<List<String>>> continuation);

    /**
     * The reply is untyped, as with createPassword4Digits, so callers decide on their own how to
     * read the body.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9jaGVjaw..")
    @Nullable
    Object checkUserHasPassword(@Body @NotNull CheckUserHasPassword checkUserHasPassword,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * A plain GET with no parameters, returning the PixDoubtList items.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvaGVscA..")
    @Nullable
    Object getListDoubt(@NotNull Continuation<? super Response<List<PixDoubtList>>> continuation);

    /**
     * Posts the filter in a PixStatementRequest body and gets a list back, so the statement query
     * travels in JSON rather than in the URL.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vZXh0cmF0b19waXg.")
    @Nullable
    Object pixStatements(@Body @NotNull PixStatementRequest pixStatementRequest,
            @NotNull Continuation<? super Response<List<PixStatementResponse>>> continuation);

    /**
     * ComprovantInformationsResponse is also the model for getReceiptsDetail and
     * getScheduleComprovant, so a change to that class affects all three endpoints.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vZXh0cmF0b19waXgvY29tcHJvdmFudGU.")
    @Nullable
    Object postComprovant(@Body @NotNull PixComprovantRequest pixComprovantRequest,
            @NotNull Continuation<? super Response<ComprovantInformationsResponse>> continuation);

    /**
     * The placeholders are filled by position of annotation, not by argument name: accountNumber
     * goes into sufix1 and agency into sufix2. Both are Strings, so swapping the arguments
     * compiles and silently swaps the two path segments.
     */
    @GET("Z3R3LXBpeC1hcGkvdjMvZW5kZXJlY2FtZW50bw../{sufix1}/{sufix2}")
    @Nullable
    Object getTalviZo(@Path("sufix1") @NotNull String accountNumber, @Path("sufix2") @NotNull String agency,
            @NotNull Continuation<? super Response<List<PixKeyResponse>>> continuation);

    /**
     * Uses the same path string as deletePixKey. This method POSTs to it, while deletePixKey sends
     * a DELETE with a body, so the verb alone selects the operation.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50bw..")
    @Nullable
    Object postKeyDocument(@Body @NotNull GetPixKeyRequest getPixKeyRequest,
            @NotNull Continuation<? super Response<PostKeyPixResponse>> continuation);

    /**
     * Builds three path segments in the order coligada, typeKey, key. For example the values "a",
     * "b" and "c" yield the fixed path followed by /a/b/c.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50by9hY3Rpb24./{sufix1}/{sufix2}/{sufix3}")
    @Nullable
    Object getStatusKey(@Path("sufix1") @NotNull String coligada, @Path("sufix2") @NotNull String typeKey,
            @Path("sufix3") @NotNull String key,
            @NotNull Continuation<? super Response<PixKeyStatusResponse>> continuation);

    /**
     * A plain GET with no parameters, returning a list of PixLimitsItem.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvbGltaXRl")
    @Nullable
    Object getPixLimits(@NotNull Continuation<? super Response<List<PixLimitsItem>>> continuation);

    /**
     * Returns Response<Unit>, so the caller can read success only from the status code.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhbw..")
    @Nullable
    Object postPortabilityKey(@Body @NotNull GetPixKeyPortabilityRequest getPixKeyPortabilityRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * acceptPortability and declinePortability take the same AcceptPortabilityRequest body. Only
     * the path decides whether the request confirms or cancels.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jb25maXJtYXI.")
    @Nullable
    Object acceptPortability(@Body @NotNull AcceptPortabilityRequest acceptPortabilityRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The decline counterpart of acceptPortability, with the same body type and a different path.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jYW5jZWxhcg..")
    @Nullable
    Object declinePortability(@Body @NotNull AcceptPortabilityRequest acceptPortabilityRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts the authorization request and maps the reply into PixAuthorizationResponse.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vYXV0b3JpemFyX2xp")
    @Nullable
    Object pixAutorization(@Body @NotNull PixAuthorizationRequest pixAuthorizationRequest,
            @NotNull Continuation<? super Response<PixAuthorizationResponse>> continuation);

    /**
     * The id fills the path segment. When dpp is null, Retrofit omits the Dpp query parameter
     * entirely rather than sending it blank, so one method covers both forms of the URL.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50by9kaWN0/{sufix}")
    @Nullable
    Object getPixInfo(@Path("sufix") @NotNull String id, @Query("Dpp") @Nullable String dpp,
            @NotNull Continuation<? super Response<PayerInformation>> continuation);

    /**
     * sendPix and postPixPaymentQrCode take the same PixPaymentInfo body and return the same
     * PixPaymentQrCodeResponse, but post to different paths. Callers choose the endpoint by
     * method, not by payload.
     */
    @POST("Z3R3LXBpeC1hcGkvdjIvb3BlcmFjYW8vb3JkZW1fcGFnYW1lbnRv")
    @Nullable
    Object sendPix(@Body @NotNull PixPaymentInfo pixPaymentInfo,
            @NotNull Continuation<? super Response<PixPaymentQrCodeResponse>> continuation);

    /**
     * The QR-code payment variant of sendPix, with identical types and a different path.
     */
    @POST("Z3R3LXBpeC1hcGkvdjIvb3BlcmFjYW8vb3JkZW1fcGFnYW1lbnRvL3FyY29kZQ..")
    @Nullable
    Object postPixPaymentQrCode(@Body @NotNull PixPaymentInfo pixPaymentInfo,
            @NotNull Continuation<? super Response<PixPaymentQrCodeResponse>> continuation);

    /**
     * The numberEdv argument fills the single {sufix} segment after the fixed path.
     */
    @GET("Z3R3LXBpeC1hcGkvdjIvb3BlcmFjYW8vb3JkZW1fcGFnYW1lbnRvL2VuZF90b19lbmQ./{sufix}")
    @Nullable
    Object getEndToEnd(@Path("sufix") @NotNull String numberEdv,
            @NotNull Continuation<? super Response<EndToEndResponse>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50bw..")
    @Nullable
    Object deletePixKey(@Body @NotNull DeletePixKeyBody body, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts the QR-code data in a QrCodeLoadPixRequest body and gets the QrCodeLoadPixReponse
     * model back.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvcXJjb2RlL3Byb2Nlc3NhbWVudG8.")
    @Nullable
    Object postPixLoadQrCode(@Body @NotNull QrCodeLoadPixRequest qrCodeLoadPixRequest,
            @NotNull Continuation<? super Response<QrCodeLoadPixReponse>> continuation);

    /**
     * Posts the devolution request and returns PixDevolutionResponse.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vZGV2b2x1Y2FvX3BhZ2FtZW50bw..")
    @Nullable
    Object postPixDevolution(@Body @NotNull PixDevolutionRequest pixDevolutionRequest,
            @NotNull Continuation<? super Response<PixDevolutionResponse>> continuation);

    /**
     * Posts a PixReceiveRequest and returns a single PixReceive model.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvcXJjb2RlL2VzdGF0aWNvL3JlY2ViZXI.")
    @Nullable
    Object postPixReceiveQrCode(@Body @NotNull PixReceiveRequest pixReceiveRequest,
            @NotNull Continuation<? super Response<PixReceive>> continuation);

    /**
     * A GET with no parameters that returns the full List<Bank> in one response.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vcGFydGljaXBhbnRlX3BpeA..")
    @Nullable
    Object loadBanks(@NotNull Continuation<? super Response<List<Bank>>> continuation);

    /**
     * Posts a DeviceRequest body and returns BureauComplianceStatusResponse, on a path separate
     * from getCheckDocument.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2hlY2s.")
    @Nullable
    Object checkBureauCompliance(@Body @NotNull DeviceRequest deviceRequest,
            @NotNull Continuation<? super Response<BureauComplianceStatusResponse>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "dXNlci1kaWdpdGFsLWFwaS92MS9jb250YWNvcnJlbnRlL2NvbnRhcw..")
    @Nullable
    Object deleteAccount(@Body @NotNull DeleteAccountRequest deleteAccountRequest,
            @NotNull Continuation<? super Response<LanralorAccountResponse>> continuation);

    /**
     * Three path segments are filled in the order id, emailSmsChave, tipoChave, all Strings, so
     * argument order is not checked by types.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29udGFz/{sufix1}/{sufix2}/{sufix3}")
    @Nullable
    Object getTorvovanAccount(@Path("sufix1") @NotNull String id, @Path("sufix2") @NotNull String emailSmsChave,
            @Path("sufix3") @NotNull String tipoChave,
            @NotNull Continuation<? super Response<LanralorAccountResponse>> continuation);

    @PUT("Z3R3LW1lbnNhZ2VtLWFwaS92MS9MZXJNZW5zYWdlbQ../{sufix}")
    @Nullable
    Object postShowedNotification(@Path("sufix") int id, @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * A GET with no parameters that returns the message list.
     */
    @GET("Z3R3LW1lbnNhZ2VtLWFwaS92MS9saXN0YXJNZW5zYWdlbnM.")
    @Nullable
    Object getMessageNotifications(
            @NotNull Continuation<? super Response<List<MessageNotificationResponse>>> continuation);

    /**
     * Takes an int identifier in the path, like postShowedNotification, but issues a DELETE and
     * returns an untyped body.
     */
    @DELETE("Z3R3LW1lbnNhZ2VtLWFwaS92MS9EZWxldGFyTWVuc2FnZW0./{sufix}")
    @Nullable
    Object deleteNotification(@Path("sufix") int idNotification,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * getNotification and putNotification share one path: GET reads List<NotificationModel> and
     * PUT writes a NotificationRequest, so the request and response shapes are separate classes.
     */
    @GET("dXNlci1kaWdpdGFsLWFwaS92MS91c2Vycy9ub3RpZmljYXRpb24vY2hhbm5lbHM.")
    @Nullable
    Object getNotification(@NotNull Continuation<? super Response<List<NotificationModel>>> continuation);

    /**
     * The write side of the notification path above, returning only a status.
     */
    @PUT("dXNlci1kaWdpdGFsLWFwaS92MS91c2Vycy9ub3RpZmljYXRpb24vY2hhbm5lbHM.")
    @Nullable
    Object putNotification(@Body @NotNull NotificationRequest notificationRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * A GET with no parameters whose reply maps into DDaEnabledInfo.
     */
    @GET("Z3R3LWRkYS1hcGkvdjEvZXhpc3Rl")
    @Nullable
    Object ddaEnabledNow(@NotNull Continuation<? super Response<DDaEnabledInfo>> continuation);

    /**
     * A fixed terms path fetched with a GET, mapped into DDaTermos rather than the
     * TermsModelResponse the other terms calls use.
     */
    @GET("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29udGEtcGFnYW1lbnRvL2xhdGVzdA..")
    @Nullable
    Object searchTermosDDa(@NotNull Continuation<? super Response<DDaTermos>> continuation);

    /**
     * authorizeDDa and cancelDDA each post their own body type and return Unit, so outcomes come
     * only from the status.
     */
    @POST("Z3R3LWRkYS1hcGkvdjEvYXV0b3JpemFy")
    @Nullable
    Object authorizeDDa(@Body @NotNull DDaAuthorize body, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The cancel counterpart of authorizeDDa, with its own DDaCancel body.
     */
    @POST("Z3R3LWRkYS1hcGkvdjEvY2FuY2VsYXI.")
    @Nullable
    Object cancelDDA(@Body @NotNull DDaCancel body, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The query names contain dots and are sent exactly as written, for example
     * Sacado.CpfCnpj=value. The result is declared as a Collection rather than a List, so callers
     * should not rely on index access.
     */
    @GET("Z3R3LWRkYS1hcGkvdjEvYnVzY2Fy")
    @Nullable
    Object listDDaBillet(@Query("Sacado.CpfCnpj") @NotNull String cpfCnpj,
            @Query("Sacado.TipoPessoa") @NotNull String sacado,
            @Query("CodigoSistemaLegado") @NotNull String codigoSistemaLegado,
            @NotNull Continuation<? super Response<Collection<DDaInfoBillet>>> continuation);

    /**
     * getFavoredList, saveFavored and deleteFavored share one path string and differ only by verb
     * (GET, POST, DELETE).
     */
    @GET("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw..")
    @Nullable
    Object getFavoredList(@NotNull Continuation<? super Response<List<ContactResponse>>> continuation);

    /**
     * Fetches from a different path than getFavoredList but returns the same List<ContactResponse>
     * model.
     */
    @GET("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9oaXN0b3JpY28.")
    @Nullable
    Object getHistoricFavoredList(@NotNull Continuation<? super Response<List<ContactResponse>>> continuation);

    /**
     * The query names here are lower camel case (codigoColigada), while getInvestingStatements and
     * its neighbours use CodigoColigada. Names are sent exactly as written, so they must match
     * each endpoint.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUG9zaWNhby9jb25zb2xpZGFkYQ..")
    @Nullable
    Object getInvestments(@Query("codigoColigada") @NotNull String codigoColigada,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<ResponseGetInvestments>> continuation);

    /**
     * The query string lists numeroConta before codigoAgencia, in parameter order, filled from
     * accountNumber and agency respectively.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUG9zaWNhbw..")
    @Nullable
    Object getTorneMexList(@Query("numeroConta") @NotNull String accountNumber,
            @Query("codigoAgencia") @NotNull String agency,
            @NotNull Continuation<? super Response<List<GetTorneMexResponse>>> continuation);

    /**
     * The dates are plain Strings that go into the query unchanged, so the caller is responsible
     * for producing whatever format the server expects.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvZXh0cmF0by9hbmFsaXRpY28.")
    @Nullable
    Object getInvestingStatements(@Query("CodigoColigada") @NotNull String codigoColigada,
            @Query("CodigoAgencia") @NotNull String codigoAgencia, @Query("NumeroConta") @NotNull String numeroConta,
            @Query("DataInicial") @NotNull String dataInicial, @Query("DataFinal") @NotNull String dataFinal,
            @NotNull Continuation<? super Response<List<StatementResponse>>> continuation);

    /**
     * Takes the same three account fields as getInvestingStatements, but its date parameters are
     * named dataInicio and dataFim rather than DataInicial and DataFinal.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhbw..")
    @Nullable
    Object getTradingNotes(@Query("CodigoColigada") @NotNull String codigoColigada,
            @Query("CodigoAgencia") @NotNull String codigoAgencia, @Query("NumeroConta") @NotNull String numeroConta,
            @Query("dataInicio") @NotNull String dataInicio, @Query("dataFim") @NotNull String dataFim,
            @NotNull Continuation<? super Response<List<TradingNoteResponse>>> continuation);

    /**
     * Takes the same three account fields as getTradingNotes without the date range.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhby9jb25zb2xpZGFkYQ..")
    @Nullable
    Object getTradingNotesDates(@Query("CodigoColigada") @NotNull String codigoColigada,
            @Query("CodigoAgencia") @NotNull String codigoAgencia, @Query("NumeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<List<TradingNoteDateResponse>>> continuation);

    /**
     * NumeroNota is a primitive int, so it is always sent; zero goes out as NumeroNota=0 rather
     * than being omitted. Unlike its neighbours this call sends no CodigoAgencia.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhby9kYWRvcw..")
    @Nullable
    Object getReceiptRescue(@Query("CodigoColigada") @NotNull String codigoColigada,
            @Query("NumeroConta") @NotNull String numeroConta, @Query("dataInicio") @NotNull String dataInicio,
            @Query("dataFim") @NotNull String dataFim, @Query("NumeroNota") int numeroNota,
            @NotNull Continuation<? super Response<RescueReceiptResponse>> continuation);

    /**
     * ValorLiquido is a BigDecimal turned into text by its toString unless a converter factory
     * supplies a string converter. For example new BigDecimal("150.50") is sent as 150.50 with the
     * trailing zero kept, while a value built as 1E+3 is sent in that exponent form.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVzZ2F0ZS9TaW11bGFjYW8.")
    @Nullable
    Object getRescueSimulation(@Query("CodigoColigada") @NotNull String codigoColigada,
            @Query("CodigoAgencia") @NotNull String codigoAgencia,
            @Query("NumeroEstoque") @NotNull String numeroEstoque,
            @Query("CodigoCarteira") @NotNull String codigoCarteira,
            @Query("DataOperacao") @NotNull String dataOperacao,
            @Query("ValorLiquido") @NotNull BigDecimal valorLiquido,
            @Query("TipoOperacao") @NotNull String tipoOperacao,
            @NotNull Continuation<? super Response<RescueSimulationResponse>> continuation);

    /**
     * Posts a RescuePostRequest and returns RescuePostResponse. It is the write side of the rescue
     * simulation, whose parameters travel in a query instead.
     */
    @POST("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVzZ2F0ZQ..")
    @Nullable
    Object postRescue(@Body @NotNull RescuePostRequest rescuePostRequest,
            @NotNull Continuation<? super Response<RescuePostResponse>> continuation);

    /**
     * A GET with no parameters listing InvestmentProduct entries.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUHJvZHV0b3M.")
    @Nullable
    Object getInvestmentsProducts(@NotNull Continuation<? super Response<List<InvestmentProduct>>> continuation);

    /**
     * Posts a PostInvestmentRequest and returns PostInvestmentResponse.
     */
    @POST("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVuZGFGaXhh")
    @Nullable
    Object postRendaFixa(@Body @NotNull PostInvestmentRequest postInvestmentRequest,
            @NotNull Continuation<? super Response<PostInvestmentResponse>> continuation);

    /**
     * getScheduledInvestments and deleteScheduledInvestment share one path and select the action
     * by verb. The delete call identifies the entry through query parameters, not a body.
     */
    @GET("Z3R3LWludmVzdGltZW50by1hcGkvdjMvYWdlbmRhbWVudG8.")
    @Nullable
    Object getScheduledInvestments(@Query("NumeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<List<InvestSchedule>>> continuation);

    /**
     * numeroAgendamento is a primitive int and always present. NumeroConta must accompany it as a
     * second query parameter.
     */
    @DELETE("Z3R3LWludmVzdGltZW50by1hcGkvdjMvYWdlbmRhbWVudG8.")
    @Nullable
    Object deleteScheduledInvestment(@Query("numeroAgendamento") int numeroAgendamento,
            @Query("NumeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<DeleteScheduleResponse>> continuation);

    /**
     * Writes a favored entry to the same path that getFavoredList reads, returning only a status.
     */
    @POST("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw..")
    @Nullable
    Object saveFavored(@Body @NotNull SaveFavoredRequest requestFavored,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * A plain DELETE with the int id in the query string, for example ?id=7, on the shared favored
     * path.
     */
    @DELETE("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw..")
    @Nullable
    Object deleteFavored(@Query("id") int id, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * getPostalCode and getAddressViaCep each take one path segment but hit different paths and
     * map into different models, PostalCodeResponse and GetAddressResponse.
     */
    @GET("dXNlci1kaWdpdGFsLWFwaS92MS9lbmRlcmVjb3M./{sufix}")
    @Nullable
    Object getPostalCode(@Path("sufix") @NotNull String sufix,
            @NotNull Continuation<? super Response<PostalCodeResponse>> continuation);

    /**
     * The same single-segment pattern as getPostalCode, against another path and with its own
     * response model.
     */
    @GET("Z3R3LWNhcmQtYXBpL3YxL2VuZGVyZWNvcw../{sufix}")
    @Nullable
    Object getAddressViaCep(@Path("sufix") @NotNull String sufix,
            @NotNull Continuation<? super Response<GetAddressResponse>> continuation);

    /**
     * The id argument goes out as numeroMovimento and may be null. Retrofit then drops that
     * parameter, leaving only the account fields and the date range in the query.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvZXh0cmF0bw..")
    @Nullable
    Object getEntriesStatement(@Query("codigoColigada") @NotNull String codigoColigada,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @Query("numeroMovimento") @Nullable String id, @Query("dataInicio") @NotNull String dateStart,
            @Query("dataFim") @NotNull String dateEnd,
            @NotNull Continuation<? super Response<List<StatementEntriesItem>>> continuation);

    /**
     * Takes the three account identifiers as query parameters and returns a single AccountBalance.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvc2FsZG8.")
    @Nullable
    Object loadAccountBalance(@Query("codigoColigada") @NotNull String codigoColigada,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<AccountBalance>> continuation);

    /**
     * A GET with no parameters returning a list of AccountInfo.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29udGFzL3RpdHVsYXI.")
    @Nullable
    Object loadAccountInfo(@NotNull Continuation<? super Response<List<AccountInfo>>> continuation);

    /**
     * updateProfile, updateProfile4Digits and cadastralUpdate all send an EditProfileRequest, via
     * PATCH, PATCH and PUT on three paths. This one shares its path string with getClientProfile,
     * the GET that reads the profile back.
     */
    @PATCH("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NsaWVudGU.")
    @Nullable
    Object updateProfile(@Body @NotNull EditProfileRequest editProfileRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * A second PATCH with the same body type as updateProfile, on another path.
     */
    @PATCH("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL2NsaWVudGUvcHJvZmlsZQ..")
    @Nullable
    Object updateProfile4Digits(@Body @NotNull EditProfileRequest editProfileRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Sends the same EditProfileRequest with PUT instead of PATCH.
     */
    @PUT("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NsaWVudGUvYXR1YWxpemFjYW8tY2FkYXN0cmFs")
    @Nullable
    Object cadastralUpdate(@Body @NotNull EditProfileRequest editProfileRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * postAnswerQuiz and getQuiz share one path, separated by POST and GET.
     */
    @POST("Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9xdWVzdGlvbmFyaW8.")
    @Nullable
    Object postAnswerQuiz(@Body @NotNull SuitabilityProfileRequest suitabilityProfileRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The read side of the quiz path, returning SuitabilityQuestions.
     */
    @GET("Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9xdWVzdGlvbmFyaW8.")
    @Nullable
    Object getQuiz(@NotNull Continuation<? super Response<SuitabilityQuestions>> continuation);

    /**
     * Posts a QuizRequest, a different type from the SuitabilityProfileRequest that postAnswerQuiz
     * sends, and returns the computed profile model.
     */
    @POST("Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9jYWxjdWxhcGVyZmls")
    @Nullable
    Object calculateProfile(@Body @NotNull QuizRequest requestBody,
            @NotNull Continuation<? super Response<SuitabilityProfileResponse>> continuation);

    /**
     * A PUT with a RequirementSuitabilityModel body and a Unit result.
     */
    @PUT("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL2NsaWVudGUvY29tcGxlbWVudG8taW52ZXN0aWRvcg..")
    @Nullable
    Object putGenderMartial(@Body @NotNull RequirementSuitabilityModel body,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * getInvestorProfile and getSuitabilityStatus issue the same GET to the same path. The one
     * reply is parsed into two different models, InvestorProfileResponse here and
     * SuitabilityResponse below.
     */
    @GET("Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9wZXJmaWw.")
    @Nullable
    Object getInvestorProfile(@NotNull Continuation<? super Response<InvestorProfileResponse>> continuation);

    /**
     * Same request as getInvestorProfile, mapped into SuitabilityResponse.
     */
    @GET("Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9wZXJmaWw.")
    @Nullable
    Object getSuitabilityStatus(@NotNull Continuation<? super Response<SuitabilityResponse>> continuation);

    /**
     * Reads from the same path that updateProfile PATCHes.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NsaWVudGU.")
    @Nullable
    Object getClientProfile(@NotNull Continuation<? super Response<ProfileResponse>> continuation);

    /**
     * A GET with no parameters returning a list of ProductClient.
     */
    @GET("Z3R3LXByb2R1dG8tYXBpL3YxL0NsaWVudGVQcm9kdXRv")
    @Nullable
    Object loadProductClient(@NotNull Continuation<? super Response<List<ProductClient>>> continuation);

    /**
     * getReceiptsDetail and getScheduleReceipt reach this same path with one extra segment
     * appended, and each maps the reply into a different model.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29tcHJvdmFudGVz")
    @Nullable
    Object getReceipts(@Query("codigoAgencia") @NotNull String codigoAgencia,
            @Query("numeroConta") @NotNull String numeroConta, @Query("dataInicio") @NotNull String dataInicio,
            @Query("dataFim") @NotNull String dataFim,
            @NotNull Continuation<? super Response<List<ReceiptItemResponse>>> continuation);

    /**
     * Returns an untyped body, so callers inspect the status and the raw content.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXMvdmFsaWRhdGU.")
    @Nullable
    Object validateUserInfo(@Body @NotNull ValidateUserInfoRequest validateUserInfoRequest,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * dataInicio may be null, in which case Retrofit omits it and only the agency and account
     * follow the path segment. The path template is identical to getScheduleReceipt's.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29tcHJvdmFudGVz/{sufix}")
    @Nullable
    Object getReceiptsDetail(@Path("sufix") @NotNull String sufixDate,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @Query("dataInicio") @Nullable String dataInicio,
            @NotNull Continuation<? super Response<ComprovantInformationsResponse>> continuation);

    /**
     * anoBase is a String, so the year is sent exactly as the caller formats it.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2luZm9ybWUtcmVuZGltZW50bw..")
    @Nullable
    Object getReportIncome(@Query("anoBase") @NotNull String anoBase,
            @NotNull Continuation<? super Response<ReportIncomeResponse>> continuation);

    /**
     * Posts a GenerateBilletRequest and returns GenerateBilletResponse.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvYnJhbmNhL3RpdHVsby9wZGY.")
    @Nullable
    Object generateBillet(@Body @NotNull GenerateBilletRequest generateBilletRequest,
            @NotNull Continuation<? super Response<GenerateBilletResponse>> continuation);

    /**
     * validateOtpEditProfile and sendOtpEditProfile reuse the pix-key request types on their own
     * paths, and both return Unit instead of a response model.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvdmFsaWRhdGU.")
    @Nullable
    Object validateOtpEditProfile(@Body @NotNull OtpValidatePixKeyRequest body,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Uses the same body type as sendOTPKeyPix on another path, with only a status coming back.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvc2VuZA..")
    @Nullable
    Object sendOtpEditProfile(@Body @NotNull OtpSendRequestKeyPix body,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * tipo is optional and omitted when null. The end date goes out as dataFinal here, whereas
     * several other calls use dataFim.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8.")
    @Nullable
    Object getAllScheduledPayments(@Query("codigoColigada") @NotNull String codigoColigada,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @Query("dataInicio") @NotNull String dataInicio, @Query("dataFinal") @NotNull String dataFinal,
            @Query("tipo") @Nullable String tipo,
            @NotNull Continuation<? super Response<List<SchedulingResponse>>> continuation);

    /**
     * The caller supplies the value sent as the bureau-credito header. Nothing in this interface
     * adds it, so every credit call that declares the header needs it passed in.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9jY2Jz")
    @Nullable
    Object getCcbList(@Header("bureau-credito") @NotNull String anonymousTokenAPI,
            @NotNull Continuation<? super Response<List<CcbcreditModel>>> continuation);

    /**
     * Posts an EpvCreateSimulationRequest and returns EpvCreateSimulationResponse.
     */
    @POST("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zaW11bGFjYW8.")
    @Nullable
    Object postEpvSimulation(@Body @NotNull EpvCreateSimulationRequest epvCreateSimulationRequest,
            @NotNull Continuation<? super Response<EpvCreateSimulationResponse>> continuation);

    /**
     * The same path string as sendSmsEmail, but this declaration sends an EpvOtpRequest body and
     * discards the reply body.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvc2VuZA..")
    @Nullable
    Object sendOtp(@Body @NotNull EpvOtpRequest epvOtpRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts an EpvSignupRequest and returns only a status.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZXB2")
    @Nullable
    Object signUpEpv(@Body @NotNull EpvSignupRequest epvSignupRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts an EpvInfoRequest and returns EpvInfoResponse.
     */
    @POST("dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZXB2L3ZhbGlkYXRl")
    @Nullable
    Object validateEpvInfo(@Body @NotNull EpvInfoRequest epvInfoRequest,
            @NotNull Continuation<? super Response<EpvInfoResponse>> continuation);

    /**
     * Both query values are BigDecimals converted to text. valorFinanciado may be null, and is
     * then dropped from the query, so the endpoint gets only rendaMensalSalarioMinimo.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zaW11bGFjYW8vbGltaXRl")
    @Nullable
    Object getEpvLimits(@Query("rendaMensalSalarioMinimo") @NotNull BigDecimal rendaMensalSalarioMinimo,
            @Query("valorFinanciado") @Nullable BigDecimal valorFinanciado,
            @NotNull Continuation<? super Response<EpvOptionResponse>> continuation);

    /**
     * A GET with no query values. The bureau-credito header alone carries the caller-supplied
     * value.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9jb25zdWx0YXJvcGVyYWNhby9jb25zdWx0YXJvcGVyYWNvZXNwb3JjcGY.")
    @Nullable
    Object getOperations(@Header("bureau-credito") @NotNull String anonymousTokenAPI,
            @NotNull Continuation<? super Response<List<OperationModel>>> continuation);

    /**
     * getOperationBalance and getOperationParcels take the same two inputs, numeroOperacao in the
     * query and the bureau-credito header, and return different models.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zYWxkb3M.")
    @Nullable
    Object getOperationBalance(@Query("numeroOperacao") @NotNull String numeroOperacao,
            @Header("bureau-credito") @NotNull String anonymousTokenAPI,
            @NotNull Continuation<? super Response<OperationBalance>> continuation);

    /**
     * Same inputs as getOperationBalance, returning a list of OperationParcel.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9wYXJjZWxhcw..")
    @Nullable
    Object getOperationParcels(@Query("numeroOperacao") @NotNull String numeroOperacao,
            @Header("bureau-credito") @NotNull String anonymousTokenAPI,
            @NotNull Continuation<? super Response<List<OperationParcel>>> continuation);

    /**
     * The proposal number goes in the query and the bureau-credito header accompanies it. The
     * reply maps into a CcbDocument.
     */
    @GET("Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9mb3JtYWxpemFjYW9wcm9wb3N0YS9lbWlzc2FvZG9jdW1lbnRvcG9ycHJvcG9zdGE.")
    @Nullable
    Object getCcbFile64(@Query("numeroProposta") @NotNull String numeroProposta,
            @Header("bureau-credito") @NotNull String anonymousTokenAPI,
            @NotNull Continuation<? super Response<CcbDocument>> continuation);

    /**
     * postTerms and acceptTerms post different request types to separate paths, and both return
     * only a status.
     */
    @POST("dGVybW9zL3YxL2Fub255bW91cy9hY2NlcHQ.")
    @Nullable
    Object postTerms(@Body @NotNull TermsModelRequest termsModel,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Sends an AcceptTermsRequest body and returns Unit.
     */
    @POST("dGVybW9zL3YxL2FjY2VwdA..")
    @Nullable
    Object acceptTerms(@Body @NotNull AcceptTermsRequest acceptTermsRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The whole relative path comes from the caller through the {path} placeholder, so this one
     * method can fetch any terms document whose reply fits TermsModelResponse.
     */
    @GET("{path}")
    @Nullable
    Object getTerms(@Path("path") @NotNull String name,
            @NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Each fixed-path terms getter below returns the same TermsModelResponse. Only the path string
     * chooses which document comes back.
     */
    @GET("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvcmVzcG9uc2FiaWxpZGFkZS9sYXRlc3Q.")
    @Nullable
    Object getUpdateAddressTerms(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3ByaXZhY2lkYWRlL2xhdGVzdA..")
    @Nullable
    Object getTermsPrivacy(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvcGFjb3Rlcy1zZXJ2aWNvcy9sYXRlc3Q.")
    @Nullable
    Object getTermsServicePack(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3Rlcm1vcy1lLWNvbmRpY29lcy9sYXRlc3Q.")
    @Nullable
    Object getTermsUseAndConditionsAnonymous(
            @NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29uZGljb2VzLWdlcmFpcy9sYXRlc3Q.")
    @Nullable
    Object getTermsGeneralConditions(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2NvbnRhLXBhZ2FtZW50by9sYXRlc3Q.")
    @Nullable
    Object getTermsAccountPayment(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2F2aXNvLWRlLXByaXZhY2lkYWRlL2xhdGVzdA..")
    @Nullable
    Object getTermsPrivacyNotice(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Another fixed-path getter returning the shared TermsModelResponse model.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2NvbmRpY29lcy1nZXJhaXMvbGF0ZXN0")
    @Nullable
    Object getTermsGeneralAccount(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * The last of the fixed-path getters, returning the same TermsModelResponse.
     */
    @GET("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3Jlc3BvbnNhYmlsaWRhZGUvbGF0ZXN0")
    @Nullable
    Object getTermsResponsibility(@NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Returns a list of TermsPendingResponse rather than a single terms model.
     */
    @GET("dXNlci1kaWdpdGFsLWFwaS90ZXJtb3MvdjEvcHJvZHVjdC9tYXhpbWEtZGlnaXRhbC9wZW5kaW5n")
    @Nullable
    Object getTermsPending(@NotNull Continuation<? super Response<List<TermsPendingResponse>>> continuation);

    /**
     * Combines a path segment taken from sufix with a RegisterCreditCardRequest body in one POST.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9zYWx2YXI./{sufix}")
    @Nullable
    Object saveCreditCard(@Path("sufix") @NotNull String sufix,
            @Body @NotNull RegisterCreditCardRequest registerCreditCardRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * A GET with no parameters listing CreditCardResponse entries.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9saXN0YXItY2FydG9lcw..")
    @Nullable
    Object getCreditCards(@NotNull Continuation<? super Response<List<CreditCardResponse>>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9kZWxldGFy")
    @Nullable
    Object deleteCreditCard(@Body @NotNull DeleteCreditCardRequest deleteCreditCardRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Fills three path segments in the order sufix1, sufix2, sufix3. All are Strings, so their
     * order is not checked by types.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9kZWJpdG9z/{sufix1}/{sufix2}/{sufix3}")
    @Nullable
    Object getDebitsVehicle(@Path("sufix1") @NotNull String sufix1, @Path("sufix2") @NotNull String sufix2,
            @Path("sufix3") @NotNull String sufix3,
            @NotNull Continuation<? super Response<VehicleDetailResponse>> continuation);

    /**
     * One path segment selects the vehicles, and the reply comes wrapped in VehicleResponseWrapper
     * rather than a bare list.
     */
    @GET("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv/{sufix}")
    @Nullable
    Object getVehicles(@Path("sufix") @NotNull String sufix,
            @NotNull Continuation<? super Response<VehicleResponseWrapper>> continuation);

    /**
     * deleteVehicle and addNewVehicle share one path. The DELETE returns an untyped body while the
     * POST returns Unit.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv")
    @Nullable
    Object deleteVehicle(@Body @NotNull DeleteVehicle deleteVehicleRequest,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * Posts a VehicleRegisterModelRequest to the same path deleteVehicle uses.
     */
    @POST("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv")
    @Nullable
    Object addNewVehicle(@Body @NotNull VehicleRegisterModelRequest vehicleRegisterModelRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The reply maps into ClientResponse, the same model createNewUser returns.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvbGltaXRlL2FsdGVyYXI.")
    @Nullable
    Object postChangeLimit(@Body @NotNull ChangeLimitRequest changeLimitRequest,
            @NotNull Continuation<? super Response<ClientResponse>> continuation);

    /**
     * A GET with no parameters returning CardAddressResponse.
     */
    @GET("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BZGRyZXNz")
    @Nullable
    Object getDebitAddress(@NotNull Continuation<? super Response<CardAddressResponse>> continuation);

    /**
     * Posts a DebitRequest and returns DebitResponse.
     */
    @POST("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9EZWJpdFJlcXVlc3Q.")
    @Nullable
    Object postRequestDebit(@Body @NotNull DebitRequest debitRequest,
            @NotNull Continuation<? super Response<DebitResponse>> continuation);

    /**
     * cancelInternalTransfer is overloaded: both versions send a DELETE with a body to the same
     * path. Java and Kotlin pick the version from the static argument type, so a bare null
     * argument is ambiguous and does not compile.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vdHJhbnNmZXJlbmNpYUludGVybmE.")
    @Nullable
    Object cancelInternalTransfer(@Body @NotNull CancelTransferModel cancelTransferModel,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Same path as the overload above, but it sends a CancelSchedulingRequest and returns an
     * untyped body.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vdHJhbnNmZXJlbmNpYUludGVybmE.")
    @Nullable
    Object cancelInternalTransfer(@Body @NotNull CancelSchedulingRequest cancelSchedulingRequest,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * cancelTedSchedule and cancelTransferTED share one path. They differ in body type,
     * CancelSchedulingRequest versus CancelTransferModel, and in result type, Object versus Unit.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vdGVk")
    @Nullable
    Object cancelTedSchedule(@Body @NotNull CancelSchedulingRequest cancelSchedulingRequest,
            @NotNull Continuation<? super Response<Object>> continuation);

    /**
     * A body-carrying DELETE with a CancelPayment body and a Unit result.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vcGFnYW1lbnRvRGViaXRv")
    @Nullable
    Object cancelPayment(@Body @NotNull CancelPayment cancelPayment,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * A body-carrying DELETE with a CancelDocTransfer body and a Unit result.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vZG9j")
    @Nullable
    Object cancelTransferDOC(@Body @NotNull CancelDocTransfer cancelDocTransfer,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The TED cancel path again, this time sending a CancelTransferModel.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8vdGVk")
    @Nullable
    Object cancelTransferTED(@Body @NotNull CancelTransferModel cancelTransferModel,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Cancels through a PUT with a body rather than a DELETE. The parameter is named
     * cancelSchedulingRequest but its type is CancelPix.
     */
    @PUT("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vY2FuY2VsYV9wZ3RvX2FnZW5kYWRv")
    @Nullable
    Object putCancelPix(@Body @NotNull CancelPix cancelSchedulingRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * ddd is a primitive int written in decimal, for example ddd=11, and it is always present.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3JlY2FyZ2Evb3BlcmFkb3Jh")
    @Nullable
    Object getOperatorsList(@Query("ddd") int ddd,
            @NotNull Continuation<? super Response<List<RechargeOperator>>> continuation);

    /**
     * Both ids are primitive ints and are always sent, in the order ddd then operadoraId.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3JlY2FyZ2Evb3BlcmFkb3JhL3ZhbG9yZXM.")
    @Nullable
    Object getRechargeValues(@Query("ddd") int ddd, @Query("operadoraId") int operadoraId,
            @NotNull Continuation<? super Response<List<RechargeValue>>> continuation);

    /**
     * Posts a RechargeRequest and returns only a status.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3JlY2FyZ2E.")
    @Nullable
    Object postRecharge(@Body @NotNull RechargeRequest rechargeRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * getServicePacks returns the list and getServicePackActually a single ServicePackResponse, on
     * two different paths.
     */
    @GET("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9saXN0YWdlbS1wYWNvdGVzLWFwcA..")
    @Nullable
    Object getServicePacks(@NotNull Continuation<? super Response<List<ServicePackResponse>>> continuation);

    /**
     * Returns one ServicePackResponse rather than a list.
     */
    @GET("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9wYWNvdGUtYXR1YWwtY2xpZW50ZQ..")
    @Nullable
    Object getServicePackActually(@NotNull Continuation<? super Response<ServicePackResponse>> continuation);

    /**
     * A PUT whose only input is a query parameter, so Retrofit sends an empty body with it.
     */
    @PUT("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9tdWRhbmNhLXBhY290ZS1jbGllbnRl")
    @Nullable
    Object putServicePack(@Query("idPacoteNovoAtivar") int idPacoteNovoAtivar,
            @NotNull Continuation<? super Response<Object>> continuation);

    @POST("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZQ..")
    @Nullable
    Object addServicePack(@Query("idPacote") int idPacote,
            @NotNull Continuation<? super Response<TermsModelResponse>> continuation);

    /**
     * Uses POST to fetch a list, because the PixScheduleRequest filter travels in the body.
     */
    @POST("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vbGlzdGFfcGd0b3NfYWdlbmRhZG9z")
    @Nullable
    Object getPixSchedules(@Body @NotNull PixScheduleRequest body,
            @NotNull Continuation<? super Response<List<PixScheduleModel>>> continuation);

    /**
     * The sufix argument selects the entry in the path, and the reply reuses
     * ComprovantInformationsResponse.
     */
    @GET("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vcGFnYW1lbnRvX2FnZW5kYWRv/{sufix}")
    @Nullable
    Object getScheduleComprovant(@Path("sufix") @NotNull String sufix,
            @NotNull Continuation<? super Response<ComprovantInformationsResponse>> continuation);

    /**
     * Same path template as getReceiptsDetail. This call always sends no dataInicio and maps the
     * reply into SchedulingReceiptResponse instead.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29tcHJvdmFudGVz/{sufix}")
    @Nullable
    Object getScheduleReceipt(@Path("sufix") @NotNull String sufix,
            @Query("codigoAgencia") @NotNull String codigoAgencia, @Query("numeroConta") @NotNull String numeroConta,
            @NotNull Continuation<? super Response<SchedulingReceiptResponse>> continuation);

    /**
     * loadBoletoLinhaDigitavel and loadBoletoCodigoBarras hit the same GET path with the same two
     * nullable queries, declared in opposite order. Passing one value and null for the other
     * leaves only that parameter in the URL.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3BhZ2FtZW50by9ib2xldG8.")
    @Nullable
    Object loadBoletoLinhaDigitavel(@Query("linhaDigitavel") @Nullable String linhaDigitavel,
            @Query("codigoBarras") @Nullable String codigoBarras,
            @NotNull Continuation<? super Response<RenneViaResponse>> continuation);

    /**
     * Declares its parameters in the reverse order of loadBoletoLinhaDigitavel, so when both are
     * non-null the query string lists codigoBarras first.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3BhZ2FtZW50by9ib2xldG8.")
    @Nullable
    Object loadBoletoCodigoBarras(@Query("codigoBarras") @Nullable String codigoBarras,
            @Query("linhaDigitavel") @Nullable String linhaDigitavel,
            @NotNull Continuation<? super Response<RenneViaResponse>> continuation);

    /**
     * Same pattern as the boleto pair, against the convenio path. The response model is
     * RenneViaInsuranceResponse.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9jb252ZW5pbw..")
    @Nullable
    Object loadConvenioLinhaDigitavel(@Query("linhaDigitavel") @Nullable String linhaDigitavel,
            @Query("codigoBarras") @Nullable String codigoBarras,
            @NotNull Continuation<? super Response<RenneViaInsuranceResponse>> continuation);

    /**
     * Paired with loadConvenioLinhaDigitavel. This path string is also the one
     * postPayBilletInsurance POSTs to.
     */
    @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9jb252ZW5pbw..")
    @Nullable
    Object loadConvenioCodigoBarras(@Query("codigoBarras") @Nullable String codigoBarras,
            @Query("linhaDigitavel") @Nullable String linhaDigitavel,
            @NotNull Continuation<? super Response<RenneViaInsuranceResponse>> continuation);

    /**
     * This POST path string differs from the boleto GET path above, so the lookup and the payment
     * reach different paths.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9ib2xldG8.")
    @Nullable
    Object postPayBillet(@Body @NotNull PayBilletRequest body,
            @NotNull Continuation<? super Response<PaymentConfirmationResponse>> continuation);

    /**
     * Shares its path with the two convenio lookups. Here the POST carries a
     * PayBilletInsuranceRequest and returns PaymentConfirmationConvenioResponse.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9jb252ZW5pbw..")
    @Nullable
    Object postPayBilletInsurance(@Body @NotNull PayBilletInsuranceRequest body,
            @NotNull Continuation<? super Response<PaymentConfirmationConvenioResponse>> continuation);

    /**
     * Posts a PostJudicialBlockRequest and returns JudicialBlockResponse.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYmxvcXVlaW9qdWRpY2lhbA..")
    @Nullable
    Object postJudicialBlock(@Body @NotNull PostJudicialBlockRequest body,
            @NotNull Continuation<? super Response<JudicialBlockResponse>> continuation);

    /**
     * Posts a PaymentCreditCardRequest and returns PaymentStatusResponse, on a path separate from
     * the vehicle debit lookup.
     */
    @POST("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0bw..")
    @Nullable
    Object payDebtsVehicle(@Body @NotNull PaymentCreditCardRequest body,
            @NotNull Continuation<? super Response<PaymentStatusResponse>> continuation);
}
