package app.model;

import java.io.File;
import java.util.Comparator;

/**
 * A scanned file with its size in bytes, an optional name and a selection flag.
 */
public class JunkFile {

    /**
     * Orders largest first by file length in whole thousands of bytes, so files within the same
     * thousand compare equal, e.g. 1500 and 1999 both give 1.
     */
    public static Comparator<JunkFile> BY_FILE_LENGTH = new Comparator<JunkFile>() {
        public int compare(JunkFile left, JunkFile right) {
            int leftThousands = (int) (left.getFile().length() / 1000);
            int rightThousands = (int) (right.getFile().length() / 1000);
            return Integer.compare(rightThousands, leftThousands);
        }
    };

    /**
     * Sorts descending when both files are 50 to 100 MiB (52428800 to 104857600 bytes) and
     * ascending otherwise, so the band's files stand largest first between the smaller and the
     * larger ones.
     */
    public static Comparator<JunkFile> SIZE_BAND_50_TO_100_MB = new Comparator<JunkFile>() {
        public int compare(JunkFile left, JunkFile right) {
            long leftSize = left.getSize();
            long rightSize = right.getSize();

            if (rightSize >= 50 * 1048576 && rightSize <= 100 * 1048576
                    && leftSize >= 50 * 1048576 && leftSize <= 100 * 1048576)
                return Long.compare(rightSize, leftSize);
            else
                return Long.compare(leftSize, rightSize);
        }
    };

    /**
     * Same scheme as above, for files of 20 to 50 MiB.
     */
    public static Comparator<JunkFile> SIZE_BAND_20_TO_50_MB = new Comparator<JunkFile>() {
        public int compare(JunkFile left, JunkFile right) {
            long leftSize = left.getSize();
            long rightSize = right.getSize();

            if (rightSize >= 20 * 1048576 && rightSize <= 50 * 1048576
                    && leftSize >= 20 * 1048576 && leftSize <= 50 * 1048576)
                return Long.compare(rightSize, leftSize);
            else
                return Long.compare(leftSize, rightSize);
        }
    };

    /**
     * Same scheme, for files of 10 to 20 MiB.
     */
    public static Comparator<JunkFile> SIZE_BAND_10_TO_20_MB = new Comparator<JunkFile>() {
        public int compare(JunkFile left, JunkFile right) {
            long leftSize = left.getSize();
            long rightSize = right.getSize();

            if (rightSize >= 10 * 1048576 && rightSize <= 20 * 1048576
                    && leftSize >= 10 * 1048576 && leftSize <= 20 * 1048576)
                return Long.compare(rightSize, leftSize);
            else
                return Long.compare(leftSize, rightSize);
        }
    };

    private boolean selected;
    private File file;
    private long size;
    private String name;

    public JunkFile() {

    }

    /**
     * @return the file
     */
    public File getFile() {
        return file;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @param file the file to set
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public JunkFile(File file, long size, String name, boolean selected) {
        this.file = file;
        this.size = size;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Leaves the name null.
     */
    public JunkFile(File file, long size, boolean selected) {
        this.file = file;
        this.size = size;
        this.selected = selected;
    }

}
