package app.listener;

/**
 * Single no-argument callback fired when an action completes.
 */
public interface ActionListener {
    void onAction();
}
