// Stand-in for Google Play services' GoogleApiClient.
// Here it is a local client: a connected flag plus the signed-in player's
// best leaderboard scores and unlocked achievements.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    private volatile boolean connected;
    private final Map<String, Long> scores = new HashMap<String, Long>();
    private final Set<String> unlocked = new HashSet<String>();

    // Called by GameHelper on sign-in.
    public void connect() {
        // Connected at once, with no callbacks; the real client connects asynchronously.
        connected = true;
    }

    // Called by GameHelper on stop or sign-out.
    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    // Called by Games.Leaderboards; keeps the higher of the old and new score.
    public synchronized void keepBestScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    // Called by Games.Achievements.
    public synchronized void keepUnlocked(String achievementId) {
        unlocked.add(achievementId);
    }

    // Best score on the leaderboard, or null when none was submitted.
    public synchronized Long getScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    public synchronized boolean isUnlocked(String achievementId) {
        return unlocked.contains(achievementId);
    }
}
