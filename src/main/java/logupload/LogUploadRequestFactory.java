/*
 * Builds the POST request that uploads one log file to a fixed SDK-logs URL. The request carries
 * the file, the app token as a parameter and as the token provider, and a Basic Authorization
 * header. basicAuthHeader Base64-encodes "applicationId:platform" in UTF-8 with no line wrapping,
 * using the text "null" for missing values.
 */
package logupload;

import android.util.Base64;

import instabug.async.FilePart;
import instabug.async.HttpRequest;
import instabug.async.NameValuePair;

import java.io.File;

class LogUploadRequestFactory {

    HttpRequest buildUploadRequest(File file, String platform, String applicationId, String token) {
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .url("https://api.instabug.com/sdklogs/upload")
                .requestType(2)
                .method("POST")
                .tokenProvider(() -> token)
                .fileToUpload(new FilePart("log_file", file.getName(), file.getAbsolutePath(), "file"))
                .addParameter(new NameValuePair("app_token", token))
                .addHeader(new NameValuePair("Authorization", basicAuthHeader(platform, applicationId)))
                .build();
        return httpRequest;
    }

    /**
     * For applicationId "app" and platform "android" it encodes "app:android", giving "Basic
     * YXBwOmFuZHJvaWQ=".
     */
    String basicAuthHeader(String platform, String applicationId) {
        try {
            if (platform == null) {
                platform = "null";
            }
            if (applicationId == null) {
                applicationId = "null";
            }
            return "Basic " + Base64.encodeToString(applicationId.concat(":").concat(platform).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is. The
        // RuntimeException return type only lets callers write "throw rethrow(t)"; the method
        // never returns.
        throw (T) thrown;
    }
}
