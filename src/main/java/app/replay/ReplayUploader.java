package app.replay;

import java.util.concurrent.Future;

import app.device.info.Uploader;
import app.storage.TraceSessionRepository;

public interface ReplayUploader extends Uploader {

    /**
     * Adds a Future-returning session upload to the general Uploader contract.
     */
    Future uploadSession(TraceSessionRepository sessionData);
}
