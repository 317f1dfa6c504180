package app.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * Display and size data for one installed app, plus its selection flag.
 */
public class AppInfo {

	private Drawable icon;
	private String label;
	private String packageName;
	private boolean selected;
	private long codeSize;
	private long dataSize;
	private long cacheSize;
	private long totalSize;
	private int position;
	
	/**
	 * Orders largest first by code plus cache size; data size and totalSize are not counted.
	 */
	public static Comparator<AppInfo> SIZE_COMPARATOR = new Comparator<AppInfo>() {
		public int compare(AppInfo left, AppInfo right) {
			long leftTotal = left.getCodeSize() + left.getCacheSize();
			long rightTotal = right.getCodeSize() + right.getCacheSize();
			// Right is compared against left, so the order is descending.
			return Long.valueOf(rightTotal).compareTo(Long.valueOf(leftTotal));
		}
	};

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the codeSize
	 */
	public long getCodeSize() {
		return codeSize;
	}

	/**
	 * @return the dataSize
	 */
	public long getDataSize() {
		return dataSize;
	}

	/**
	 * @return the cacheSize
	 */
	public long getCacheSize() {
		return cacheSize;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param codeSize
	 *            the codeSize to set
	 */
	public void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @param dataSize
	 *            the dataSize to set
	 */
	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * @param cacheSize
	 *            the cacheSize to set
	 */
	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	/**
	 * @param totalSize
	 *            the totalSize to set
	 */
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * @param pName
	 *            the package name to set
	 */
	public void setPackageName(String pName) {
		this.packageName = pName;
	}

	public AppInfo() {

	}

	/**
	 * The position given here has no getter, and totalSize is written only by its setter.
	 */
	public AppInfo(int position, String label, String packageName, Drawable icon, boolean selected) {
		this.position = position;
		this.label = label;
		this.packageName = packageName;
		this.icon = icon;
		this.selected = selected;
	}

}
