package app.listener;

/**
 * Callbacks reporting scan results, one item at a time.
 */
public interface ScanListener {

    void onItemFound(String path, long size);

    void onItemDetails(String path, String name, long size, String date);

}
