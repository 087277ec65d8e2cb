/*
 * Callback given bytes read so far, the total content length, and whether the transfer is done.
 */
package in.talvoto.soulmate.listeners;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
