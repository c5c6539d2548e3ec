/*
 * Holds the mutable state of one network request record behind the NetworkLog accessors. Nearly
 * every setter assigns its field directly, so fields keep their defaults until a caller sets them.
 * Two setters apply rules instead: setTotalDuration keeps the largest value it has been given, and
 * setDataLength turns values outside 0 to 4294967295 into null. toString renders a chosen subset
 * of fields as text. No method is synchronized and no field is volatile, so a record shared
 * between threads needs outside locking.
 */
package app.network.log;

import java.util.Map;

public class NetworkLogImpl implements NetworkLog {

    /**
     * -1 marks a record that setId has not yet been called on; setId accepts any value, including
     * -1 itself.
     */
    private long id = -1;
    private Long startTime;
    /**
     * Time fields are boxed so null can mean not recorded, and no setter checks one time against
     * another.
     */
    private Long endTime = null;
    private Long responseTime = null;
    private Long requestTime = null;

    private String url;
    private String method;

    private String requestHeaders;
    private String responseHeaders;
    private String requestContentType;
    private String responseContentType;
    private String errorMessage;

    private String mimeType = null;

    /**
     * responseCode and statusCode are separate fields with separate setters; both default to 0,
     * and setting one leaves the other unchanged.
     */
    private int responseCode;
    private long requestBodySize;
    private long responseBodySize;

    private String requestBody;
    private String responseBody;
    private String sessionId;
    /**
     * sent and complete start false and successful starts null, so a new record reads as unsent,
     * incomplete and of unknown outcome.
     */
    private boolean sent = false;
    private Long dataLength = null;
    private boolean complete;
    private Boolean successful = null;
    private int statusCode;
    private String userAgent;
    private String networkCarrier;
    private String protocol;
    private String networkType;
    private String host;
    /**
     * Starts at 0 and can only grow through setTotalDuration.
     */
    private long totalDuration;

    private String remoteAddress = null;
    /**
     * Null until setAttributes is called; the map is held by reference, so the object passed in is
     * the one getAttributes returns and changes made through either are seen by both.
     */
    private Map attributes = null;
    private String stackTrace=null;

    @Override
    public void setSent(boolean sent)
    {
        this.sent = sent;
    }

    @Override
    public void setRequestTime(Long stopTime)
    {
        this.requestTime = stopTime;
    }

    @Override
    public long getRequestBodySize() {
        return requestBodySize;
    }

    @Override
    public void setResponseTime(Long stopTime)
    {
        this.responseTime = stopTime;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public long getResponseBodySize() {
        return responseBodySize;
    }

    @Override
    public void setUrl(String networkLogUrl)
    {
        this.url = networkLogUrl;
    }

    @Override
    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }

    @Override
    public Long getStartTime()
    {
        return startTime;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void setRequestBodySize(long requestBodySize) {
        this.requestBodySize = requestBodySize;
    }

    @Override
    public void setResponseBodySize(long responseBodySize) {
        this.responseBodySize = responseBodySize;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public String getRequestContentType() {
        return requestContentType;
    }

    @Override
    public Long getDataLength() {
        return dataLength;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    @Override
    public void setRemoteAddress(String remoteAddress)
    {
        this.remoteAddress = remoteAddress;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public Boolean getSuccessful() {
        return successful;
    }

    @Override
    public boolean isSent() {
        return sent;
    }

    @Override
    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public String getResponseContentType()
    {
        return responseContentType;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    @Override
    public String getStackTrace() {
        return stackTrace;
    }

    @Override
    public void setRequestContentType(String contentType)
    {
        this.requestContentType = contentType;
    }

    @Override
    public void setRequestHeaders(String headers)
    {
        this.requestHeaders = headers;
    }

    @Override
    public void setId(long id)
    {
        this.id = id;
    }

    @Override
    public Map getAttributes()
    {
        return attributes;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getRequestHeaders()
    {
        return requestHeaders;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public void setEndTime(Long time)
    {
        this.endTime = time;
    }

    @Override
    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    @Override
    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }

    @Override
    public void setResponseHeaders(String responseHeaders)
    {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public Long getEndTime()
    {
        return endTime;
    }

    @Override
    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void setStartTime(Long startTime)
    {
        this.startTime = startTime;
    }

    @Override
    public String getNetworkCarrier() {
        return networkCarrier;
    }

    @Override
    public Long getRequestTime() {
        return requestTime;
    }

    @Override
    public void setHost(String host)
    {
        this.host = host;
    }

    @Override
    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    @Override
    public void setNetworkCarrier(String networkCarrier) {
        this.networkCarrier = networkCarrier;
    }

    @Override
    public String toString() {
        // Only startTime appears among the times, and id, host, protocol, statusCode and the
        // network fields are left out. String fields are wrapped in single quotes, so a null
        // prints as 'null', while sessionId is printed unquoted after "= ".
        return "APMNetworkLog{" +
                "startTime=" + startTime +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", responseHeaders='" + responseHeaders + '\'' +
                ", requestContentType='" + requestContentType + '\'' +
                ", responseContentType='" + responseContentType + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", totalDuration=" + totalDuration +
                ", responseCode=" + responseCode +
                ", requestBodySize=" + requestBodySize +
                ", responseBodySize=" + responseBodySize +
                ", requestBody='" + requestBody + '\'' +
                ", responseBody='" + responseBody + '\'' +
                ", sessionId= " + sessionId  +
                '}';
    }

    @Override
    public void setTotalDuration(long totalDuration) {
        // Keeps a running maximum: with 0 stored, 250 stores 250 and a later 100 leaves 250, so
        // the value can never be lowered or reset to 0. Because the field starts at 0 and only
        // grows, negative inputs are always ignored.
        if (totalDuration > this.totalDuration) this.totalDuration = totalDuration;
    }

    @Override
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setResponseContentType(String responseContentType)
    {
        this.responseContentType = responseContentType;
    }

    @Override
    public void setAttributes(Map attributes)
    {
        this.attributes = attributes;
    }

    @Override
    public Long getResponseTime()
    {
        return responseTime;
    }

    @Override
    public void setDataLength(Long dataLength)
    {
        // Null is stored as given and reads back as no known length.
        if (dataLength == null) {
            this.dataLength = dataLength;
        }
        else if (dataLength >= 0L && dataLength <= 4294967295L) {
            this.dataLength = dataLength;
        }
        else {
            // An out-of-range value clears any earlier valid length instead of leaving the old
            // number in place.
            this.dataLength = null;
        }
    }

}
