package com.instabug.library.networkv2;

/** The backend answered a request with an error status (4xx or 5xx, other than 429). */
public class RequestException extends RuntimeException {
    private final int responseCode;
    private final String responseBody;

    public RequestException(int responseCode, String responseBody) {
        super("Request got error with response code:" + responseCode);
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
