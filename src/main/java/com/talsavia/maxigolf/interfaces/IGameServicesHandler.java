/*
 * Game-services operations the game calls: sign-in, sign-out, state queries, leaderboards,
 * achievements and score submission.
 */
package com.talsavia.maxigolf.interfaces;

public interface IGameServicesHandler
{
    void loginGPGS();

    boolean getSignedInGPGS();

    void logoutGPGS();

    boolean getActivityGPGS();

    void getLeaderboardGPGS();

    void getAchievementsGPGS();

    void submitScoreGPGS(int score);

    void unlockAchievementGPGS(String achievementId);
}
