package app.listener;

/**
 * Receives a list item's position and its new selected state.
 */
public interface ItemStateListener {
    void onItemStateChanged(int position, boolean selected);
}
