package app.replay;

import java.util.concurrent.Future;

import app.device.info.Uploader;
import app.storage.TraceSessionRepository;

public interface ReplayUploader extends Uploader {

    /**
     * Adds running an operation on the directory, with a Future of its result, to the general
     * Uploader contract.
     */
    <T> Future<T> submitDirectoryOperation(TraceSessionRepository<? super java.io.File, ? extends T> operation);
}
