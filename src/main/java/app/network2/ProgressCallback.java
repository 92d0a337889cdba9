package app.network2;

/**
 * Told how many bytes a download has read so far, and its total (-1 when unknown).
 */
public interface ProgressCallback {
    void onProgress(int readBytes, int totalBytes);
}
