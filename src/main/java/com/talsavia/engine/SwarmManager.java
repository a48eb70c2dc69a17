package com.talsavia.engine;

import com.talsavia.engine.data.SwarmLock;
import com.badlogic.gdx.Gdx;
import com.moribitotech.mtx.settings.MtxLogger;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

import java.util.Date;

/**
 * <b> SwarmManager </b> <br>
 * <p>
 * This is the easy way to use Swarm API, <code> sendScore </code> method
 * sends the player score to leaderboard in Swarm. <code> showLeaderboards </code>
 * method shows all leaderboards and <code> showLeaderBoard </code>
 * shows a single given leaderboard by id.<br>
 * and for Achievement <code> showAchievements </code> shows achievement view
 * and <code> unlockAchievement </code> method unlocks the achievement via given
 * id by <code> lock.setLocked </code> operation in callback method.<br>
 * you can start to use Swarm API with this class but to use 'Authentication'
 * features better to use <code> Swarm </code> class API.
 *
 */
public class SwarmManager {
    
    
    /**
     * Global switch; when false every call takes the desktop branch.
     */
    public static boolean isActive = true;
    
    /**
     * Maps the game's board index 0 to 8 onto Swarm leaderboard ids.
     */
    private static final int[] LEADERBOARDS = new int[] {
        
        9854,
        11789,
        12550,
        12552,
        12554,
        12556,
        12558,
        12560,
        12562   
        
    };
    
    
    public static void sendScore(int score, int board_id) {
        
        // board_id must be 0 to 8; both branches index the array with it.
        if(isActive && Gdx.app.getVersion() > 0)            
            SwarmLeaderboard.submitScore(LEADERBOARDS[board_id], score);
        else 
            System.out.println("Not supporting desktop for Swarm Leaderboard " + board_id + " (" + LEADERBOARDS[board_id] + ")");
        
    }
    
    public static void showLeaderboards() {
        
        if(isActive && Gdx.app.getVersion() > 0) {
        
            if (!Swarm.isLoggedIn())
                Swarm.showLogin();
            else 
                Swarm.showLeaderboards();
        
        }
        else 
            System.out.println("Not supporting desktop for Swarm Leaderboard");
        
        
    }
    
    /**
     * Returns 0 on desktop or when inactive, 1 if the login was shown, and 2 when logged in, even
     * if board_id is out of range.
     */
    public static int showLeaderBoard(int board_id) {
        
        if(isActive && Gdx.app.getVersion() > 0) {
        
            if (!Swarm.isLoggedIn()) {
                Swarm.showLogin();
                return 1;
            }
            else {
                // Out-of-range indices show nothing.
                if(board_id >= 0 && board_id < LEADERBOARDS.length) 
                    SwarmLeaderboard.showLeaderboard(LEADERBOARDS[board_id]);
                
                return 2;
            }
            
        }
        else {
            
            if(board_id >= 0 && board_id < LEADERBOARDS.length) 
                System.out.println("Not supporting desktop for Swarm Leaderboard " + board_id + " (" + LEADERBOARDS[board_id] + ")");
            
            return 0;
        }
    }
    
    public static void showLogin() {
        
        if(isActive && Gdx.app.getVersion() > 0) {
         
            if (!Swarm.isLoggedIn())
                Swarm.showLogin();
        }
        else
            System.out.println("Not supporting desktop for Swarm Leaderboard");
        
    }
    
    public static void showDashboard() {
        
        if(isActive && Gdx.app.getVersion() > 0) {
            if (!Swarm.isLoggedIn())
                Swarm.showLogin();
            else 
                Swarm.showDashboard();
        }
        else 
            System.out.println("Not supporting desktop for Swarm Dashboard");
        
    }
    
    public static void showAchievements() {
        
        // Opens with no login check and does nothing on desktop.
        if(isActive && Gdx.app.getVersion() > 0) {
            Swarm.showAchievements();
        }
        
    }
    
    public static boolean unlockAchievement(int ID) {
        
          if(isActive && Gdx.app.getVersion() > 0) {
              final SwarmLock lock = new SwarmLock();
              SwarmAchievement.unlock(ID, new SwarmAchievement.AchievementUnlockedCB() {

                  @Override
                  public void achievementUnlocked(boolean newUnlock, Date when) {

                      lock.setLocked(newUnlock);
                  }
                 
              });
              // Waits until the callback has run, so it reflects newUnlock.
              return lock.isLocked();
          }
          else {
              MtxLogger.log(true,true,"MtxSwarmManager", "Swarm Manager Not Active / Desktop not support SWARM!");
              return false;
          }
        
    }

}
