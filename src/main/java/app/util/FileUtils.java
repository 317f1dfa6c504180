package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Helpers for the single app data file under the app's private data directory, byte-size
 * formatting, and logo loading.
 */
public class FileUtils {
    /**
     * Returns the whole data file as a string, or "" when it is absent or unreadable. available()
     * is taken as the full length, so one read call fills the buffer.
     */
    public static String readDataFile(Context context) {
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the data file's contents with data, creating the file if needed. Failures are only
     * logged.
     */
    public static void writeDataFile(Context context, String data) {
        try {
            FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDataFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Formats a byte count with a 1024-based unit and at most one decimal place. For example, 1536
     * gives unitIndex = 1, then 1536 / 1024 = 1.5, shown as "1.5 KB". Zero or negative input
     * returns "0" before Math.log10 would see it.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // index of the 1024-based unit that fits the size
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double pow = Math.pow(1024.0d, unitIndex);
        // units has five entries, so this index stays within bounds only below 1024^5 bytes.
        return decimalFormat.format(size / pow) + " " + units[unitIndex];
    }

    /**
     * Same scaling as formatSize but without the unit suffix. For example, 1536 gives "1.5".
     */
    public static String formatSizeNumber(long size) {
        if (size <= 0) {
            return "0";
        }
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double pow = Math.pow(1024.0d, unitIndex);
        return decimalFormat.format(size / pow);
    }

    /**
     * Loads the logo only when both views are present. In that case the label is set first, so a
     * failed image load still leaves the name shown.
     */
    public static void loadAppLogo(ImageView imageView, String logoUrl, String appName, TextView textView, Activity activity) {
        if (textView != null) {
            if (imageView != null) {
                textView.setText(appName);
                try {
                    // The 0.2 thumbnail multiplier makes Glide show a fifth-size version while the
                    // full image loads.
                    Glide.with(activity).load(logoUrl).thumbnail(0.2f).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
