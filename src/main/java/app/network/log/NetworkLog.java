/*
 * Declares paired read and write accessors for one network request record. They cover where it
 * went (url, method, host, protocol, remote address), what was exchanged (headers, content types,
 * body sizes, mime type, data length), how it ended (response and status codes, success, error
 * message, stack trace) and when (start, request, response and end times, total duration). The
 * interface holds no rules of its own, so any clamping or checking of values lives in the
 * implementing class. Boxed Long and Boolean returns let a value stay unset as null.
 */
package app.network.log;

import java.util.Map;

public interface NetworkLog {
    String getNetworkCarrier();

    Long getStartTime();

    String getUrl();

    String getMethod();

    String getHost();

    String getNetworkType();

    String getErrorMessage();

    boolean isComplete();

    long getRequestBodySize();

    long getResponseBodySize();

    void setErrorMessage(String errorMessage);

    void setNetworkCarrier(String networkCarrier);

    void setRequestHeaders(String requestHeaders);

    void setDataLength(Long dataLength);

    Long getResponseTime();

    void setUrl(String url);

    void setSent(boolean sent);

    String getRequestContentType();

    String getRequestHeaders();

    String getRemoteAddress();

    void setStartTime(Long startTime);

    String getResponseContentType();

    /**
     * Raw Map type: keys and values are untyped, so callers must cast what they read.
     */
    Map getAttributes();

    void setAttributes(Map attributes);

    void setMethod(String method);

    long getId();

    void setComplete(boolean complete);

    void setNetworkType(String networkType);

    long getTotalDuration();

    void setRequestBodySize(long requestBodySize);

    void setStackTrace(String stackTrace);

    void setResponseBodySize(long responseBodySize);

    void setUserAgent(String userAgent);

    void setResponseTime(Long responseTime);

    void setHost(String host);

    void setRequestContentType(String requestContentType);

    void setTotalDuration(long totalDuration);

    void setId(long id);

    void setMimeType(String mimeType);

    String getResponseHeaders();

    Long getDataLength();

    void setEndTime(Long endTime);

    boolean isSent();

    int getResponseCode();

    void setRemoteAddress(String remoteAddress);

    /**
     * Boolean rather than boolean, so null can mean the outcome is not yet known, alongside true
     * and false.
     */
    Boolean getSuccessful();

    void setResponseContentType(String responseContentType);

    String getStackTrace();

    String getUserAgent();

    void setResponseCode(int responseCode);

    void setResponseHeaders(String responseHeaders);

    void setProtocol(String protocol);

    Long getEndTime();

    String getProtocol();

    void setStatusCode(int statusCode);

    String getMimeType();

    int getStatusCode();

    void setSuccessful(Boolean successful);

    void setRequestTime(Long requestTime);

    Long getRequestTime();

}
