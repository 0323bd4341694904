/*
 * Runs one API call through Volley. execute first runs the prerequisite check, then the subclass's
 * executeRequest builds and queues the request and stores it in baseTypeRequest. Volley answers
 * through the listeners from getListener and getErrorListener, which lead to handleRequestSuccess
 * or handleErrorResponse. There the result is wrapped with the raw body, headers and status read
 * back from baseTypeRequest and passed to the registered OnSuccessListener or OnFailListener.
 * Subclasses supply the URL, method, body model and request and response classes.
 */
package net.pririvel.commons.api.volley;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.pririvel.commons.api.response.CommonResponse;
import net.pririvel.commons.api.volley.callback.OnFailListener;
import net.pririvel.commons.api.volley.callback.OnSuccessListener;
import net.pririvel.commons.api.volley.request.BaseTypeRequest;
import net.pririvel.commons.api.volley.request.PrerequisiteHandler;
import net.pririvel.commons.util.NetworkUtils;

import timber.log.Timber;

public abstract class BaseApiRequest<V, T> {
	
	public static final int API_REQUEST_TIMEOUT_MILLISECONDS = 5000;
	/**
	 * Checked at the start of each execute; when the check fails, its prerequisiteError is the
	 * value that reaches onPrerequisiteFail.
	 */
	public PrerequisiteHandler prerequisiteHandler = new PrerequisiteHandler();
	
	/**
	 * Set by the subclass in executeRequest. createResponseObject reads its body, responseHeader
	 * and statusCode, so it must be assigned before Volley can deliver a result.
	 */
	protected BaseTypeRequest<V, T> baseTypeRequest;
	/**
	 * Either listener may stay null; the matching handler then drops the outcome without notifying
	 * anyone.
	 */
	protected OnFailListener onFailListener;
	protected OnSuccessListener<T> onSuccessListener;
	
	protected void setListener(OnFailListener onFailListener, OnSuccessListener<T> onSuccessListener) {
		this.setOnFailListener(onFailListener);
		this.setOnSuccessListener(onSuccessListener);
	}
	
	protected void setOnFailListener(OnFailListener onFailListener) {
		this.onFailListener = onFailListener;
	}
	
	protected void setOnSuccessListener(OnSuccessListener<T> onSuccessListener) {
		this.onSuccessListener = onSuccessListener;
	}
	
	/**
	 * Returns the queued request, or null when the prerequisite check fails. In that case no
	 * request is built and the failure goes only to onPrerequisiteFail.
	 */
	public BaseTypeRequest execute() {
		if (checkRequestCondition()) {
			return executeRequest();
		}
		return null;
	}
	
	protected boolean checkRequestCondition() {
		if (!prerequisiteHandler.check()) {
			handleErrorResponse(prerequisiteHandler.prerequisiteError, true);
			return false;
		}
		return true;
	}
	
	protected Response.Listener<T> getListener() {
		return new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				Timber.i("");
				handleRequestSuccess(response);
			}
		};
	}
	
	protected Response.ErrorListener getErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Timber.i("");
				handleErrorResponse(error, false);
			}
		};
	}
	
	protected String createRequestUrl() {
		return getRequestURL();
	}
	
	/**
	 * Volley grows the timeout by the multiplier on each retry: the first attempt waits 5000 ms,
	 * then the single retry waits 5000 + 5000 × 1.0 = 10000 ms.
	 */
	protected RetryPolicy getDefaultRetryPolicy() {
		return new DefaultRetryPolicy(API_REQUEST_TIMEOUT_MILLISECONDS, 1, 1.0f);
	}
	
	/**
	 * getRequestHeaders is called twice, so the logged map and the map handed to the request are
	 * separate instances. An override should return the same content each time for the log to
	 * match what is sent.
	 */
	protected Map<String, String> handleRequestHeaders() {
		NetworkUtils.logHeaders(getRequestHeaders());
		return getRequestHeaders();
	}
	
	public Map<String, String> getRequestHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Safari/537.36");
		return headers;
	}
	
	protected void handleRequestSuccess(T responseObject) {
		// fire success listener
		if (onSuccessListener != null) {
			onSuccessListener.onSuccess(baseTypeRequest, createResponseObject(responseObject, null));
		}
	}
	
	protected void handleRequestError(VolleyError volleyError) {
		if (onFailListener != null) {
			onFailListener.onFail(baseTypeRequest, createResponseObject(null, volleyError));
		}
	}
	
	/**
	 * This runs before executeRequest, so the request passed is whatever baseTypeRequest held
	 * before this call.
	 */
	protected void handlePrerequisiteError(VolleyError volleyError) {
		if (onFailListener != null) {
			onFailListener.onPrerequisiteFail(baseTypeRequest, volleyError);
		}
	}
	
	/**
	 * On success the error is null, and on failure the parsed object is null, so receivers tell
	 * the two apart by which field is set. Body, headers and status come from the request either
	 * way.
	 */
	protected net.pririvel.commons.api.volley.response.Response<T> createResponseObject(T responseObject, VolleyError volleyError) {
		String rawResponseBody = baseTypeRequest.body;
		Map<String, String> responseHeaders = baseTypeRequest.responseHeader;
		int statusCode = baseTypeRequest.statusCode;
		return new net.pririvel.commons.api.volley.response.Response<T>(responseObject, rawResponseBody, responseHeaders, statusCode, volleyError);
	}
	
	/**
	 * The string returned by getErrorResponseMessage is not kept here, so the call only logs the
	 * decoded message before the fail listener runs.
	 */
	protected void handleErrorResponse(VolleyError volleyError, boolean prerequisiteError) {
		if (prerequisiteError) {
			handlePrerequisiteError(volleyError);
		} else {
			getErrorResponseMessage(volleyError);
			handleRequestError(volleyError);
		}
	}
	
	protected abstract BaseTypeRequest executeRequest();
	
	public abstract String getRequestURL();
	
	public abstract V getRequestModel();
	
	public abstract Class<T> getResponseClass();
	
	public abstract Class<V> getRequestClass();
	
	public abstract int getMethod();
	
	/**
	 * Tries to read the error body as a CommonResponse and uses its mess value when it is not
	 * empty. If the text is not JSON of that shape, parsing throws, the exception is logged and
	 * the raw text is kept.
	 */
	public static String getErrorResponseMessage(VolleyError volleyError) {
		String errorMessage = NetworkUtils.getErrorMessage(volleyError);
		Timber.e("API " + errorMessage);
		try {
			CommonResponse commonResponse = new Gson().fromJson(errorMessage, CommonResponse.class);
			if (!TextUtils.isEmpty(commonResponse.getMess())) {
				errorMessage = commonResponse.getMess();
			}
		} catch (Exception exception) {
			Timber.e("API not a json error message: " + errorMessage);
		}
		// errorType only feeds the log line. It holds the response headers when a network response
		// with headers exists, and otherwise the error class name, such as TimeoutError.
		String errorType = volleyError.networkResponse != null
				&& volleyError.networkResponse.headers != null
				? volleyError.networkResponse.headers.toString() : volleyError.getClass().getSimpleName();
		// An empty message falls back to the exception's own message, which Throwable allows to be
		// null.
		if (errorMessage.isEmpty()) {
			errorMessage = volleyError.getMessage();
		}
		Timber.e("API error: " + errorMessage + "  " + errorType);
		return errorMessage;
	}
}
