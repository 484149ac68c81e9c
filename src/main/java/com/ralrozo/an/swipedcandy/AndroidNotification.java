/*
 * Schedules three one-off jobs that run about 3, 10 and 30 days after scheduleNotifications is
 * called, and posts one of four random messages when a job fires. Each job runs this JobService:
 * onStartJob starts a NotificationTask, whose doInBackground posts the notification unless
 * GameActivity.isGameActive is true, and whose onPostExecute ends the job with jobFinished.
 * cancelNotifications removes both the posted notifications and the pending jobs, matching them by
 * tag. Both static methods use GameActivity.jobDispatcher, which must be set before they are
 * called.
 */
package com.ralrozo.an.swipedcandy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import java.util.Random;

public class AndroidNotification  extends JobService {

	NotificationTask notifyTask;
	/**
	 * Used for channel creation, setChannelId and deleteNotificationChannel; on API 26 and above a
	 * notification only shows on an existing channel with this id.
	 */
	static String channelId = "SwipedCandy_Notify";

	@Override
	public boolean onStartJob(JobParameters params) {
		// Do some work here

		notifyTask = new NotificationTask(AndroidNotification.this, params) {
			@Override
			protected void onPostExecute(Void result) {
				// Notify the dispatcher when task is complete
				// and set wantsReschedule to false since
				// task has been completed successfully
				jobFinished(params, false);
			}
		};
		notifyTask.execute();
		return true; // Answers the question: "Is there still work going on?" (until jobFinished)
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false; // Answers the question: "Should this job be retried?"
	}

	/**
	 * Removes the channel on API 26 and above and every posted notification, then cancels the
	 * three pending jobs using the same tags that scheduleNotifications sets.
	 */
	public static void cancelNotifications(Context context) {

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.deleteNotificationChannel(channelId);
		}
		notificationManager.cancelAll();

