/*
 * Builds a dialog panel from five atlas regions and a centered title text, and keeps their
 * positions, a clipped content area and a scroll offset in step. The bottom, middle and top pieces
 * are stacked upward from one anchor, and the title piece sits over the top edge. The isVisible
 * flag selects the show or hide coordinates. updateDialogPosition places everything at once, and
 * doActions slides the same pieces horizontally to the selected X. Callers report their content
 * height, so updateClipPointer can clamp scrolling against the clip rectangle, and draw shows the
 * swipe hint only while content overflows.
 */
package com.talsavia.engine.actors;

import com.talsavia.engine.data.Data;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class Dialog {	
	
	private float titleOffsetX;
	private float titleOffsetY;
	/**
	 * Used when the constructor receives 0 for the clip offset; the clip area is inset by this
	 * much on the left and on the right.
	 */
	private final int CLIP_DEFAULT_OFFSET_X = 20;
	private final int CLIP_DEFAULT_OFFSET_Y = 30;
	public int CLIP_OFFSET_X;
	public int CLIP_OFFSET_Y;
	private float swipeOffsetX;
	
    protected boolean isVisible;
    public EmptyAbstractActorLight dlgTitle;
    public EmptyAbstractActorLight dlgTop, dlgMiddle, dlgBottom;
    public EmptyAbstractActorLight imgSwipe;
    /**
     * Scroll offset into the content, kept by updateClipPointer between 0 and contentHeight minus
     * the clip height.
     */
    public float clipPointer = 0;
    
    public boolean isSwipe = false;
    public float swipe_dy = 0;
    
    private float contentHeight = 0;
    
    public TextAlign txtTitle;
    
    protected float width;
    public float DEFAULT_WIDTH;
    protected float height;
    public float DEFAULT_HEIGHT;
    public float heightTitleTopBottom;
    public float DEFAULT_X;
    protected float showX, hideX, hideY;
    public float DEFAULT_Y;
    protected float showY;
    private Rectangle clipBounds;
    private Rectangle frameBounds;
	
	public Dialog(String strTitle, TextureAtlas atlasGUI, 
			BitmapFont fontTitle,
			float layerHeight,
			float dialogHeight,
			int clip_offset_x, int clip_offset_y) {
		
		// Passing 0 selects the default, so an explicit offset of zero cannot be requested.
		CLIP_OFFSET_X = clip_offset_x == 0 ? CLIP_DEFAULT_OFFSET_X : clip_offset_x;
		CLIP_OFFSET_Y = clip_offset_y == 0 ? CLIP_DEFAULT_OFFSET_Y : clip_offset_y;
		
		isVisible = false;
		TextureRegion texReg;
		
		texReg = atlasGUI.findRegion("dlg_title");
		dlgTitle = new EmptyAbstractActorLight(texReg.getRegionWidth(),
				texReg.getRegionHeight(), false);
		dlgTitle.setTextureRegion(texReg, true);
		
		texReg = atlasGUI.findRegion("dlg_top");
		dlgTop = new EmptyAbstractActorLight(texReg.getRegionWidth(),
				texReg.getRegionHeight(), false);
		dlgTop.setTextureRegion(texReg, true);
		
		texReg = atlasGUI.findRegion("dlg_middle");
		dlgMiddle = new EmptyAbstractActorLight(texReg.getRegionWidth(),
				texReg.getRegionHeight(), false);
		dlgMiddle.setTextureRegion(texReg, true);
		
		texReg = atlasGUI.findRegion("dlg_bottom");
		dlgBottom = new EmptyAbstractActorLight(texReg.getRegionWidth(),
				texReg.getRegionHeight(), false);
		dlgBottom.setTextureRegion(texReg, true);

		texReg = atlasGUI.findRegion("img_swipe");
		imgSwipe = new EmptyAbstractActorLight(texReg.getRegionWidth(),
				texReg.getRegionHeight(), false);
		imgSwipe.setTextureRegion(texReg, true);

		txtTitle = new TextAlign(fontTitle,
				0,
				0,
				false,
				144,
				BitmapFont.HAlignment.CENTER);
		txtTitle.setText(strTitle);
		
		width = dlgTop.getWidth();
		DEFAULT_WIDTH = dlgTop.getWidth();
		// A dialogHeight of 0 likewise falls back to the shared default height.
		height = (dialogHeight == 0) ? Data.DLG_DEFAULT_HEIGHT : dialogHeight;
		DEFAULT_HEIGHT = height;
		// Vertical space taken by everything except the middle piece; the middle piece stretches
		// to fill the rest of the total height.
		heightTitleTopBottom = dlgTop.getHeight() + dlgBottom.getHeight() + Data.DLG_TITLE_DY;
		dlgMiddle.setHeight(height - heightTitleTopBottom);
		
		swipeOffsetX = 500;
		
		DEFAULT_X = 40;
		showX = DEFAULT_X;
		// Parks the hidden dialog fully left of the origin, 50 units past its own width.
		hideX = -DEFAULT_WIDTH - 50; 
		
		// Centers the dialog vertically within the layer, e.g. a layer of 600 and a height of 400
		// give 100.
		DEFAULT_Y = (layerHeight-DEFAULT_HEIGHT) / 2;
		hideY = DEFAULT_Y;
		showY = DEFAULT_Y;
		
		texReg = atlasGUI.findRegion("rect_whitealpha");
		
		clipBounds = new Rectangle();
		
		frameBounds = new Rectangle();
		
    	// Computed before any position is set, so the rectangles use the actors' starting
    	// coordinates until updateDialogPosition runs.
    	setClipBounds();
	}
	
	protected void updateDialogPosition() {
		float dialogX = isVisible ? showX : hideX;
		float dialogY = isVisible ? showY : hideY;
		
		// Recomputed here so that a changed height takes effect only when positions are refreshed.
		dlgMiddle.setHeight(height - heightTitleTopBottom);
     	dlgTitle.setPosition(dialogX + Data.DLG_TITLE_DX, dlgBottom.getHeight() + dialogY + dlgMiddle.getHeight() + dlgTop.getHeight() + Data.DLG_TITLE_DY - dlgTitle.getHeight());
		
		dlgTop.setPosition(dialogX, dlgBottom.getHeight() + dialogY + dlgMiddle.getHeight());
		dlgMiddle.setPosition(dialogX, dlgBottom.getHeight() + dialogY);
		dlgBottom.setPosition(dialogX, dialogY);
	
        imgSwipe.setPosition(dialogX + swipeOffsetX,					
				dialogY + (dlgBottom.getHeight() + dlgMiddle.getHeight() + dlgTop.getHeight() - imgSwipe.getHeight()) / 2);
          

		// Centers the text horizontally inside the title piece; doActions reuses this value, so
		// this method must run before an animation.
		titleOffsetX = (dlgTitle.getWidth() - txtTitle.getAlignWidth()) / 2;
		titleOffsetY = 2;
        // dlgTitle has just been placed, so this reads its new Y; swapping the order would anchor
        // the text to the old position.
        txtTitle.setPosition(dialogX + Data.DLG_TITLE_DX + titleOffsetX, dlgTitle.getY() + dlgTitle.getHeight() - titleOffsetY);
    	// Runs last because both rectangles are derived from dlgBottom's final position.
    	setClipBounds();
	}
	
	public float getWidth() {
		return width;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	public float getHeight() {
		return height;
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	
	public float getFrameHeight() {
		return frameBounds.getHeight();
	}
	
	public Rectangle getFrameBounds() {
		return frameBounds;
	}
	
	public Rectangle getClipBounds() { 
		return clipBounds;
	} 
		
	public void setClipBounds() {
		// With the default offsets, a dialog 400 wide and 300 tall gives a clip area 360 wide and
		// 240 tall, inset 20 on the sides and 30 at top and bottom.
		frameBounds.set(dlgBottom.getX(), dlgBottom.getY(), DEFAULT_WIDTH, dlgMiddle.getHeight() + dlgBottom.getHeight() + dlgTop.getHeight());
		clipBounds.set(dlgBottom.getX() + CLIP_OFFSET_X,
				      dlgBottom.getY() + CLIP_OFFSET_Y,
				      DEFAULT_WIDTH - CLIP_OFFSET_X*2,
				      dlgMiddle.getHeight() + dlgBottom.getHeight() + dlgTop.getHeight() - CLIP_OFFSET_Y*2);
	}       
	
	/**
	 * Shifts both rectangles to dlgBottom's current position and keeps their size, which suits
	 * moves during an animation; after a size change, setClipBounds must be used instead.
	 */
	public void moveClipBounds() {
		frameBounds.x = dlgBottom.getX();
		frameBounds.y = dlgBottom.getY();
		
		clipBounds.x = dlgBottom.getX() + CLIP_OFFSET_X;
		clipBounds.y = dlgBottom.getY() + CLIP_OFFSET_Y;
	}
	
	/**
	 * Example: content 500, clip height 300, pointer 150, dy 80 gives 230, clamped to 200; when
	 * everything fits, the pointer is pinned at 0.
	 */
	public void updateClipPointer(float dy) {
		if (isAllContentVisible()) {
			clipPointer = 0;
			return;
		}
		clipPointer += dy;
		if (clipPointer < 0) {
			clipPointer = 0;
		}    
		else {
			if (clipPointer > contentHeight - clipBounds.height) {
				clipPointer = contentHeight - clipBounds.height;
			}
		}
	}
	
	public boolean isAllContentVisible() {
		return contentHeight <= clipBounds.height;
	}
	
	public void setContentHeight(float contentHeight) {
		this.contentHeight = contentHeight;
	}
	
	public float getContentHeight() {
		return contentHeight;
	}
	
	public void setShowPos(float x, float y) {
		showX = x;
		showY = y;
	}

	public void setShowX(float x) {
		showX = x;
	}
	
	public float getShowX() {
		return showX;
	}
	
	public void setShowY(float y) {
		showY = y;
	}
	
	public float getShowY() {
		return showY;
	}
	
	public void setHidePos(float x, float y) {
		hideX = x;
		hideY = y;
	}
	
	public void setHideX(float x) {
		hideX = x;
	}
	
	public float getHideX() {
		return hideX;
	}
	
	public void setHideY(float y) {
		hideY = y;
	}
	
	public float getHideY() {
		return hideY;
	}
	
	public boolean isVisible() {
		return isVisible;
	}
	
	protected void clearActions() {
		dlgTitle.clearActions();
		dlgTop.clearActions();
		dlgMiddle.clearActions();				
		dlgBottom.clearActions();

        imgSwipe.clearActions();			
		txtTitle.clearActions();			
	}
			
	/**
	 * Animates only X toward the show or hide position; each piece keeps its current Y, so the
	 * vertical layout must already be set by updateDialogPosition.
	 */
	protected void doActions(float dur) {
		float oX = isVisible ? showX : hideX;
		
		dlgTitle.addAction(Actions.moveTo(oX + Data.DLG_TITLE_DX, dlgTitle.getY(), dur));
		dlgTop.addAction(Actions.moveTo(oX, dlgTop.getY(), dur));
	    dlgMiddle.addAction(Actions.moveTo(oX, dlgMiddle.getY(), dur));
	    dlgBottom.addAction(Actions.moveTo(oX, dlgBottom.getY(), dur));
	    imgSwipe.addAction(Actions.moveTo(oX + swipeOffsetX , imgSwipe.getY(), dur));				
	    txtTitle.addAction(Actions.moveTo(oX + Data.DLG_TITLE_DX + titleOffsetX, txtTitle.getY(), dur));
	}
	
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		dlgTitle.draw(spriteBatch, parentAlpha);
		dlgTop.draw(spriteBatch, parentAlpha);
		dlgMiddle.draw(spriteBatch, parentAlpha);
		dlgBottom.draw(spriteBatch, parentAlpha);
		// The swipe hint is drawn only when the content is taller than the clip area.
		if (!isAllContentVisible()) {
			imgSwipe.draw(spriteBatch, parentAlpha);
		}
		txtTitle.draw(spriteBatch, parentAlpha);
	}
}
