package app.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage figures for the data partition and memory figures from ActivityManager, in bytes.
 */
public class SystemStats {

	private final Context context;
	private final File dataDir;
	private final StatFs dataStats;

	private final ActivityManager activityManager;
	private final ActivityManager.MemoryInfo memoryInfo;

	public SystemStats(Context context) {
		this.context = context;

		this.memoryInfo = new ActivityManager.MemoryInfo();

		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		this.dataDir = Environment.getDataDirectory();
		// StatFs is built once and read afresh through restat before each storage figure.
		this.dataStats = new StatFs(dataDir.getPath());
	}

	public long getAvailableStorage() {
		long blockSize, availableBlocks;
		dataStats.restat(dataDir.getPath());

		// The long variants exist from API 18; older versions use int getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = dataStats.getBlockSizeLong();
			availableBlocks = dataStats.getAvailableBlocksLong();
		}
		else {
			blockSize = dataStats.getBlockSize();
			availableBlocks = dataStats.getAvailableBlocks();
		}

		// The product is in bytes, e.g. 1000 blocks of 4096 bytes gives 4096000.
		return availableBlocks * blockSize;
	}

	public long getAvailableMemory() {
		// Refreshes the shared MemoryInfo before each read.
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	public long getTotalStorage() {

		long blockSize, totalBlocks;
		dataStats.restat(dataDir.getPath());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = dataStats.getBlockSizeLong();
			totalBlocks = dataStats.getBlockCountLong();
		}
		else {
			blockSize = dataStats.getBlockSize();
			totalBlocks = dataStats.getBlockCount();
		}

		return totalBlocks * blockSize;
	}

	public long getTotalMemory() {
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem;
	}

	/**
	 * Used storage is total minus available, read in two separate calls.
	 */
	public long getUsedStorage() {
		return getTotalStorage() - getAvailableStorage();
	}

	public long getUsedMemory() {
		return getTotalMemory() - getAvailableMemory();
	}

}