		GameActivity.jobDispatcher.cancel("game_notification_3");
		GameActivity.jobDispatcher.cancel("game_notification_10");
		GameActivity.jobDispatcher.cancel("game_notification_30");
	}


	public static void scheduleNotifications() {

		// Cancelling by tag first means that calling this again restarts all three countdowns from
		// now instead of stacking duplicate jobs.
		GameActivity.jobDispatcher.cancel("game_notification_3");
		GameActivity.jobDispatcher.cancel("game_notification_10");
		GameActivity.jobDispatcher.cancel("game_notification_30");
		Job.Builder n_3d = GameActivity.jobDispatcher.newJobBuilder();
		n_3d.setService(AndroidNotification.class); // The JobService that we want to run
		n_3d.setTag("game_notification_3"); // job tag
		// Window in seconds: 3 * 24 * 60 * 60 = 259200, so the job may start between 259200 and
		// 259210 seconds after scheduling; the jobs below use 864000 and 2592000 in the same way.
		n_3d.setTrigger(Trigger.executionWindow(3 * 24 * 60 * 60, (3 * 24 * 60 * 60 + 10))); // After 3 days +10sec window
		n_3d.a(2);
		n_3d.a(false);
		n_3d.setConstraints(new int[] {2});
		n_3d.b(true);
		n_3d.setRetryStrategy(RetryStrategy.d);
		Job j_3d=n_3d.build();

		Job.Builder n_10d = GameActivity.jobDispatcher.newJobBuilder();
		n_10d.setService(AndroidNotification.class); // The JobService that we want to run
		n_10d.setTag("game_notification_10"); // job tag
		n_10d.setTrigger(
				Trigger.executionWindow(
						10 * 24 * 60 * 60, (10 * 24 * 60 * 60 + 10))
		); // After 10 days +10sec window
		n_10d.a(2);
		n_10d.a(false);
		n_10d.setConstraints(new int[] {2});
		n_10d.b(true);
		n_10d.setRetryStrategy(RetryStrategy.d);
		Job j_10d=n_10d.build();

		Job.Builder n_30d= GameActivity.jobDispatcher.newJobBuilder();
		n_30d.setService(AndroidNotification.class); // The JobService that we want to run
		n_30d.setTag("game_notification_30"); // job tag
		n_30d.setTrigger(
				Trigger.executionWindow(
						30 * 24 * 60 * 60, (30*24* 60* 60+ 10))
		); // After 30 days +10sec window
		n_30d.a(2);
		n_30d.a(true);
		n_30d.setConstraints(new int[] {2});
		n_30d.b(true);
		n_30d.setRetryStrategy(RetryStrategy.d);
		Job j_30d=n_30d.build();

		// All three jobs are built before any of them is passed to the dispatcher, and this
		// happens after the cancel calls at the top.
		GameActivity.jobDispatcher.a(j_3d);
		GameActivity.jobDispatcher.a(j_10d);
		GameActivity.jobDispatcher.a(j_30d);

	}

	/**
	 * The constructor keeps only the context, which is used for the system service, resources and
	 * the launch intent.
	 */
	public static class NotificationTask extends AsyncTask<Void, Void, Void> {
		Context context;

		public NotificationTask(Context aContext, JobParameters params) {
			context = aContext;
		}

		@Override
		protected Void doInBackground(Void... args0) {

			// While GameActivity.isGameActive is true nothing is posted, but the job still
			// finishes through onPostExecute.
			if(GameActivity.isGameActive){
				return null;
			}
			NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(NOTIFICATION_SERVICE);

			// Creating a channel whose id already exists does not add a second channel, so
			// repeating this on every job keeps a single channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// For API 26 and above
				NotificationChannel notificationChannel = new NotificationChannel(channelId, "SwipedCandy", NotificationManager.IMPORTANCE_HIGH);

				// Configure the notification channel.
				notificationChannel.setDescription("Game Notification");
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.RED);
				notificationChannel.enableVibration(false);
				notificationManager.createNotificationChannel(notificationChannel);
			}

			Notification.Builder notificationBuilder = new Notification.Builder(this.context);
			notificationBuilder.setTicker("Swiped Candy");

			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon));
			Intent piIntent = new Intent(this.context, GameActivity.class);
			// These flags start GameActivity in a new task and clear any existing task for it, so
			// a tap opens the game afresh.
			piIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, piIntent, 0);

			Random r = new Random();
			int Low = 0;
			int High = 4;
			// nextInt(4 - 0) returns 0 to 3, one value per case; for example, 2 picks the Get
			// Ranked title and text.
			int Result = r.nextInt(High - Low);
			switch (Result) {
				case 0:
					notificationBuilder.setContentTitle("Exciting Levels");
					notificationBuilder.setContentText("New FreezedCandy Levels awaiting, Tap to Play");
					break;
				case 1:
					notificationBuilder.setContentTitle("Unlock Achievements");
					notificationBuilder.setContentText("Show off your Skills, Tap to Play!");
					break;
				case 2:
					notificationBuilder.setContentTitle("Get Ranked");
					notificationBuilder.setContentText("Be the first in LeaderBoard, Tap to Play!");
					break;
				case 3:
					notificationBuilder.setContentTitle("Play New Levels");
					notificationBuilder.setContentText("New Levels awaiting, Tap to Play!");
					break;
				default:
					notificationBuilder.setContentTitle("Exciting Levels");
					notificationBuilder.setContentText("New FreezedCandy Levels awaiting, Tap to Play");
					break;
			}
			notificationBuilder.setSmallIcon(R.drawable.notify_logo4_64x64);// setting the small icon of the notification

			notificationBuilder.setContentIntent(contentIntent);// attach the contentintent with the notification
			notificationBuilder.setAutoCancel(true);// cancel the notification automatically once it is clicked

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationBuilder.setChannelId(channelId);
			}


			// Every post uses id 1, so a notification from a later job replaces an earlier one
			// that is still showing instead of adding another.
			notificationManager.notify(1, notificationBuilder.build());

			return null;
		}
	}


}
