package start.core;

/**
 * Receives the code a dialog closes with.
 */
public interface DialogListener {
    void onDialogResult(Object source, int code);
}
