package instabug.async;

/** Supplies the application token a request is sent with, read when the request is sent. */
public interface RequestToken {
    String getToken();
}
