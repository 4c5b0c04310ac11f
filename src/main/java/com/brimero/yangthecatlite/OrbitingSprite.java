/*
 * Moves two plain Entity nodes, created at the positions of two given sprites and attached to the
 * given parent, round loops that turn in opposite directions. Each orbit call advances both angles
 * by deltaTime times speed. It then adds to each position a step of length radius that points
 * along that shape's angle. Because the step direction keeps turning, the path closes into a loop
 * that grows with radius and shrinks as the angle step per call grows.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class OrbitingSprite {
	
	// ===========================================================
	// Fields
	// ===========================================================

	private float angle;
	// reference to game state
	private GameState config;
	private GameHelper logger;
	
    // sprite to move
    public Entity primaryShape;
    public Entity secondaryShape;
    
    /**
     * Starts 90 degrees ahead of the first angle, which starts at 0.
     */
    private float secondAngle = 90.0f;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	

    public OrbitingSprite(Entity parent, Sprite startCoordinate1, Sprite startCoordinate2){
    	config = GameState.getInstance();
    	logger = GameHelper.getInstance();
    	
    	primaryShape = new Entity();
    	primaryShape.setPosition(startCoordinate1.getX(), startCoordinate1.getY());
    	
    	parent.attachChild(primaryShape);
    	
    	secondaryShape = new Entity();
    	secondaryShape.setPosition(startCoordinate2.getX(), startCoordinate2.getY());
    	
    	parent.attachChild(secondaryShape);

    	firstX = startCoordinate1.getX();
    	firstY = startCoordinate1.getY();
    	
    	secondX = startCoordinate2.getX();
    	secondY = startCoordinate2.getY();
    }
	
	// moves both shapes along circles turning in opposite directions
	public void orbit(float radius, float speed) {
		
		angle += config.deltaTime * speed;;
		
	    // Resets to 0 rather than subtracting 360, so an angle of 362 drops its 2 extra degrees.
	    if(angle>359.0f) {
	    	angle = 0.0f;
        }
	    
	    firstX += radius * (float) Math.cos(Math.toRadians(angle));
	    firstY += radius * (float) Math.sin(Math.toRadians(angle));
	    
	    primaryShape.setPosition(firstX, firstY);
	    
	    secondAngle += config.deltaTime * speed;;
	    
	    if(secondAngle>359.0f) {
	    	secondAngle = 0.0f;
        } 
	    
	    // Negating the angle mirrors the step, so this shape turns the opposite way to the first.
	    secondX += radius * (float) Math.cos(Math.toRadians(-secondAngle));
	    secondY += radius * (float) Math.sin(Math.toRadians(-secondAngle));
	    
	    secondaryShape.setPosition(secondX, secondY);
	}
}
