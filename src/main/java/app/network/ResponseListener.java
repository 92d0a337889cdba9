package app.network;

/**
 * The listener a ResponseCallback reports to.
 */
public interface ResponseListener {
}
