/*
 * Builds the HTTP requests for announcements, sends them through a shared NetworkManager and turns
 * each raw RequestResponse into a simpler callback value. submitAnnouncement posts one
 * announcement's data to a path built from its id and sends the request with
 * doRequestOnSameThread. fetchAnnouncements issues a GET for a locale, queued under the
 * "ANNOUNCEMENTS" label, and hands the parsed JSON body to the caller. Both methods use the
 * NetworkManager held by the one lazily created instance.
 */
package announcements;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;

import model.Announcement;

import instabug.async.HttpRequest;
import instabug.async.NameValuePair;

import org.json.JSONException;
import org.json.JSONObject;

import util.DeviceState;
import app.platform.Logger;

public class AnnouncementApi {

    private static AnnouncementApi instance;
    private final NetworkManager networkManager = new NetworkManager();

    private AnnouncementApi() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnnouncementApi getInstance() {
        if (instance == null) {
            instance = new AnnouncementApi();
        }

        return instance;
    }

    public void submitAnnouncement(Context context, final Announcement announcement, final HttpRequest.RequestCallback callback) {
        Logger.logVerbose("IBG-Surveys", "submitting announcement");
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder()
                .method("POST")
                .endpoint("/announcements/:announcement_id/v2/responses"
                        .replaceAll(":announcement_id", String.valueOf(announcement.getId())));

        // Device state read from the context and the announcement's fields go onto the builder
        // here, before build() produces the request.
        AnnouncementRequestParams.fill(httpRequestBuilder, DeviceState.fromContext(context), announcement);
        networkManager.doRequestOnSameThread(1, httpRequestBuilder.build(), new HttpRequest.RequestCallback() {
            @Override
            public void onSucceeded(Object response) {
                handleResponse((RequestResponse) response);
            }

            @Override
            public void onFailed(Object e) {
                handleError((Throwable) e);
            }

            public void handleResponse(RequestResponse response) {
                Logger.logDebug("IBG-Surveys", "submittingAnnouncementRequest succeeded, Response code: " + response.getResponseCode());
                Logger.logVerbose("IBG-Surveys", "submittingAnnouncementRequest Response body: " + (response.getResponseBody() != null ? response.getResponseBody() : "body is null"));
                // Only status 200 counts as success. Any other code, such as 201, makes the caller
                // receive onSucceeded(false) followed by onFailed, in that order.
                if (response.getResponseCode() == 200) {
                    callback.onSucceeded(true);
                } else {
                    callback.onSucceeded(false);
                    callback.onFailed(new Throwable("submittingAnnouncementRequest got error with response code:" + response.getResponseCode()));
                }
            }

            // Transport failures are logged and passed to the caller unchanged.
            public void handleError(Throwable error) {
                Logger.logException("IBG-Surveys", "submittingAnnouncementRequest got error: " + error.getMessage(), error);
                callback.onFailed(error);
            }
        });
    }

    public void fetchAnnouncements(String locale, final HttpRequest.RequestCallback callback) {
        Logger.logDebug("IBG-Surveys", "fetching announcements");
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .endpoint("/announcements/v2")
                .method("GET")
                .addParameter(new NameValuePair("locale", locale))
                .addHeader(new NameValuePair("Accept", "application/vnd.instabug.v2"))
                .addHeader(new NameValuePair("version", "2"))
                .build();

        networkManager.doRequest("ANNOUNCEMENTS", 1, httpRequest, new HttpRequest.RequestCallback() {
            @Override
            public void onSucceeded(Object response) {
                handleResponse((RequestResponse) response);
            }

            @Override
            public void onFailed(Object e) {
                handleError((Throwable) e);
            }

            public void handleResponse(RequestResponse response) {
                Logger.logDebug("IBG-Surveys", "fetchingAnnouncementsRequest succeeded, Response code: " + response.getResponseCode());
                Logger.logVerbose("IBG-Surveys", "Response: " + response);
                if (response.getResponseCode() == 200) {
                    try {
                        // A 200 reply with no body still succeeds, giving the caller an empty
                        // JSONObject. The body is cast to String, and text that is not valid JSON
                        // ends in onFailed with the JSONException.
                        if (response.getResponseBody() != null) {
                            callback.onSucceeded(new JSONObject((String) response.getResponseBody()));
                        } else {
                            callback.onSucceeded(new JSONObject());
                        }
                    } catch (JSONException e) {
                        Logger.logException("IBG-Surveys", "submittingAnnouncementRequest got JSONException: " + e.getMessage(), e);
                        callback.onFailed(e);
                    }
                } else {
                    // Non-200 replies go only to onFailed here, unlike the submit path, which also
                    // calls onSucceeded(false).
                    callback.onFailed(new Throwable("Fetching Announcements got error with response code:" + response.getResponseCode()));
                }
            }

            public void handleError(Throwable error) {
                Logger.logException("IBG-Surveys", "fetchingAnnouncementsRequest got error: " + error.getMessage(), error);
                callback.onFailed(error);
            }
        });
    }
}
