/*
 * Fetches report categories from the "/application_categories" endpoint and caches them through
 * MaskingKeyDefaults. performFetch first checks shouldFetch, which compares the current locale
 * with the last stored one and checks whether a day has passed since the stored fetch time. If a
 * fetch is due, the work runs on the "CORE" background executor and then goes through the
 * debouncer before the GET request is built. A successful response records the fetch time and
 * locale, then stores or clears the categories. resetFetchState zeroes the stored time and resets
 * the debouncer.
 */
package app.bugreport;

import android.content.Context;
import android.text.format.DateUtils;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TaskDebouncer;
import com.instabug.library.util.TimeUtils;

import instabug.async.HttpRequest;
import instabug.async.NameValuePair;

import bugsettings.MaskingKeyDefaults;

import org.json.JSONArray;
import org.json.JSONException;

import app.device.info.AppContextHolder;
import app.device.info.BackgroundTask;

import app.platform.LocaleUtils;
import app.platform.Logger;

import app.di3.ServiceLocator;

public class ReportCategoriesManager extends BackgroundTask {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one network manager
     * and one debouncer.
     */
    private static ReportCategoriesManager instance;
    private final NetworkManager networkManager;
    private final TaskDebouncer debouncer;

    private ReportCategoriesManager() {
        networkManager = ServiceLocator.createNetworkManager();
        debouncer = ServiceLocator.createTaskDebouncer();
    }

    /**
     * Returns the locale string from LocaleUtils, or null when no context is held. A null value
     * skips the locale comparison in shouldFetch, and fetchCategoriesIfPossible then refuses to
     * send the request.
     */
    private static String getAppIdentifier() {
        final Context context = AppContextHolder.getContext();
        return context != null ? LocaleUtils.getLocale(context) : null;
    }

    private static void storeCategories(String categories) {
        MaskingKeyDefaults.getInstance().setReportCategories(categories);
    }

    static void storeLastFetchTime(long lastFetchTime) {
        MaskingKeyDefaults.getInstance().setLastCategoriesFetchTime(lastFetchTime);
    }

    public static synchronized ReportCategoriesManager getInstance() {
        if (instance == null) {
            instance = new ReportCategoriesManager();
        }
        return instance;
    }

    public static long getLastFetchTime() {
        return MaskingKeyDefaults.getInstance().getLastCategoriesFetchTime();
    }

    /**
     * Example: a current locale of "de" with "en" stored returns true at once. When the locales
     * match, only the elapsed-day check on getLastFetchTime decides.
     */
    private static boolean shouldFetch(String locale) {
        final String currentLocale = ServiceLocator.getDefaultSettings().getLastLocale();
        return (locale != null && !locale.equals(currentLocale)) || TimeUtils.hasXHoursPassed(getLastFetchTime(), DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public void performFetch() {
        final String locale = getAppIdentifier();

        if (shouldFetch(locale)) {
            executeInBackground("CORE", () -> scheduleFetch(locale));
        }
    }

    private void scheduleFetch(String locale) {
        // Repeated performFetch calls close together collapse into fewer requests through the
        // shared debouncer.
        debouncer.debounce(() -> fetchCategoriesIfPossible(locale));
    }

    private void fetchCategoriesIfPossible(String locale) {
        // Context and locale are checked again here, because the context may have become null
        // between scheduling and running.
        if (AppContextHolder.getContext() != null && locale != null) {
            final String TAG = "IBG-BR";
            // Exceptions thrown while building or sending the request are only logged, so a failed
            // fetch never reaches the background caller.
            try {
                requestReportCategories(locale);
            } catch (Exception e) {
                Logger.error(TAG, "Error occurred while getting report categories", e);
            }
        } else {
            Logger.debug("IBG-BR", "Context was null while getting report categories");
        }
    }

    private void requestReportCategories(String locale) {
        final String TAG = "IBG-BR";
        Logger.debug(TAG, "Getting report categories for this application");

        final HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .endpoint("/application_categories")
                .method("GET")
                .addParameter(new NameValuePair("locale", locale))
                .setEncrypted(false)
                .build();

        networkManager.doRequest("CORE", 1, request, new HttpRequest.RequestCallback() {
            @Override
            public void onRequestSucceeded(Object result) {
                RequestResponse response = (RequestResponse) result;
                Logger.debug(TAG, "getReportCategories request Succeeded, Response code: " + response.getResponseCode());
                Logger.verbose(TAG, "getReportCategories request Succeeded, Response body: " + response.getResponseBody());

                // Time and locale are recorded for any success callback, even when the body is
                // null or not valid JSON. Because of this, shouldFetch stays false for the same
                // locale until the day check passes.
                storeLastFetchTime(System.currentTimeMillis());

                ServiceLocator.getDefaultSettings().setLastLocale(locale);

                String responseBody = (String) response.getResponseBody();

                if (responseBody != null) {
                    try {
                        JSONArray jsonCategories = new JSONArray(responseBody);
                        // An empty array stores null, which clears categories kept from an earlier
                        // fetch. A non-empty array is stored as the raw response string.
                        if (jsonCategories.length() == 0) {
                            storeCategories(null);
                        } else {
                            storeCategories(responseBody);
                        }
                    } catch (JSONException e) {
                        // On a parse error the previously stored categories are kept.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(Object error) {
                Logger.error(TAG, "getReportCategories request got error", (Throwable) error);
            }
        });
    }

    /**
     * Zeroing the stored time and clearing the debouncer's last run removes what blocked the next
     * performFetch. The locale check is not affected.
     */
    public void resetFetchState() {
        storeLastFetchTime(0);
        debouncer.resetLastRun();
    }

}
