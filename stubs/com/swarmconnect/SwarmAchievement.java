// Stand-in for the game-server SDK's achievements: unlocked ids are kept in memory; an unlock tells
// its callback at once whether it was new.
package com.swarmconnect;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SwarmAchievement {

	/** Told the result of an unlock. */
	public interface AchievementUnlockedCB {
		void achievementUnlocked(boolean newUnlock, Date when);
	}

	private static final Set<Integer> unlocked = new HashSet<Integer>();

	public static void unlock(int achievementId, AchievementUnlockedCB cb) {
		cb.achievementUnlocked(unlocked.add(achievementId), new Date());
	}
}
