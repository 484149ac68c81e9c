package com.ralrozo.an.swipedcandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrozo.swipedcandy.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndDeepLinkTest {

    // Delivers the broadcast as the system does: to the receiver the manifest declares for it.
    private static void deliver(Context context, Intent intent) throws Exception {
        // get(0) throws if no receiver is declared for the intent. newInstance needs a public
        // no-argument constructor on the receiver.
        String receiver = context.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(context, intent);
    }

    @Test
    public void broadcastPostsReminderThatOpensGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(app, new Intent(app, IGT_SwipedCandyNotification.class));

        // The receiver must post under id 555. Any other id gives null here, and the next line
        // fails.
        Notification n = shadowOf(manager).getNotification(555);
        assertEquals("Lives refilled", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Got all lives back, Play now!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent held by the PendingIntent, which is what tapping the
        // notification would start.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(GameActivity.class.getName(), opens.getComponent().getClassName());

        // "random" false picks one of the other reminders, replacing the shown one.
        deliver(app, new Intent(app, IGT_SwipedCandyNotification.class).putExtra("random", false));
        // One notification after two deliveries shows that the second one replaced the first
        // instead of adding to it.
        assertEquals(1, shadowOf(manager).size());
        assertNotEquals("Lives refilled", shadowOf(manager).getNotification(555).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void deepLinkForwardsToGameAndFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("swipedcandy://play"));
        // This check holds only if the manifest has an intent filter for the swipedcandy scheme on
        // ParseDeepLinkActivity.
        assertEquals(ParseDeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // setup runs create, start and resume, so the forward is seen whichever of these callbacks
        // makes it.
        Activity screen = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
