package com.ralrozo.an.gllibrary.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Music Service that can be bound.
 * Stops and releases a player when it reports an error.
 */
public class MusicService extends Service
implements MediaPlayer.OnErrorListener{
	
	private static MediaPlayer mediaPlayer;
	
	private final IBinder binder = new LocalBinder();
	
    public class LocalBinder extends Binder {
    }

	@Override
	public IBinder onBind(Intent intent) {
        return binder;
	}
	
	/**
	 * Acts on the player that raised the error, held in the static field until it is released.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mediaPlayer = mp;
		if(mediaPlayer!=null){
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}finally{
				// The field is cleared in finally, so a throwing stop or release still drops the
				// broken player.
				mediaPlayer = null;
			}
		}
		// Returning false tells MediaPlayer the error was not handled, so its completion listener
		// is still called.
		return false;
	}
}
