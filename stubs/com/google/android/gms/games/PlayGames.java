// Stands in for Play Games Services (com.google.android.gms.games.PlayGames), as
// GameActivity.showLeaderboard/showAchievements call it: each client answers with the Intent that
// opens its screen.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayGames {

    public static class LeaderboardsClient {
        public Task<Intent> getAllLeaderboardsIntent() {
            // Done at once and never fails, unlike the SDK's asynchronous task.
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
        }
    }

    public static class AchievementsClient {
        public Task<Intent> getAchievementsIntent() {
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
        }
    }

    /**
     * The activity is ignored here.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }
}
