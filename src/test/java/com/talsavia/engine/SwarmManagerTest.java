/*
 * Tests SwarmManager with a mocked Gdx.app whose version picks the branch, and with
 * SwarmLeaderboard's static methods mocked for verification.
 */
package com.talsavia.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;

/** The Android branch: the platform version is above 0 there. */
public class SwarmManagerTest {

	/**
	 * Captured at construction and restored after each test, because Gdx.app is a global that
	 * other tests read.
	 */
	private final Application savedApp = Gdx.app;
	private MockedStatic<SwarmLeaderboard> leaderboard;

	@Before
	public void setUp() {
		Application app = mock(Application.class);
		when(app.getVersion()).thenReturn(35);
		Gdx.app = app;
		leaderboard = mockStatic(SwarmLeaderboard.class);
	}

	@After
	public void tearDown() {
		// The static mock is bound to the thread and must be closed before the next test mocks the
		// class again.
		leaderboard.close();
		Gdx.app = savedApp;
	}

	@Test
	public void sendsHoleScoreToItsLeaderboard() {
		SwarmManager.sendScore(42, 2);
		leaderboard.verify(() -> SwarmLeaderboard.submitScore(12550, 42));
	}

	@Test
	public void showLeaderBoardLogsInFirst() {
		// The stand-in keeps its login for the whole run.
		boolean loggedIn = Swarm.isLoggedIn();
		// Returns 1 when it had to log in first and 2 when already logged in.
		assertEquals(loggedIn ? 2 : 1, SwarmManager.showLeaderBoard(0));
		assertTrue(Swarm.isLoggedIn());
		assertEquals(2, SwarmManager.showLeaderBoard(8));
		leaderboard.verify(() -> SwarmLeaderboard.showLeaderboard(12562));
		// Out of range: nothing more shown, still logged in.
		assertEquals(2, SwarmManager.showLeaderBoard(9));
		// Only shown indices count: one call for 8, and one for 0 only if the login was already
		// there.
		leaderboard.verify(() -> SwarmLeaderboard.showLeaderboard(anyInt()), times(loggedIn ? 2 : 1));
	}

	@Test
	public void unlockAchievementReportsNewUnlockOnce() {
		assertTrue(SwarmManager.unlockAchievement(7001));
		assertFalse(SwarmManager.unlockAchievement(7001));
	}

	@Test
	public void desktopVersionTakesNoServiceCall() {
		// Version 0 selects the desktop branch: showLeaderBoard returns 0, no unlock is reported
		// and no leaderboard method is called.
		when(Gdx.app.getVersion()).thenReturn(0);
		assertEquals(0, SwarmManager.showLeaderBoard(0));
		assertFalse(SwarmManager.unlockAchievement(7002));
		SwarmManager.sendScore(42, 2);
		leaderboard.verifyNoInteractions();
	}
}
