/*
 * Watches MediaStore image changes and, when a changed external image's file path and display name
 * both pass the ScreenshotUtils checks, builds an attachment Uri for it on a background thread and
 * hands it to the listener. onChange first filters by Uri shape, then merges notification flags
 * across calls (on R and above) until both insert and update are seen, clears them, queries the
 * row and tests it. The flags field is the only state shared between notifications.
 */
package app.capture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

import app.device.info.AppContextHolder;
import app.executor.BackgroundExecutor;
import app.platform.Logger;
import attachments.AttachmentUtils;
import sdk.listeners.InvocationListener;

public class ScreenshotObserver extends ContentObserver {

    private final InvocationListener listener;

    /**
     * Projection for the row query; only DISPLAY_NAME and DATA are read back.
     */
    private final String[] columns = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };

    private ContentResolver resolver;
    private final String externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    // Change flags collected since the last reset
    int flags = 0;

    public ScreenshotObserver(Handler handler, ContentResolver resolver, InvocationListener listener) {
        super(handler);
        this.resolver = resolver;
        this.listener = listener;
    }

    /**
     * Reads the accumulated field, not an incoming value, so it means an insert was already
     * collected.
     */
    private boolean isPendingScan() {
        return (flags & ContentResolver.NOTIFY_INSERT) != 0;
    }

    private boolean hasUpdateFlag(int flags) {
        return (flags & ContentResolver.NOTIFY_UPDATE) != 0;
    }

    /**
     * From R on, flags from successive notifications are ORed together; NOTIFY_UPDATE seen before
     * NOTIFY_INSERT discards everything collected so far.
     */
    private void recordFlags(int flags) {
        // Below R the field stays 0, which is harmless because isReady then returns true
        // unconditionally.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        // Example: UPDATE arriving first resets to 0 and is dropped; INSERT then UPDATE leaves
        // INSERT|UPDATE, which isReady accepts.
        if (hasUpdateFlag(flags) && !isPendingScan()) {
            reset();
            return;
        }
        this.flags = this.flags | flags;
    }

    /**
     * Below R every matching change proceeds at once; from R on, both NOTIFY_INSERT and
     * NOTIFY_UPDATE must have been collected.
     */
    private boolean isReady() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true;
        return ((this.flags & ContentResolver.NOTIFY_INSERT) != 0) && ((this.flags & ContentResolver.NOTIFY_UPDATE) != 0);
    }

    private void reset() {
        this.flags = 0;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri, int flags) {
        // Target only external media changes
        if (uri == null || !uri.toString().matches(externalUri + "/[0-9]+")) {
            return;
        }

        recordFlags(flags);
        if (!isReady()) {
            return;
        }
        // Cleared before querying, so a missing or non-screenshot row still lets the next image
        // start from zero.
        reset();

        // The cursor is closed on every exit path; a null or empty result ends the call silently.
        try (Cursor cursor = resolver.query(uri, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            final String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));

            final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            if (ScreenshotUtils.isScreenshotPath(path) && ScreenshotUtils.isScreenshotName(displayName)) {

                // File and Uri work plus the callback run off the handler thread; a null listener
                // still runs the lookup.
                BackgroundExecutor.execute(() -> {
                    Context context = AppContextHolder.getContext();
                    File file = new File(path);
                    Logger.log("IBG-Core",
                            "Creating new Uri for screenshot: " + file + " {" + file.getPath() + "}");
                    Uri screenshotUri = AttachmentUtils.createUri(context, Uri.fromFile(file));
                    if (listener != null) {
                        listener.onScreenshotDetected(screenshotUri);
                    }
                });
            }
        }
    }
}
