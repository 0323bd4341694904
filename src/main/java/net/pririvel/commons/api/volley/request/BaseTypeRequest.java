package net.pririvel.commons.api.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * A Volley request that keeps the raw body, headers and HTTP status of its response, so the
 * caller can hand them on with the parsed object. V is the request model, T the parsed response.
 */
public abstract class BaseTypeRequest<V, T> extends Request<T> {

    /**
     * Set during parseNetworkResponse on a Volley worker thread; until then body is null and
     * statusCode 0.
     */
    public String body;
    public Map<String, String> responseHeader;
    public int statusCode;

    public BaseTypeRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
