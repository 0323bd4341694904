package net.pririvel.commons.api.volley.response;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * What a finished request hands to its listeners: the parsed object (null on failure), the raw
 * body, headers and HTTP status, and the error (null on success).
 */
public class Response<T> {

    public final T responseObject;
    public final String rawResponseBody;
    public final Map<String, String> responseHeaders;
    public final int statusCode;
    /**
     * Null on success. Test this rather than responseObject, which is also null after a success
     * whose body is JSON null.
     */
    public final VolleyError volleyError;

    public Response(T responseObject, String rawResponseBody, Map<String, String> responseHeaders,
                    int statusCode, VolleyError volleyError) {
        this.responseObject = responseObject;
        this.rawResponseBody = rawResponseBody;
        this.responseHeaders = responseHeaders;
        this.statusCode = statusCode;
        this.volleyError = volleyError;
    }
}
