/*
 * Declares the driver server's endpoints for Retrofit, which builds the implementation from these
 * annotations; each method ties one path to one request model and one response type. Several calls
 * share a request model, such as BaseApiRequest for calls that send nothing beyond the base
 * fields. Several paths share a response shape, so the same parsing applies to them. Nothing is
 * sent until the returned Observable is subscribed, and each new subscription sends the request
 * again.
 */
package net.pririvel.commons.api

import io.reactivex.Observable

import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.ChangePasswordRequest
import net.pririvel.commons.api.request.CompleteRequestRequest
import net.pririvel.commons.api.request.CreateNodeRequest
import net.pririvel.commons.api.request.EditNodeRequest
import net.pririvel.commons.api.request.ForgotPasswordRequest
import net.pririvel.commons.api.request.GetLocationRequest
import net.pririvel.commons.api.request.HelpApiRequest
import net.pririvel.commons.api.request.HistoryRequest
import net.pririvel.commons.api.request.IncomeDayRequest
import net.pririvel.commons.api.request.IncomeDetailRequest
import net.pririvel.commons.api.request.IncomeRequest
import net.pririvel.commons.api.request.ListWeekRequest
import net.pririvel.commons.api.request.LoginRequest
import net.pririvel.commons.api.request.NewsListRequest
import net.pririvel.commons.api.request.RegisterDriverRequest
import net.pririvel.commons.api.request.RemindApiRequest
import net.pririvel.commons.api.request.RequestDetailRequest
import net.pririvel.commons.api.request.RequestListRequest
import net.pririvel.commons.api.request.ResendOTPRequest
import net.pririvel.commons.api.request.UpdateDriverInfoRequest
import net.pririvel.commons.api.request.UpdateImageRegisterRequest
import net.pririvel.commons.api.request.UpdateNodeRequest
import net.pririvel.commons.api.request.UpdatePhoneRequest
import net.pririvel.commons.api.request.UpdateRequestRequest
import net.pririvel.commons.api.request.UpdateTokenRequest
import net.pririvel.commons.api.request.VerifyCodeRequest
import net.pririvel.commons.api.request.VerifyPhoneRequest
import net.pririvel.commons.api.response.AddFriendResponse
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.CreateNodeResponse
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.DriverUpdateRequestResponse
import net.pririvel.commons.api.response.EditNodeResponse
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.api.response.IncomeDayResponse
import net.pririvel.commons.api.response.IncomeDetailResponse
import net.pririvel.commons.api.response.IncomeResponse
import net.pririvel.commons.api.response.IncomeWeekListResponse
import net.pririvel.commons.api.response.JuridicalListResponse
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.api.response.NodeListResponse
import net.pririvel.commons.api.response.RequestDetailResponse
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.api.response.StationListResponse
import net.pririvel.commons.api.response.TxtRegisterResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.api.response.UpdatePhoneResponse
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.api.response.VerifyResponse
import net.pririvel.commons.api.response.VersionDriverResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints for the driver app, all under the apidrv prefix; every call is a POST with a
 * JSON body (the token, where needed, travels in the body as access_token) and emits one response
 * through an RxJava Observable.
 */
interface DriverRestService {
    /**
     * Answers in the UserInfoResponse shape that verifyForgotPasswordDriver also uses, so both
     * results can go through the same handling of the signed-in user.
     */
    @POST("apidrv/members/login")
    fun login(@Body request: LoginRequest): Observable<UserInfoResponse>

    /**
     * Takes only the base request, and the version comes back as one data object rather than a
     * list.
     */
    @POST("apidrv/setting/version")
    fun checkUpdate(@Body request: BaseApiRequest): Observable<VersionDriverResponse>

    /**
     * Answered with CommonResponse, so only status and message report the outcome and no data is
     * typed.
     */
    @POST("apidrv/members/forgotpassword")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Observable<CommonResponse>

    @POST("apidrv/members/changepassword")
    fun changePasswordDriver(@Body request: ChangePasswordRequest): Observable<CommonResponse>

    @POST("apidrv/members/resendotp")
    fun resendOTPDriver(@Body request: ResendOTPRequest): Observable<CommonResponse>

    /**
     * verifyDriver and verifyForgotPasswordDriver send the same VerifyCodeRequest to different
     * paths and get different shapes back: VerifyResponse here, and UserInfoResponse on the
     * forgot-password path.
     */
    @POST("apidrv/members/verify")
    fun verifyDriver(@Body request: VerifyCodeRequest): Observable<VerifyResponse>

    @POST("apidrv/members/verifyforgotpass")
    fun verifyForgotPasswordDriver(@Body request: VerifyCodeRequest): Observable<UserInfoResponse>

    /**
     * verifyPhoneriver, driverInfo and updateDrive all answer with DriverInfoResponse, so each
     * result can be read as the driver profile in the same way.
     */
    @POST("apidrv/members/verifyphone")
    fun verifyPhoneriver(@Body request: VerifyPhoneRequest): Observable<DriverInfoResponse>

    @POST("apidrv/members/register")
    fun register(@Body request: RegisterDriverRequest): Observable<CommonResponse>

