package com.talsavia.engine.layers;

import com.talsavia.engine.SplashManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.utils.UtilsAssets;

public class SplashWorldLayer extends AbstractWorldScene2d  {

	public EmptyAbstractActorLight loadingGear;
	public EmptyAbstractActorLight titleText;	
	public EmptyAbstractActorLight loadingText;
	public EmptyAbstractActorLight loadedText;
	public EmptyAbstractActorLight copyrightText;
	/**
	 * Source of the screen and game sizes read by replaceObjects.
	 */
	SplashManager splashManager;
	
	public SplashWorldLayer(SplashManager splashManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.splashManager = splashManager;
		// Must run before replaceObjects, which reads the actors created there.
		setUpLoadingGear();
		replaceObjects();
	}
	
	private void setUpLoadingGear() {
		Texture textureTitleText = UtilsAssets.loadTexture("data/splash_txt_title.png", UtilsAssets.Filter.Linear_Linear);
		Texture textureLoadingText = UtilsAssets.loadTexture("data/splash_txt_loading.png", UtilsAssets.Filter.Linear_Linear);
		Texture textureLoadedText = UtilsAssets.loadTexture("data/splash_txt_loaded.png", UtilsAssets.Filter.Linear_Linear);
		Texture textureCopyrightText = UtilsAssets.loadTexture("data/splash_txt_copyright.png", UtilsAssets.Filter.Linear_Linear);
		Texture textureLoadingGear = UtilsAssets.loadTexture("data/img_loading_gear.png", UtilsAssets.Filter.Linear_Linear);
		
		// Each region takes the top-left width-by-height pixels of its texture, and the actor
		// built from it gets that size.
		TextureRegion trTitleText = new TextureRegion(textureTitleText, 0, 0, 400, 126);
		TextureRegion trLoadingText = new TextureRegion(textureLoadingText, 0, 0, 300, 49);
		TextureRegion trLoadedText = new TextureRegion(textureLoadedText, 0, 0, 415, 51);
		TextureRegion trCopyrightText = new TextureRegion(textureCopyrightText, 0, 0, 600, 25);
		TextureRegion trLoadingGear = new TextureRegion(textureLoadingGear, 0, 0, 80, 80);
		
		loadingGear = new EmptyAbstractActorLight(trLoadingGear.getRegionWidth(), trLoadingGear.getRegionHeight(), false);
		loadingGear.setTextureRegion(trLoadingGear, true);
		// Origin at the centre makes any rotation or scaling pivot around the middle of the image.
		loadingGear.setOrigin(loadingGear.getWidth() / 2f, loadingGear.getHeight() / 2f);
		loadingGear.setPosition((this.getWidth() - loadingGear.getWidth()) / 2f,
				(this.getHeight() - loadingGear.getHeight()) / 2f);
		this.addActor(loadingGear);
		
		titleText = new EmptyAbstractActorLight(trTitleText.getRegionWidth(), trTitleText.getRegionHeight(), false);
		titleText.setTextureRegion(trTitleText, true);
		titleText.setOrigin(titleText.getWidth() / 2f, titleText.getHeight() / 2f);
		titleText.setPosition((this.getWidth() - titleText.getWidth()) / 2f,
				(this.getHeight() - titleText.getHeight()) / 2f);
		this.addActor(titleText);		
		
		loadingText = new EmptyAbstractActorLight(trLoadingText.getRegionWidth(), trLoadingText.getRegionHeight(), false);
		loadingText.setTextureRegion(trLoadingText, true);
		loadingText.setOrigin(loadingText.getWidth() / 2f, loadingText.getHeight() / 2f);
		loadingText.setPosition((this.getWidth() - loadingText.getWidth()) / 2f,
				(this.getHeight() - loadingText.getHeight()) / 2f);
		this.addActor(loadingText);
		
		loadedText = new EmptyAbstractActorLight(trLoadedText.getRegionWidth(), trLoadedText.getRegionHeight(), false);
		loadedText.setTextureRegion(trLoadedText, true);
		loadedText.setOrigin(loadedText.getWidth() / 2f, loadedText.getHeight() / 2f);
		// Placed at the same Y as loadingText; replaceObjects later gives both the same Y again.
		loadedText.setPosition((this.getWidth() - loadedText.getWidth()) / 2f,
				loadingText.getY());
		loadedText.setVisible(false);
		this.addActor(loadedText);
		
		copyrightText = new EmptyAbstractActorLight(trCopyrightText.getRegionWidth(), trCopyrightText.getRegionHeight(), false);
		copyrightText.setTextureRegion(trCopyrightText, true);
		copyrightText.setOrigin(copyrightText.getWidth() / 2f, copyrightText.getHeight() / 2f);
		copyrightText.setPosition((this.getWidth() - copyrightText.getWidth()) / 2f,
				 loadingText.getY() - 60);
		this.addActor(copyrightText);
		
	}
	
	public void replaceObjects() {
		float worldHeight = splashManager.getScreen().getGame().screenHeightMax;
		float vHeight = splashManager.getScreen().getViewHeight();
		if (vHeight > worldHeight) vHeight = worldHeight;
		// Top edge of a view of height vHeight centred in the world, that is (worldHeight +
		// vHeight) / 2: with worldHeight 800 and vHeight 600, topY is 700.
		float topY = vHeight + (worldHeight - vHeight)/2; 
		
		float dy = titleText.getHeight();
		if (dy > worldHeight) dy = worldHeight;
		// The title's bottom edge sits one title height below topY: with height 126 and topY 700
		// that is 574, and the title is then drawn 20 lower, at 554.
		float posY = topY - dy;
		if (posY < 0) posY = 0;
		titleText.setPosition(titleText.getX(), posY - 20);
		
		dy = splashManager.getScreen().getViewHeight();
		if (dy > worldHeight) dy = worldHeight;
		posY = topY - dy;
		if (posY < 0) posY = 0;
		loadingText.setPosition(loadingText.getX(), posY + 95);
		loadedText.setPosition(loadedText.getX(), posY + 95);
		
		copyrightText.setPosition(copyrightText.getX(), posY + 95 - 60);
		
	}
	
	
	

}
