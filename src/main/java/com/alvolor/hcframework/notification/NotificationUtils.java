/*
 * Builds and posts the framework's notifications. It maps each NotificationChannelType to a
 * channel id and name, creates the Default and Badge channels, and makes launch PendingIntents
 * that carry a launch type and a tag. Notifications are built with Notification.Builder on Android
 * 8+ and with NotificationBuilderCompat below that, using the request code as the notification id.
 * The singleton also stores tap state, a tag plus local and push flags, read and written through
 * static accessors.
 */
package com.alvolor.hcframework.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import unnamed.BigTextStyleCompat;
import unnamed.NotificationBuilderCompat;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelType;
import unnamed.NotificationUtilsHolder;

public class NotificationUtils {
	// Notification Channel定数定義
	public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "default_channel";

	public static NotificationUtils getInstance() {
		return NotificationUtilsHolder.INSTANCE;
	}

	/**
	 * Returns null when the context is null, the package lookup fails, or the app has no launch
	 * activity. Otherwise it returns an activity PendingIntent keyed by requestCode.
	 */
	public PendingIntent getNotificationPendingIntent(final Context context, final String appLaunchType, final String tag, final int requestCode) {
		// ContextとNullチェック
		if (null == context) {
			Log.e("HCFramework", "getNotificationPendingIntent: context = null");
			return null;
		}

		// ActivityIntent生成
		String packageName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("HCFramework", "getPackageName error=" + e.getMessage());
		}

		if (packageName == null) {
			return null;
		}

		Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (activityIntent == null) {
			return null;
		}

		activityIntent.putExtra("appLaunchType", appLaunchType);
		activityIntent.putExtra("tag", tag);
		// With SINGLE_TOP, an instance already at the top of the stack receives the intent instead
		// of a new one being created.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 生成したActivityIntentから、PendingIntentを生成
		final PendingIntent pendingIntent = PendingIntent.getActivity(context,
				requestCode,
				activityIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}

	public static boolean isTapLocalNotification() {
		return NotificationUtils.getInstance().tapLocalNotification;
	}

	public static void setIsTapLocalNotification(final boolean flag) {
		NotificationUtils.getInstance().tapLocalNotification = flag;
	}

	public static boolean isTapPushNotification() {
		return NotificationUtils.getInstance().tapPushNotification;
	}

	public static void setIsTapPushNotification(final boolean flag) {
		NotificationUtils.getInstance().tapPushNotification = flag;
	}

	public static void setTapNotificationTag(final String tag) {
		NotificationUtils.getInstance().tapNotificationTag = tag;
	}

	public static String getTapNotificationTag() {
		return NotificationUtils.getInstance().tapNotificationTag;
	}

	/**
	 * Default and any type not listed share "default_channel".
	 */
	public static String getChannelId(NotificationChannelType channelType) {
		switch (channelType) {
			case Default:
			default:
				return "default_channel";
			case Badge:
				return "silent_channel";
			case ScreenRecording:
				return "screen_recording_channel";
		}
	}

	public static CharSequence getChannelName(NotificationChannelType channelType) {
		switch (channelType) {
			case Default:
			default:
				return "Default Notification Channel";
			case Badge:
				return "Silent Notification Channel";
			case ScreenRecording:
				return "Screen Recording Notification Channel";
		}
	}

	public static int getSmallIcon(Context context) {
		// ContextとNullチェック
		if (null == context) {
			Log.e("HCFramework", "getSmallIcon: context = null");
			return 0;
		}

		// getIdentifier returns 0 when no drawable named "notification_icon" exists in the
		// package.
		return context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
	}

	/**
	 * Only Default and Badge create a channel. ScreenRecording and other types fall through and
	 * create nothing here.
	 */
	public static void createNotificationChannel(NotificationManager manager, NotificationChannelType channelType) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}

		switch (channelType) {
			case Default:
				manager.createNotificationChannel(NotificationChannelFactory.newDefaultChannel());
				break;
			case Badge: {
				// Android8.0 以上の場合は NotificationChannel を作成する
				NotificationChannel notificationChannel = NotificationChannelFactory.newSilentChannel();
				NotificationChannelFactory.muteSound(notificationChannel);
				NotificationChannelFactory.muteVibration(notificationChannel);
				NotificationChannelFactory.muteLights(notificationChannel);
				manager.createNotificationChannel(notificationChannel);
				break;
			}
		}
	}

	/**
	 * requestCode becomes the notification id, so posting again with the same code replaces the
	 * shown notification, and cancel(requestCode) removes it.
	 */
	public static void buildNotification(Context context, String title, String content, PendingIntent pendingIntent, int requestCode, NotificationChannelType channelType) {
		if (null == context) {
			Log.e("HCFramework", "buildNotification: context = null");
			return;
		}

		final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// getNotification returns null only for a null context, and that case was already
			// rejected above.
			final Notification notification = NotificationUtils.getNotification(context, title, content, pendingIntent, channelType);
			if (manager != null) {
				manager.notify(requestCode, notification);
			}
		} else {
			String channelId = getChannelId(channelType);
			int smallIcon = getSmallIcon(context);

			NotificationBuilderCompat builder = new NotificationBuilderCompat(context, channelId);
			builder.notification.icon = smallIcon;
			builder.contentTitle = NotificationBuilderCompat.prepareText(title);
			builder.contentText = NotificationBuilderCompat.prepareText(content);
			builder.contentIntent = pendingIntent;
			// Below Android 8 there is no channel importance, so priority on the builder sets how
			// prominent the notification is.
			builder.setPriority(Notification.PRIORITY_HIGH);

			// 通知タップによるアプリ起動時にステータスバーの通知を消すようにする
			int flag = Notification.FLAG_AUTO_CANCEL;
			builder.setFlag(flag, true);

			// Badge notifications get no expanded text style on either path.
			if (channelType != NotificationChannelType.Badge) {
				BigTextStyleCompat style = new BigTextStyleCompat();
				style.bigText = NotificationBuilderCompat.prepareText(content);
				builder.setStyle(style);
			}

			if (manager != null) {
				manager.notify(requestCode, builder.build());
			}
		}
	}

	/**
	 * Returns null below Android 8 or for a null context. Callers below Android 8 use the compat
	 * path in buildNotification instead.
	 */
	public static Notification getNotification(Context context, String title, String content, PendingIntent pendingIntent, NotificationChannelType channelType) {
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (context == null) {
				return notification;
			}

			// Notificationを生成
			String channelId = getChannelId(channelType);
			int smallIcon = getSmallIcon(context);

			Notification.Builder builder = NotificationChannelFactory.newBuilder(context, channelId)
					.setSmallIcon(smallIcon)
					.setContentTitle(title)
					.setContentText(content)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);
			if (channelType != NotificationChannelType.Badge) {
				Notification.BigTextStyle style = new Notification.BigTextStyle().bigText(content);
				builder.setStyle(style);
			}
			notification = builder.build();
		}
		return notification;
	}

	/**
	 * Stays null until setTapNotificationTag is called, and the two flags below stay false until
	 * their setters are called.
	 */
	public String tapNotificationTag;

	public boolean tapLocalNotification;
	public boolean tapPushNotification;
}
