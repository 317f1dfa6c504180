package app.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.module.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListManager
{

	private Context context;
	private PackageManager packageManager;
	private ActivityManager activityManager;

	public AppListManager(Context context)
	{
		this.context = context;

		packageManager = context.getPackageManager();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * Skips this app's own package, numbers the rest in input order, then sorts by label ignoring
	 * case, so the stored positions no longer match list order.
	 */
	private List<AppInfo> buildAppList(List<ApplicationInfo> source)
	{
		List<AppInfo> appInfoList = new ArrayList<AppInfo>();

		int count = 0;
		for (ApplicationInfo pi : source)
		{
			// An app whose info cannot be loaded gets the label "???".
			String label = getAppLabel(pi.packageName);
			String packageName = pi.packageName;
			Drawable appIcon = pi.loadIcon(packageManager);

			if (!packageName.equals(context.getPackageName()))
			{
				appInfoList.add(new AppInfo(count, label, packageName, appIcon, true));
				count++;
			}
		}

		Collections.sort(appInfoList, new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo lhs, AppInfo rhs)
			{
				return lhs.getLabel().compareToIgnoreCase(rhs.getLabel());
			}
		});

		return appInfoList;
	}

	public List<AppInfo> getUserApps()
	{
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		ArrayList<ApplicationInfo> userPackages = new ArrayList<>();

		for (int i = 0; i < packages.size(); i++)
		{
			// Only apps that are neither persistent nor system apps are kept.
			if (((packages.get(i).flags & ApplicationInfo.FLAG_PERSISTENT) == 0) && ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0))
			{
				userPackages.add(packages.get(i));
			}

		}
		return buildAppList(userPackages);
	}

	public String getAppLabel(String packageName)
	{
		ApplicationInfo appInfo = null;

		try
		{
			appInfo = packageManager.getApplicationInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// Falls back to "???" when the package is not found, so callers never get null from here.
		return (appInfo != null ? packageManager.getApplicationLabel(appInfo) : "???").toString();
	}

	public List<AppInfo> getRunningApps()
	{
		ArrayList<AppInfo> runningAppsList = new ArrayList<>();
		ArrayList<ApplicationInfo> packages = new ArrayList<>();

		List<ApplicationInfo> packageList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

		for (int j = 0; j < packageList.size(); j++)
		{
			if ((packageList.get(j).flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				packages.add(packageList.get(j));
			}
		}

		// Only the first 20 running services are examined, so apps beyond them are missed.
		for (ActivityManager.RunningServiceInfo rs : activityManager.getRunningServices(20))
		{
			for (int j = 0; j < packages.size(); j++)
			{
				// The stored position is the index in the non-system package list, not in the
				// result.
				if (rs.service.getPackageName().equals(packages.get(j).packageName))
				{
					String appName = packages.get(j).loadLabel(context.getPackageManager()).toString();
					if (appName != null)
					{
						boolean isExist = false;
						for(int s = 0; s< runningAppsList.size(); s++)
						{
							if(runningAppsList.get(s).getLabel().equalsIgnoreCase(appName))
								isExist = true;
						}

						// Duplicates are detected by label, ignoring case, and an app whose label
						// matches this app's name is excluded.
						if (!isExist && !appName.equalsIgnoreCase(context.getString(R.string.app_name)))
							runningAppsList.add(new AppInfo(j, appName, packages.get(j).packageName, packages.get(j).loadIcon(context.getPackageManager()),
									true));
					}
				}
			}
		}
		return runningAppsList;
	}

	public List<AppInfo> getThirdPartyApps()
	{
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		ArrayList<ApplicationInfo> userPackages = new ArrayList<>();

		for (int i = 0; i < packages.size(); i++)
		{
			// Unlike getUserApps, persistent non-system apps are included.
			if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				userPackages.add(packages.get(i));
			}

		}
		return buildAppList(userPackages);
	}

	public List<AppInfo> getFilteredUserApps()
	{
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		ArrayList<ApplicationInfo> userPackages = new ArrayList<>();

		for (int i = 0; i < packages.size(); i++)
		{
			// Excludes stopped apps and system apps; persistent apps are kept.
			if (((packages.get(i).flags & ApplicationInfo.FLAG_STOPPED) == 0) && ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0))
			{
				userPackages.add(packages.get(i));
			}

		}
		return buildAppList(userPackages);
	}

}
