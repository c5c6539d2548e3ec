/*
 * An Uploader whose uploadSession takes a session repository and returns a Future typed from it.
 */
package app.replay;

import java.util.concurrent.Future;

import app.device.info.Uploader;
import app.storage.TraceSessionRepository;

public interface ReplayUploader extends Uploader {

    <T> Future<T> uploadSession(TraceSessionRepository<? super java.io.File, ? extends T> sessionData);
}
