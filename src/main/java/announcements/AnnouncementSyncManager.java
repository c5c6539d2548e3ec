/*
 * Sends locally stored announcements that are waiting to be uploaded, on a background task queued
 * under "ANNOUNCEMENTS". start enqueues a runnable that reads the application context and calls
 * submitPending. submitPending loads the ready announcements from Announcements. When NetworkState
 * says to skip sync, it marks them all synced without any request; otherwise it submits each one
 * through AnnouncementApi. A success callback marks that announcement SYNCED, clears its events
 * and saves it, while errors are only logged.
 */
package announcements;

import android.content.Context;

import app.announcement.Announcements;
import app.device.info.AppContextHolder;
import app.device.info.BackgroundTask;
import app.platform.Logger;

import model.Announcement;

import instabug.async.HttpRequest;

import java.util.List;

import sync.SyncState;

import state.NetworkState;

public class AnnouncementSyncManager extends BackgroundTask {

    private static AnnouncementSyncManager instance;

    private AnnouncementSyncManager() {
    }

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized AnnouncementSyncManager getInstance() {
        if (instance == null) {
            instance = new AnnouncementSyncManager();
        }
        return instance;
    }

    static void submitAnnouncements(Context context) {
        submitPending(context);
    }

    @Override
    public void start() {
        enqueue("ANNOUNCEMENTS", new Runnable() {
            @Override
            public void run() {
                // With no application context nothing is submitted; the run only logs and ends.
                if (AppContextHolder.getApplicationContext() != null) {
                    // Any exception from the submission is caught and logged, so it does not
                    // escape the queued runnable.
                    try {
                        AnnouncementSyncManager.submitAnnouncements(AppContextHolder.getApplicationContext());
                    } catch (Exception e) {
                        Logger.logException("IBG-Surveys", "Error " + e.getMessage() + " occurred while submitting announcements", e);
                    }
                } else {
                    Logger.logDebug("IBG-Surveys", "Context was null while trying to submit announcements");
                }
            }
        });
    }

    /**
     * Sets each announcement to SYNCED and empties its events, then writes the whole list back in
     * one updateAll call.
     */
    private static void markSynced(List<Announcement> announcements) {
        for (Announcement announcement : announcements) {
            announcement.setSyncState(SyncState.SYNCED);
            announcement.getEvents().clear();
        }
        Announcements.updateAll(announcements);
    }

    private static void submitPending(final Context context) {
        Logger.logDebug("IBG-Surveys", "submitAnnouncements started");
        List<Announcement> pendingAnnouncements = Announcements.getReadyToBeSent();
        List<Announcement> announcements = pendingAnnouncements;
        Logger.logDebug("IBG-Surveys", "ready to send Announcements size: " + announcements.size());
        // When sync is skipped, the pending records are marked synced locally and no request is
        // made. An empty list still reaches updateAll.
        if (NetworkState.current().shouldSkipSync()) {
            markSynced(announcements);
            return;
        }
        // One request goes out per announcement, and each callback captures its own announcement,
        // so updates apply to the right record.
        for (final Announcement announcement : pendingAnnouncements) {
            AnnouncementApi.getInstance().submitAnnouncement(context, announcement, new HttpRequest.RequestCallback() {
                @Override
                public void onSucceeded(Object response) {
                    handleResponse((Boolean) response);
                }

                @Override
                public void onFailed(Object e) {
                    handleError((Throwable) e);
                }

                public void handleResponse(Boolean response) {
                    announcement.setSyncState(SyncState.SYNCED);
                    announcement.getEvents().clear();
                    Announcements.update(announcement);
                }

                // Nothing is written back on error, so the announcement keeps its previous sync
                // state and events.
                public void handleError(Throwable error) {
                    Logger.logError("IBG-Surveys", "Submitting announcement got error: " + error.getMessage());
                }
            });
        }
    }
}
