/*
 * Uploads a batch of log files through the NetworkManager held by UploadTaskBase, sending one
 * request per file. Each request comes from LogUploadRequestFactory and is queued under "CORE". A
 * failure is passed to getCallback().onError, and a response passes that file's path to onSuccess.
 * The single instance is built from the arguments of the first getInstance call.
 */
package logupload;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;

import upload.NetworkCallbackFactory;
import upload.UploadTaskBase;

import instabug.async.HttpRequest;

import java.io.File;
import java.util.List;

public class LogUploader2 extends UploadTaskBase {

    private static LogUploader2 instance;
    private LogUploadRequestFactory requestFactory;

    private LogUploader2(NetworkManager networkManager, LogUploadRequestFactory requestFactory, HttpRequest.RequestCallback requestCallback, NetworkCallbackFactory callbackFactory) {
        super(networkManager, callbackFactory, requestCallback);
        this.requestFactory = requestFactory;
    }

    /**
     * Arguments passed on later calls are ignored, and the first-built instance is returned.
     */
    public static synchronized LogUploader2 getInstance(NetworkManager networkManager, LogUploadRequestFactory requestFactory, HttpRequest.RequestCallback requestCallback, NetworkCallbackFactory callbackFactory) {
        if (instance == null) {
            instance = new LogUploader2(networkManager, requestFactory, requestCallback, callbackFactory);
        }

        return instance;
    }
    public void uploadLogs(List<File> files, String platform, String applicationId, String token) {
        // An empty list sends nothing and invokes no callback. With several files, results arrive
        // per file, in whatever order the requests finish.
        for (File file : files) {
            HttpRequest httpRequest = requestFactory.buildUploadRequest(file, platform, applicationId, token);
            getNetworkManager().doRequest("CORE", 2, httpRequest, new HttpRequest.RequestCallback() {
                @Override
                public void onFailed(Object e) {
                    handleError((Throwable) e);
                }

                @Override
                public void onSucceeded(Object response) {
                    handleResponse((RequestResponse) response);
                }

                public void handleError(Throwable error) {
                    // When no callback is set, the error is dropped.
                    if (getCallback() != null) {
                        getCallback().onError(error);
                    }
                }

                // onSuccess receives the local path of the file that was sent, taken from the
                // request itself rather than from the response. If the request carries no file
                // part, nothing is reported.
                public void handleResponse(RequestResponse requestResponse) {
                    if (httpRequest.getFileToUpload() != null) {
                        String fileId = httpRequest.getFileToUpload().getFilePath();
                        if (getCallback() != null) {
                            getCallback().onSuccess(fileId);
                        }
                    }
                }
            });
        }
    }
}
