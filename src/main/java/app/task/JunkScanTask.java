package app.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import app.listener.ScanListener;
import app.model.JunkFile;
import app.util.AppConstants;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;

/**
 * Cleans the selected junk behind the clean animation: deletes each selected file and records in
 * AppConstants.cleanedSize the bytes of the selected entries that are gone. The sizes and the
 * listener the screen passes are not needed here; the task measures what it removes.
 */
public class JunkScanTask extends AsyncTask<Void, Void, ArrayList<JunkFile>> {

    private final ArrayList<JunkFile> junkFiles;
    private final ViewGroup container;
    private final LottieAnimationView animationView;

    /**
     * The list is used as given. The sizes and listener are accepted but not kept.
     */
    public JunkScanTask(ArrayList<JunkFile> junkFiles, ViewGroup container, LottieAnimationView animationView,
                        long selectedSize, long junkSize, ScanListener listener) {
        this.junkFiles = junkFiles;
        this.container = container;
        this.animationView = animationView;
    }

    /**
     * Hides the screen's other views and plays the clean animation in their place.
     */
    @Override
    protected void onPreExecute() {
        // Every child is hidden first and the animation shown after, so an animation view inside
        // container still ends up visible.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    /**
     * A file listed twice, under two junk rules, counts once for each entry, as the scan counted
     * it.
     */
    @Override
    protected ArrayList<JunkFile> doInBackground(Void... voids) {
        long removed = 0;
        for (JunkFile junkFile : junkFiles) {
            // On cancel the loop stops, and cleanedSize still records the entries removed so far.
            if (isCancelled()) {
                break;
            }
            File file = junkFile.getFile();
            // An entry whose file is already gone counts as removed; a failed delete counts
            // nothing.
            if (junkFile.isSelected() && (!file.exists() || file.delete())) {
                removed += junkFile.getSize();
            }
        }
        AppConstants.cleanedSize = removed;
        // Returns the same list, including unselected and undeleted entries.
        return junkFiles;
    }
}
