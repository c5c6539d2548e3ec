/*
 * Appends one log string to a file, optionally running it through Encryptor first, and gives back
 * a file Uri for that file. Callers either write on the current thread through execute or
 * writeAndGetUri, which return the Uri whether or not anything was written, or through
 * executeWithCallback or writeAsync, which run the write as a Job from ExecutorFactory and report
 * to a TaskCallback. Both paths go through writeLog, which skips the write when the Context is
 * null or MemoryUtils reports low memory.
 */
package app.logs2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.encryption.Encryptor;
import app.platform.Logger;
import logging.ErrorLogger;
import jobs.ExecutorFactory;
import jobs.Job;
import system.memory.MemoryUtils;
import tasks.AsyncTask;
import tasks.TaskCallback;

public class LogFileWriter implements AsyncTask {
    /**
     * Plain text to write; writeLog encrypts its own parameter copy, so this field keeps the
     * unencrypted text across repeated calls.
     */
    private String log;
    private final File file;
    private final boolean encrypt;

    public LogFileWriter(File file, String log, boolean encrypt) {
        this.file = file;
        this.log = log;
        this.encrypt = encrypt;
    }

    private void writeLog(String log, Context context) throws IOException {
        if (context != null) {
            if (!MemoryUtils.isLowMemory(context)) {
                // Opened in append mode, so each call adds an entry to the end of the file instead
                // of replacing it.
                FileOutputStream fos = new FileOutputStream(this.file, true);
                try {
                    if (this.encrypt) {
                        log = Encryptor.encrypt(log);
                    }
                    // A null here comes from encryption; it is reported through ErrorLogger and
                    // nothing is written.
                    if (log != null) {
                        fos.write(log.getBytes("UTF-8"));
                        // Each entry is followed by the "\n\r" separator.
                        fos.write("\n\r".getBytes("UTF-8"));
                    } else {
                        ErrorLogger.logError(new Exception("Error writing logs exception"), "Couldn't write logs to file due to error in encryption");
                    }
                } catch (Throwable th) {
                    try {
                        Logger.error("IBG-Core", "Error while attamp to write log disk operator" + th.getMessage());
                        Log.e("IBG-Core", "Couldn't write logs to disk due to " + th.getMessage());
                    } finally {
                        fos.close();
                    }
                    return;
                }
                fos.close();
            } else {
                Log.e("IBG-Core", "Couldn't write logs to disk due to low memory");
            }
        } else {
            Log.e("IBG-Core", "Couldn't write logs to disk due to null context");
        }
    }

    @Override
    public Object execute(Object data) {
        // The data argument must be a Context or null; anything else fails this cast, while null
        // reaches writeLog's null check.
        return writeAndGetUri((Context) data);
    }

    @Override
    public void executeWithCallback(Object data, TaskCallback callback) {
        writeAsync((Context) data, callback);
    }

    public Uri writeAndGetUri(Context context) {
        try {
            writeLog(this.log, context);
        } catch (IOException e) {
            Log.e("IBG-Core", "Error while writing logsto disk: ", e);
        }
        // Returned even when the write was skipped or failed.
        return Uri.fromFile(this.file);
    }

    public void writeAsync(Context context, TaskCallback callback) {
        ExecutorFactory.getInstance().submit(new Job() {
            @Override
            public void run() {
                try {
                    // Runs on the job's thread, so the callback is also invoked from that thread.
                    LogFileWriter.this.writeLog(LogFileWriter.this.log, context);
                } catch (IOException e) {
                    Log.e("IBG-Core", "Error while writing logs to disk: ", e);
                    TaskCallback taskCallback = callback;
                    if (taskCallback != null) {
                        taskCallback.onError(e);
                    }
                    return;
                }
                // This runs only when the write did not throw, so a failed write calls onError
                // alone.
                TaskCallback taskCallback2 = callback;
                if (taskCallback2 != null) {
                    // Also reached when writeLog skipped the write for a null context or low
                    // memory, since those paths return without throwing.
                    taskCallback2.onSuccess(Uri.fromFile(LogFileWriter.this.file));
                }
            }
        }).start();
    }
}
