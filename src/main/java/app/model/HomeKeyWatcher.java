package app.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports Home and Recent Apps presses through the system-dialogs-closed broadcast.
 */
public class HomeKeyWatcher {

	private HomeKeyReceiver receiver;
	private IntentFilter filter;
	private Context context;
	private HomeListener listener;

	public HomeKeyWatcher(Context context) {
		this.context = context;
		this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * Only creates the receiver; register does nothing until a listener has been set.
	 */
	public void setListener(HomeListener listener) {
		this.listener = listener;
		this.receiver = new HomeKeyReceiver();
	}

	/**
	 * Any registration exception is swallowed.
	 */
	public void register() {
		if (receiver != null) {
			try {
				context.registerReceiver(receiver, filter);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unregistering twice or before registering throws, and that exception is swallowed here.
	 */
	public void unregister() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	class HomeKeyReceiver extends BroadcastReceiver {

		final String reasonKey = "reason";
		final String recentAppsValue = "recentapps";
		final String homeKeyValue = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				// The broadcast carries a reason extra; only "homekey" and "recentapps" trigger
				// callbacks, and other reasons are ignored.
				if (reason != null) {
					if (listener != null) {
						if (reason.equals(homeKeyValue))
							listener.onHomePressed();
						else if (reason.equals(recentAppsValue))
							listener.onRecentAppsPressed();
					}
				}
			}
		}
	}

	public interface HomeListener {
		
		public void onHomePressed();

		public void onRecentAppsPressed();
		
	}

}
