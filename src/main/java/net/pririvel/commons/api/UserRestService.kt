/*
 * Declares the Retrofit endpoints the app calls: each method POSTs its request object as the body
 * to a path resolved against the Retrofit base URL and returns an RxJava Observable of the mapped
 * response type. Callers get an implementation from Retrofit.create and subscribe to run a call;
 * the methods share no state and need no call order. Several paths are bound more than once with
 * different request or response types, so one server endpoint can be read through more than one
 * model.
 */
package net.pririvel.commons.api

import io.reactivex.Observable

import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.ChangePasswordRequest
import net.pririvel.commons.api.request.ForgotPasswordRequest
import net.pririvel.commons.api.request.GetDriverListByNodeRequest
import net.pririvel.commons.api.request.GetLinesRequest
import net.pririvel.commons.api.request.GetLinesServiceRequest
import net.pririvel.commons.api.request.GetLocationRequest
import net.pririvel.commons.api.request.HelpApiRequest
import net.pririvel.commons.api.request.LoginRequest
import net.pririvel.commons.api.request.MyTicketRequest
import net.pririvel.commons.api.request.NewsListRequest
import net.pririvel.commons.api.request.RegisterRequest
import net.pririvel.commons.api.request.ResendOTPRequest
import net.pririvel.commons.api.request.TicketListRequest
import net.pririvel.commons.api.request.UpdateHelpRequest
import net.pririvel.commons.api.request.UpdateRequestRequest
import net.pririvel.commons.api.request.UpdateTokenRequest
import net.pririvel.commons.api.request.UpdateUserRequest
import net.pririvel.commons.api.request.UserAddRequestRequest
import net.pririvel.commons.api.request.UserCheckPromotionRequest
import net.pririvel.commons.api.request.VerifyCodeRequest
import net.pririvel.commons.api.response.AddRequestResponse
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.DriverListOfNodeResponse
import net.pririvel.commons.api.response.JuridicalListResponse
import net.pririvel.commons.api.response.LinesListResponse
import net.pririvel.commons.api.response.LinesListServiceResponse
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.api.response.PromotionResponse
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.api.response.SettingIndexResponse
import net.pririvel.commons.api.response.StationListResponse
import net.pririvel.commons.api.response.TicketListResponse
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.api.response.VerifyResponse

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface UserRestService {
    @POST("api/members/login")
    fun login(@Body loginRequest: LoginRequest): Observable<UserInfoResponse>

    /**
     * Shares api/trips/getlines with getListLinesForService; both post to the same path, but here
     * the body comes from GetLinesRequest and the reply is parsed as LinesListResponse.
     */
    @POST("api/trips/getlines")
    fun getListLines(@Body request: GetLinesRequest): Observable<LinesListResponse>

    @POST("api/trips/getlines")
    fun getListLinesForService(@Body request: GetLinesServiceRequest): Observable<LinesListServiceResponse>

    /**
     * Same path as getHelpRequest; the same HelpApiRequest body is parsed as JuridicalListResponse
     * here and as NewsListResponse there.
     */
    @POST("api/news/gethelp")
    fun getJuridicalRequest(@Body request: HelpApiRequest): Observable<JuridicalListResponse>

    @POST("api/news/listnews")
    fun getReasonList(@Body request: NewsListRequest): Observable<NewsListResponse>

    @POST("api/news/gethelp")
    fun getHelpRequest(@Body request: HelpApiRequest): Observable<NewsListResponse>

    /**
     * Takes the same MyTicketRequest type as getRequest, though the two post to different paths.
     */
    @POST("api/news/listhelp")
    fun getHelpTicketRequest(@Body request: MyTicketRequest): Observable<NewsListResponse>

    @POST("api/request/updatehelp")
    fun updateHelpRequest(@Body request: UpdateHelpRequest): Observable<NewsListResponse>

    @POST("api/stations/getlocation")
    fun getLocationList(@Body request: GetLocationRequest): Observable<StationListResponse>

    @POST("api/request/addrequest")
    fun addRequest(@Body request: UserAddRequestRequest): Observable<AddRequestResponse>

    @POST("api/request/updaterequest")
    fun updateRequest(@Body request: UpdateRequestRequest): Observable<CommonResponse>

    @POST("api/request/getrequest")
    fun getRequest(@Body request: MyTicketRequest): Observable<RequestListResponse>

    @POST("api/request/myticket")
    fun getMyTicket(@Body request: TicketListRequest): Observable<TicketListResponse>

    @POST("api/setting/index")
    fun settingIndex(@Body request: BaseApiRequest): Observable<SettingIndexResponse>

    @POST("api/members/register")
    fun register(@Body request: RegisterRequest): Observable<CommonResponse>

    @POST("api/promotion/check")
    fun getPromotion(@Body request: UserCheckPromotionRequest): Observable<PromotionResponse>

    @POST("api/members/verify")
    fun verifyUser(@Body request: VerifyCodeRequest): Observable<VerifyResponse>

    @POST("api/members/resendotp")
    fun resendOTPUser(@Body request: ResendOTPRequest): Observable<CommonResponse>

    /**
     * Posts the same VerifyCodeRequest type as verifyUser but to the forgot-password verify path,
     * and reads a UserInfoResponse instead of a VerifyResponse.
     */
    @POST("api/members/verifyforgotpass")
    fun verifyForgotPasswordUser(@Body request: VerifyCodeRequest): Observable<UserInfoResponse>

    @POST("api/members/userinfor")
    fun userInfo(@Body request: BaseApiRequest): Observable<UserInfoResponse>

    @POST("api/members/logout")
    fun logOut(@Body request: BaseApiRequest): Observable<CommonResponse>

    @POST("api/members/updateuser")
    fun updateUserInfo(@Body request: UpdateUserRequest): Observable<UserInfoResponse>

    @POST("api/members/changepassword")
    fun changePassword(@Body request: ChangePasswordRequest): Observable<CommonResponse>

    @POST("api/members/forgotpassword")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Observable<CommonResponse>

    /**
     * Uses the apidrv path prefix rather than api, while still resolving against the same base
     * URL.
     */
    @POST("apidrv/members/updatetoken")
    fun updateToken(@Body request: UpdateTokenRequest): Observable<CommonResponse>

    @POST
    @Headers("Authorization-Token:OAuth access_token=\"YOUR_ACCESS_TOKEN\"")
    fun getDriversByNodeId(@Body request: GetDriverListByNodeRequest, @Url url: String? = "http://drivers.example:9002/api/driver/getDriversByIdList"): Observable<DriverListOfNodeResponse>
}