    /**
     * The only call without a request object: the POST goes out with an empty body.
     */
    @POST("apidrv/setting/txtregister")
    fun getTxtRegister(): Observable<TxtRegisterResponse>

    @POST("apidrv/members/updatetoken")
    fun updateToken(@Body request: UpdateTokenRequest): Observable<CommonResponse>

    @POST("apidrv/members/userinfor")
    fun driverInfo(@Body request: BaseApiRequest): Observable<DriverInfoResponse>

    @POST("apidrv/members/logout")
    fun logout(@Body request: BaseApiRequest): Observable<CommonResponse>

    @POST("apidrv/members/updateimage")
    fun updateImage(@Body request: UpdateImageRegisterRequest): Observable<UpdateImageRegisterResponse>

    @POST("apidrv/members/updatedriver")
    fun updateDrive(@Body request: UpdateDriverInfoRequest): Observable<DriverInfoResponse>

    /**
     * Gets the status-only UpdatePhoneResponse rather than DriverInfoResponse, so no profile comes
     * back from this call.
     */
    @POST("apidrv/members/updatephone")
    fun updatePhone(@Body request: UpdatePhoneRequest): Observable<UpdatePhoneResponse>

    @POST("apidrv/members/listpaper")
    fun getListPaper(@Body request: BaseApiRequest): Observable<ListPaperResponse>

    /**
     * getNodeList, createNode, editNode and updateNode are the trip calls; only getNodeList
     * returns data, while the other three answer with status-only shapes.
     */
    @POST("apidrv/node/list")
    fun getNodeList(@Body request: BaseApiRequest): Observable<NodeListResponse>

    @POST("apidrv/node/create")
    fun createNode(@Body request: CreateNodeRequest): Observable<CreateNodeResponse>

    @POST("apidrv/node/edit")
    fun editNode(@Body request: EditNodeRequest): Observable<EditNodeResponse>

    @POST("apidrv/node/update")
    fun updateNode(@Body request: UpdateNodeRequest): Observable<CommonResponse>

    /**
     * Returns regions with their stations, not a single location, despite the method name.
     */
    @POST("apidrv/stations/getlocation")
    fun getDriverLocation(@Body request: GetLocationRequest): Observable<StationListResponse>

    @POST("apidrv/request/getrequest")
    fun getRequestList(@Body request: RequestListRequest): Observable<RequestListResponse>

    @POST("apidrv/request/detail")
    fun getRequestDetail(@Body request: RequestDetailRequest): Observable<RequestDetailResponse>

    /**
     * Returns DriverUpdateRequestResponse data, while completeRequest gets only a status-only
     * CommonResponse.
     */
    @POST("apidrv/request/updaterequest")
    fun updateRequest(@Body request: UpdateRequestRequest): Observable<DriverUpdateRequestResponse>

    @POST("apidrv/request/complete")
    fun completeRequest(@Body request: CompleteRequestRequest): Observable<CommonResponse>

    /**
     * getHelp, getHelpRequest and getHelpRequestJuridical share one path; the request's opt (or
     * type and id) picks the content, and the juridical variant parses it as JuridicalListResponse.
     */
    @POST("apidrv/news/gethelp")
    fun getHelp(@Body request: NewsListRequest): Observable<NewsListResponse>

    /**
     * Uses the same NewsListRequest and NewsListResponse as getHelp but a different path, so only
     * the path decides which list is returned.
     */
    @POST("apidrv/news/listnews")
    fun getNewsList(@Body request: NewsListRequest): Observable<NewsListResponse>

    @POST("apidrv/news/gethelp")
    fun getHelpRequest(@Body request: HelpApiRequest): Observable<NewsListResponse>

    @POST("apidrv/news/gethelp")
    fun getHelpRequestJuridical(@Body request: HelpApiRequest): Observable<JuridicalListResponse>

    /**
     * One path and one response type serve both trip history rows and revenue rows.
     */
    @POST("apidrv/request/history")
    fun getHistoryAndRevenue(@Body request: HistoryRequest): Observable<HistoryResponse>

    /**
     * getIncome and getCurrentIncome share IncomeResponse; getIncome sends an IncomeRequest, while
     * getCurrentIncome sends only the base request.
     */
    @POST("apidrv/income/week")
    fun getIncome(@Body request: IncomeRequest): Observable<IncomeResponse>

    @POST("apidrv/income/currentweek")
    fun getCurrentIncome(@Body request: BaseApiRequest): Observable<IncomeResponse>

    @POST("apidrv/income/day")
    fun getIncomeDay(@Body request: IncomeDayRequest): Observable<IncomeDayResponse>

    @POST("apidrv/income/detail")
    fun getIncomeDetailRequest(@Body request: IncomeDetailRequest): Observable<IncomeDetailResponse>

    @POST("apidrv/income/listweek")
    fun getListWeek(@Body request: ListWeekRequest): Observable<IncomeWeekListResponse>

    /**
     * The invite data comes back as one object rather than a list.
     */
    @POST("apidrv/members/friends")
    fun getDataAddFriend(@Body request: BaseApiRequest): Observable<AddFriendResponse>

    /**
     * Returns CommonResponse, so success is read from the status alone.
     */
    @POST("apidrv/members/remind")
    fun getRemind(@Body request: RemindApiRequest): Observable<CommonResponse>
}
