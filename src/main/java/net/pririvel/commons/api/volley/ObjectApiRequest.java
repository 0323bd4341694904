/*
 * Sends requests whose body and response are converted with Gson. executeRequest builds a
 * GsonRequest from the subclass's method, URL, classes, headers and model, attaches the base
 * listeners and retry policy, and adds it to the shared queue.
 */
package net.pririvel.commons.api.volley;

import net.pririvel.commons.BaseApplication;
import net.pririvel.commons.api.volley.callback.OnFailListener;
import net.pririvel.commons.api.volley.callback.OnSuccessListener;
import net.pririvel.commons.api.volley.request.BaseTypeRequest;
import net.pririvel.commons.api.volley.request.GsonRequest;
import net.pririvel.commons.util.NetworkUtils;

public abstract class ObjectApiRequest<V, T> extends BaseApiRequest<V, T> implements OnSuccessListener<T>, OnFailListener {

	@Override
	protected BaseTypeRequest executeRequest() {
		String requestUrl = createRequestUrl();
		// Assigned to baseTypeRequest before queuing, so any callback can read it when building
		// the response object.
		baseTypeRequest = new GsonRequest<V, T>(getMethod(), requestUrl, getRequestClass(), getResponseClass(),
				handleRequestHeaders(), getRequestModel(), getListener(), getErrorListener());
		baseTypeRequest.setRetryPolicy(getDefaultRetryPolicy());
		NetworkUtils.getInstance(BaseApplication.getInstance()).addToRequestQueue(baseTypeRequest);
		return baseTypeRequest;
	}
	
}
