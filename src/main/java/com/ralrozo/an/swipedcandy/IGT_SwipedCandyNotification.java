/*
 * Posts a game reminder notification whenever this receiver gets a broadcast. The intent's
 * "random" extra picks the text: true or missing gives the lives-refilled message, and false picks
 * one of several promotional messages at random. Tapping the notification opens GameActivity and
 * dismisses the notification.
 */
package com.ralrozo.an.swipedcandy;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.ralrozo.swipedcandy.GameActivity;

import java.util.Random;

public class IGT_SwipedCandyNotification extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    
	    builder.setTicker("SwipedCandy");
	    // The large icon is set only on releases before Lollipop.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
	    	builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
	     
	     Intent gameIntent = new Intent(context, GameActivity.class);
	     // Request code 0 and no flags, so each call resolves to the same pending intent for
	     // GameActivity.
	     PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, gameIntent, 0);
	     
		// The extra defaults to true, so a broadcast without it also shows the lives message.
		if(intent.getBooleanExtra("random", true)){
			builder.setContentTitle("Lives refilled");
			builder.setContentText("Got all lives back, Play now!");
		}
		else{
		     // nextInt(4) yields 0 to 3, which selects one of the four cases below with equal
		     // chance.
		     int rn = new Random().nextInt(4);
		     switch(rn){
	     	 case 0:
				builder.setContentTitle("Exciting Levels");
				builder.setContentText("New FreezedCandy Levels awaiting, Tap to Play");
	     		 break;
	     	 case 1:	     		
					builder.setContentTitle("Unlock Achievements");
					builder.setContentText("Show off your Skills, Tap to Play!");
	     		 break;
	     	 case 2:
					builder.setContentTitle("Get Ranked");
					builder.setContentText("Be the first in LeaderBoard, Tap to Play!");
	     		 break;
	     	 case 3:
					builder.setContentTitle("Play New Levels");
					builder.setContentText("New Levels awaiting, Tap to Play!");
	     		 break;
	     	 default:
	     			builder.setContentTitle("Exciting Levels");
					builder.setContentText("New FreezedCandy Levels awaiting, Tap to Play");	     			
	     	}
		}

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true);
		builder.setLights(1, 1500, 1500);
		builder.setSmallIcon(R.drawable.notify_logo4_64x64);
		builder.setContentIntent(resultPendingIntent);
	    
	    // The fixed id 555 makes each new notification replace the one this app posted before.
	    notificationManager.notify(555, builder.build());
		
	}


}
