/*
 * Runs the splash screen as a per-frame state machine, driven by update(dt). It waits for assets
 * to finish loading, then optionally waits on interstitial ad status, then fades to black and
 * switches to the main menu. The constructor builds the world layer (with the loading gear and the
 * loading/loaded texts) before the first update. fadeAlpha is shared between update, which raises
 * it, and drawFade, which renders it.
 */
package com.talsavia.engine;

import com.talsavia.engine.data.SplashState;
import com.talsavia.engine.layers.SplashWorldLayer;
import com.talsavia.engine.screens.MenuScreen;
import com.talsavia.engine.screens.SplashScreen;
import com.talsavia.maxigolf.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.AbstractGameManager;

public class SplashManager extends AbstractGameManager {
    
    
    /**
     * Minimum seconds since the splash screen started, compared with
     * splashScreen.getSecondsTime(), before loading can count as finished.
     */
    final private float SPLASH_TIME = 0.1f;
    private SplashScreen splashScreen;
    /**
     * Reused by drawFade on every call, so no Color is allocated per frame.
     */
    private Color color = new Color();
    public SplashWorldLayer layerWorld;
    public float fadeAlpha;
    private SplashState splashState;

    public SplashManager(SplashScreen splashScreen) {
        super(splashScreen.getStage());
        this.splashScreen = splashScreen;
        setUpSplash();
        splashState = SplashState.SPLASH_LOADING;
    }
    

    
    
    
    
    public void setUpSplash() {
        
        float ENGINE_WIDTH = splashScreen.getGame().screenWidthMax;
        float ENGINE_HEIGHT = splashScreen.getGame().screenHeightMax;
        
        fadeAlpha = 0;
        // The layer spans the game's maximum screen size, starting at the origin.
        layerWorld = new SplashWorldLayer(this, 0, 0, ENGINE_WIDTH, ENGINE_HEIGHT);
        getStage().addActor(layerWorld);
        
    }
    

    public SplashScreen getScreen() {
        return splashScreen;
    }


    
    // Draws a black full-screen overlay with the current fade alpha
    private void drawFade() {
        // Caps alpha at 1, because update can step it slightly past 1.
        if (fadeAlpha > 1)
            fadeAlpha = 1;
        color.set(0, 0, 0, fadeAlpha);
        
        Gdx.gl10.glEnable(GL10.GL_BLEND);
        // Resets the projection to the window's pixel size, so the rectangle covers the whole
        // window whatever camera the stage uses.
        RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);
        Gdx.gl10.glDisable(GL10.GL_BLEND);
    }
    
    public SplashState getSplashState() {
        return splashState;
    }
    
    @Override
    public void handleScreenResumed() {
        
    }

    @Override
    public void onKeyBackPressed() {
        
        // Back exits the app only before the ad and fade phases; in later states it is ignored.
        switch(splashState) {
        
            case SPLASH_LOADING:
            case SPLASH_GAME_LOADED:
                Gdx.app.exit();
                break;
        
        }
        
    }

    @Override
    public void update(float dt) {
        
        switch(splashState) {
        
        case SPLASH_LOADING:
            // AssetManager.update() loads a bit more each frame and returns true only when every
            // queued asset is done, so the state waits for both loading and SPLASH_TIME.
            if(splashScreen.getGame().getAssets().getAssetManager().update()) {
                if(splashScreen.getSecondsTime() > SPLASH_TIME) {
                    splashState = SplashState.SPLASH_GAME_LOADED;
                    layerWorld.loadingText.setVisible(false);
                    layerWorld.loadedText.setVisible(true);
                }
            }
            
            // Rotates the gear by -5 degrees on each frame, giving a steady spin while loading.
            layerWorld.loadingGear.addAction(Actions.rotateBy(-5));
            
            break;
        
        case SPLASH_GAME_LOADED:
            // getVersion() is the Android API level on Android and 0 on desktop, so this branch
            // only queries the ad interface on Android.
            if(Gdx.app.getVersion() > 0) {
                int ad_status = splashScreen.getGame().getAndroidInterface().getAdInterStatus();
                if(ad_status != 0)
                    splashState = SplashState.SPLASH_LOAD_AD;
            }
            else
                splashState = SplashState.SPLASH_LOAD_AD;
            
            layerWorld.loadingGear.addAction(Actions.rotateBy(-5));
            
            
            
            break;
        
        case SPLASH_LOAD_AD:
            drawFade();
            if(splashScreen.getGame().getAndroidInterface() != null) {
                int ad_status = splashScreen.getGame().getAndroidInterface().getAdViewStatus();
                if(ad_status > 0) {
                    // Starting from 0, adding 0.02 per frame takes about 50 frames to reach 1. One
                    // more frame then pins alpha at 1 and advances the state.
                    if(fadeAlpha < 1)
                        fadeAlpha += 0.02;
                    else {
                        fadeAlpha = 1;
                        splashState = SplashState.SPLASH_HIDE_AD;
                    }
                }
            }
            else {
                if(fadeAlpha < 1)
                    fadeAlpha += 0.02;
                else {
                    fadeAlpha = 1;
                    splashState = SplashState.SPLASH_HIDE_AD;
                }
            }
            
            layerWorld.loadingGear.addAction(Actions.rotateBy(-5));

            break;
            
        
        case SPLASH_SHOW_AD:
            drawFade();
            
            
            // Only statuses 2 or 4 end the splash here. Other statuses keep this state and poll
            // again on the next frame.
            if(Gdx.app.getVersion() > 0) {
                int ad_status = splashScreen.getGame().getAndroidInterface().getAdInterStatus();
                if(ad_status==2 || ad_status==4) {
                    splashScreen.getGame().loadAdInter();
                    splashState = SplashState.SPLASH_END;
                }
            }
            else
                splashState = SplashState.SPLASH_HIDE_AD;
            break;
            
        case SPLASH_HIDE_AD:
            drawFade();
            
            // Draws one more frame of the full fade, then ends on the following update.
            splashState = SplashState.SPLASH_END;
            break;
            
        case SPLASH_END:
            drawFade();
            // Replaces the splash with the main menu screen while the fade is fully black.
            splashScreen.getGame().setScreen(new MenuScreen(splashScreen.getGame(), "Main Menu", true));
            break;
            
        }
        
    }

    

}
