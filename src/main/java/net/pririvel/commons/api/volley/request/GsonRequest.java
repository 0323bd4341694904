/*
 * Volley calls getHeaders and getBody when it sends the request, then calls parseNetworkResponse
 * on a worker thread, then deliverResponse on the main thread with the parsed object.
 * parseNetworkResponse fills the inherited statusCode, responseHeader and body fields before it
 * parses. Because of that order, these fields are set even when parsing fails.
 */
package net.pririvel.commons.api.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Sends the request model as a JSON body and parses the JSON response into T, with the same
 * snake_case Gson as the Retrofit services.
 */
public class GsonRequest<V, T> extends BaseTypeRequest<V, T> {

    /**
     * Lenient mode, so slightly malformed JSON is still read. Field names are mapped from
     * camelCase to snake_case, for example accessToken becomes access_token.
     */
    private static final Gson GSON = new GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private final Class<V> requestClass;
    private final Class<T> responseClass;
    private final Map<String, String> headers;
    private final V model;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<V> requestClass, Class<T> responseClass,
                       Map<String, String> headers, V model, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestClass = requestClass;
        this.responseClass = responseClass;
        this.headers = headers;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Passing requestClass makes Gson write the model by its declared type rather than its
        // runtime class. The bytes are UTF-8, which matches the charset declared in
        // getBodyContentType.
        return GSON.toJson(model, requestClass).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        statusCode = response.statusCode;
        responseHeader = response.headers;
        try {
            // Decodes the body with the charset named in the Content-Type header, and falls back
            // to UTF-8 when no charset is named.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(GSON.fromJson(body, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A decoding or JSON syntax failure becomes a ParseError, which Volley hands to the
            // error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs only after a successful parse; listener must be non-null here.
        listener.onResponse(response);
    }
}
