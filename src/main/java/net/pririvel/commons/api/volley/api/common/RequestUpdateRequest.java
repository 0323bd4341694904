/*
 * Posts an UpdateRequestRequest and reports the outcome to a single ApiObjectCallback. On success
 * the callback gets the parsed CommonResponse with a null error; on failure it gets a null
 * response with the VolleyError. landingType chooses the endpoint path, and the body and response
 * types are fixed to these two model classes.
 */
package net.pririvel.commons.api.volley.api.common;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import net.pririvel.commons.api.request.UpdateRequestRequest;
import net.pririvel.commons.api.response.CommonResponse;
import net.pririvel.commons.api.volley.WrapperObjectApiRequest;
import net.pririvel.commons.api.volley.callback.ApiObjectCallback;

public class RequestUpdateRequest extends WrapperObjectApiRequest<UpdateRequestRequest, CommonResponse> {
 
    private int landingType; //0 uses the api endpoint, otherwise apidrv
    private UpdateRequestRequest updateRequestRequest;
    /**
     * May be null, in which case both success and failure are dropped.
     */
    private ApiObjectCallback<CommonResponse> callback;
 
    public RequestUpdateRequest(int landingType, UpdateRequestRequest updateRequestRequest, ApiObjectCallback<CommonResponse> callback) {
        this.callback = callback;
        this.updateRequestRequest = updateRequestRequest;
        this.landingType = landingType;
    }
 
    @Override
    public void onRequestSuccess(CommonResponse responseObject) {
        if (callback != null)
            callback.onResponse(responseObject, null);
    }
 
    @Override
    public void onRequestError(VolleyError error, String errorMessage) {
        if (callback != null)
            callback.onResponse(null, error);
    }
 
    @Override
    public String getRequestURL() {
        if (landingType == 0)
            return "api/request/updaterequest";
        else
            return "apidrv/request/updaterequest";
    }
 
    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }
 
    @Override
    public Class<UpdateRequestRequest> getRequestClass() {
        return UpdateRequestRequest.class;
    }
 
    @Override
    public UpdateRequestRequest getRequestModel() {
        return updateRequestRequest;
    }
 
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
