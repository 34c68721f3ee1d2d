package start.core;

/**
 * Receives events from a source such as the online-service client.
 */
public interface EventListener {
    void onEvent(Object source, int code);
}
