package app.recording;

public class RecordingController {

    private static RecordingController instance;

    private RecordingController() {
        // Private constructor to enforce Singleton pattern
    }

    /**
     * Public method to get the single instance of this class.
     *
     * @return The single RecordingController instance.
     */
    public static RecordingController getInstance() {
        // The instance is created on the first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new RecordingController();
        }
        return instance;
    }

    /**
     * Stops the current screen recording session.
     */
    public void stopRecording() {
        // Only forwards to the shared a_2 object; this class keeps no recording state of its own.
        com.instabug.library.internal.video.a_2.h().r();
    }

    /**
     * Checks if a screen recording is currently in progress.
     *
     * @return true if a recording is active, false otherwise.
     */
    public boolean isRecording() {
        return com.instabug.library.internal.video.a_2.h().l();
    }
}
