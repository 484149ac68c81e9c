/*
 * Holds a static MediaPlayer and context shared with other code and returns an empty binder when
 * bound; its one piece of work is onError, which toasts a failure and tears down that player.
 */
package com.ralrozo.an.commonlibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

public class MusicService extends Service implements
MediaPlayer.OnErrorListener {

private final IBinder binder = new MusicBinder();
public static MediaPlayer player;
public static Context appContext;

public class MusicBinder extends Binder {

}

@Override
public IBinder onBind(Intent intent) {
	return binder;
}


@Override
public boolean onError(MediaPlayer mp, int what, int extra) {
	// appContext must already be set when an error arrives.
	Toast.makeText(appContext,"--Music Player Failed", Toast.LENGTH_SHORT).show();
	// The finally clears the static field even if stop throws, so other code never keeps a player
	// that hit an error.
	if(player!=null){
		try{
			player.stop();
			player.release();
		}finally{
			player=null;
		}
	}

	// Returning false leaves the error unhandled, so MediaPlayer goes on to call its completion
	// listener if one is set.
	return false;
}
}
