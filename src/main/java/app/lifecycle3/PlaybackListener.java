package app.lifecycle3;

/**
 * Player view callbacks for playback state, progress and seeking.
 */
public interface PlaybackListener {
    void setPlaying(boolean playing);
    /**
     * Progress is an int of milliseconds, while seek times are long milliseconds.
     */
    void onProgress(int progressMs);
    void seekTo(long timeMs);
    boolean canSeekTo(long timeMs);
}
