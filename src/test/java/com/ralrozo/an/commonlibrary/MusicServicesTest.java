/*
 * Checks that both music services, each acting as a MediaPlayer error listener, release the player
 * that fails. failingPlayer confirms that the manifest declares the service, creates it, binds it,
 * and returns a player whose release() is noted in the static list and whose error listener is the
 * service. The test raises the error through the Robolectric shadow. For the common-library
 * service it also checks that the shared static player field is cleared and that a toast is shown.
 */
package com.ralrozo.an.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicServicesTest {
    /**
     * The list is static and never cleared, so it grows over the test run; each check looks only
     * for the player it just made.
     */
    private static final List<MediaPlayer> released = new ArrayList<>();

    private static MediaPlayer failingPlayer(Class<? extends Service> type) {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null result here means the manifest doesn't declare the service, and the intent could
        // never start it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0));
        ServiceController<? extends Service> service = Robolectric.buildService(type, bind).create();
        // The service must return a binder; a null result fails here, before any error handling is
        // tested.
        assertNotNull(service.get().onBind(bind));
        MediaPlayer player = new MediaPlayer() {
            @Override
            public void release() {
                released.add(this);
                super.release();
            }
        };
        // The service itself is the listener. The cast throws ClassCastException if the service
        // doesn't implement OnErrorListener.
        player.setOnErrorListener((MediaPlayer.OnErrorListener) service.get());
        return player;
    }

    @Test
    public void playerErrorReleasesSharedPlayer() throws Exception {
        MediaPlayer player = failingPlayer(MusicService.class);
        // The handler works on the static player and needs the static context for its toast, so
        // both are set before the error is raised.
        MusicService.player = player;
        MusicService.appContext = RuntimeEnvironment.getApplication();
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertNull(MusicService.player);
        assertTrue(released.contains(player));
        assertEquals("--Music Player Failed", ShadowToast.getTextOfLatestToast());

        // The other service releases the player that reports the error.
        player = failingPlayer(com.ralrozo.an.gllibrary.music.MusicService.class);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(released.contains(player));
    }
}
