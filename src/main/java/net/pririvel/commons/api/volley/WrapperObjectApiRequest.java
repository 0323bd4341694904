package net.pririvel.commons.api.volley;

import com.android.volley.VolleyError;

import net.pririvel.commons.BaseApplication;
import net.pririvel.commons.api.volley.request.BaseTypeRequest;
import net.pririvel.commons.api.volley.response.Response;

/**
 * An ObjectApiRequest that listens to itself and reduces the outcome to onRequestSuccess with the
 * parsed object or onRequestError with the error and its message. getRequestURL() is relative to
 * the app's base URL.
 */
public abstract class WrapperObjectApiRequest<V, T> extends ObjectApiRequest<V, T> {

    public WrapperObjectApiRequest() {
        // Registered as both listeners, so subclasses only implement onRequestSuccess and
        // onRequestError.
        setListener(this, this);
    }

    public abstract void onRequestSuccess(T responseObject);

    public abstract void onRequestError(VolleyError error, String errorMessage);

    @Override
    protected String createRequestUrl() {
        // Plain concatenation: the base URL ends with a slash, so getRequestURL() must not start
        // with one.
        return BaseApplication.getInstance().getBaseUrl() + getRequestURL();
    }

    @Override
    public void onSuccess(BaseTypeRequest request, Response<T> response) {
        onRequestSuccess(response.responseObject);
    }

    @Override
    public void onFail(BaseTypeRequest request, Response response) {
        onRequestError(response.volleyError, getErrorResponseMessage(response.volleyError));
    }

    @Override
    public void onPrerequisiteFail(BaseTypeRequest request, VolleyError volleyError) {
        // The error may be null here, and then so is the message.
        onRequestError(volleyError, volleyError == null ? null : volleyError.getMessage());
    }
}
