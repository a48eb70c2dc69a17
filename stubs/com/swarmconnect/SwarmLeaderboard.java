// Stand-in for the game-server SDK's leaderboards: submitted scores are kept in memory per
// leaderboard id; showing a leaderboard shows nothing.
package com.swarmconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard {

	private static final Map<Integer, List<Integer>> scores = new HashMap<Integer, List<Integer>>();

	public static void submitScore(int leaderboardId, int score) {
		List<Integer> list = scores.get(leaderboardId);
		if (list == null) {
			list = new ArrayList<Integer>();
			scores.put(leaderboardId, list);
		}
		list.add(score);
	}

	public static void showLeaderboard(int leaderboardId) {
	}
}
