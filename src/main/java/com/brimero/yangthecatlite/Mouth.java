/*
 * Shows a mouth sprite and plays the current mew sound in short timed bursts. addToScene must run
 * before update, because update drives Mew every frame.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mouth{

    public  boolean startMewing;
    public  float mMewTimer = 0;	
    public  Sprite sprite_mouth;
    
    private Globals    globals = Globals.getInst();
    private Status     status  = Status.getInst();
    
    private long timer = System.currentTimeMillis();
	
	public void addToScene(Entity pEntity, VertexBufferObjectManager pVbom){
	
		sprite_mouth = new Sprite(345f,436f,globals.mTexRegionList0.get( 35 ), pVbom);
		sprite_mouth.setVisible(false);
		pEntity.attachChild(sprite_mouth);
		
	}

	private void Mew(){
		
		// Counts up only while status.mStatus is 2. Past 3 the count restarts and a mew begins
		// unless one is already running.
		if (mMewTimer < 3 && status.mStatus == 2 ){
			mMewTimer +=  globals.mFPSFactor; 
		}

		if (mMewTimer > 3){
			mMewTimer = 0;
			
			if (!startMewing) {
				startMewing = true;
				timer = System.currentTimeMillis();
			}
			
		}
		

		if (startMewing ){
			 

			    // Phases use wall-clock milliseconds: the sound call repeats on each update within
			    // 100 ms, and the mouth is shown before 200 ms. It stays shown until, after 400
			    // ms, it is hidden and the mew ends.
			    if(System.currentTimeMillis() - timer < 100)
			    {

			    	Sound.getInst().playSound(globals.mCurrentMewSound);
			    	
			    }
			    
			    if(System.currentTimeMillis() - timer < 200)
			    {
			    	sprite_mouth.setVisible(true);
			    }
			    
			    if(System.currentTimeMillis() - timer > 400)
			    {
			    	sprite_mouth.setVisible(false);
			    	startMewing = false;
			    }
			    
			    
			
		}
		

		
	}
	

	public void update(){
		
		Mew();
		
	}
	
	
}
