package instabug.async;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One request to the bug-reporting backend. The target is a path under the SDK's base URL
 * ("/bugs") or a full URL. GET requests carry their parameters in the query; other requests carry
 * them as a JSON body, or as form fields beside the file of a multipart request.
 */
public class HttpRequest {

    /** Told the outcome of a request: the response, or the error that stopped it. */
    public interface RequestCallback<T, E> {
        void onSucceeded(T response);

        void onFailed(E error);

        /** The device had no connection, so the request was not sent. */
        default void onOffline() {
        }
    }

    private final String target;
    private final String method;
    private final List<NameValuePair> parameters;
    private final List<NameValuePair> headers;
    private final JSONObject jsonBody;
    private final FilePart fileToUpload;
    private final RequestToken requestToken;
    private final boolean encrypted;
    private final int retries;

    private HttpRequest(HttpRequestBuilder builder) {
        this.target = builder.target;
        this.method = builder.method;
        this.parameters = Collections.unmodifiableList(new ArrayList<>(builder.parameters));
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.jsonBody = builder.jsonBody;
        this.fileToUpload = builder.fileToUpload;
        this.requestToken = builder.requestToken;
        this.encrypted = builder.encrypted;
        this.retries = builder.retries;
    }

    /** The path or full URL the request was built with. */
    public String path() {
        return target;
    }

    public String getEndpoint() {
        return target;
    }

    public String getMethod() {
        return method;
    }

    public List<NameValuePair> getParameters() {
        return parameters;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public FilePart getFileToUpload() {
        return fileToUpload;
    }

    public boolean isMultipart() {
        return fileToUpload != null;
    }

    public RequestToken getRequestToken() {
        return requestToken;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getRetries() {
        return retries;
    }

    /**
     * The JSON body: the given JSON object (copied) with every parameter put on top of it.
     */
    public JSONObject getRequestBody() {
        JSONObject body;
        try {
            body = jsonBody == null ? new JSONObject() : new JSONObject(jsonBody.toString());
            for (NameValuePair parameter : parameters) {
                body.put(parameter.getKey(), parameter.getValue());
            }
        } catch (JSONException e) {
            body = new JSONObject();
        }
        return body;
    }

    /** A builder holding everything this request holds, to change some of it. */
    public HttpRequestBuilder builder() {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .url(target)
                .method(method)
                .jsonBody(jsonBody)
                .fileToUpload(fileToUpload)
                .setRequestToken(requestToken)
                .setEncrypted(encrypted)
                .retries(retries);
        builder.parameters.addAll(parameters);
        builder.headers.addAll(headers);
        return builder;
    }

    @Override
    public String toString() {
        return method + " " + target;
    }

    public static class HttpRequestBuilder {
        private String target;
        private String method = "GET";
        private final List<NameValuePair> parameters = new ArrayList<>();
        private final List<NameValuePair> headers = new ArrayList<>();
        private JSONObject jsonBody;
        private FilePart fileToUpload;
        private RequestToken requestToken;
        private boolean encrypted = true;
        private int retries;

        /** A path under the base URL, or a full URL. */
        public HttpRequestBuilder url(String url) {
            this.target = url;
            return this;
        }

        public HttpRequestBuilder endpoint(String endpoint) {
            this.target = endpoint;
            return this;
        }

        public HttpRequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder addParameter(NameValuePair parameter) {
            if (parameter != null) parameters.add(parameter);
            return this;
        }

        public HttpRequestBuilder addHeader(NameValuePair header) {
            if (header != null) headers.add(header);
            return this;
        }

        public HttpRequestBuilder jsonBody(JSONObject body) {
            this.jsonBody = body;
            return this;
        }

        public HttpRequestBuilder fileToUpload(FilePart filePart) {
            this.fileToUpload = filePart;
            return this;
        }

        public HttpRequestBuilder requestToken(RequestToken token) {
            this.requestToken = token;
            return this;
        }

        public HttpRequestBuilder setRequestToken(RequestToken token) {
            this.requestToken = token;
            return this;
        }

        public HttpRequestBuilder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        /** How many times a failed send is tried again. */
        public HttpRequestBuilder retries(int retries) {
            this.retries = retries;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
