package com.brimero.yangthecatlite;

import org.andengine.c.a_2;

/**
 * Keeps two shapes, both created here and handed to the same parent, moving on circles each frame.
 */
public class OrbitingSprite {
	
	// ===========================================================
	// Fields
	// ===========================================================

	private float angle;
	// reference to game state
	private GameState config;
	private GameHelper logger;
	
    // sprite to move
    public a_2 primaryShape;
    public a_2 secondaryShape;
    
    /**
     * The second shape starts a quarter turn (90 degrees) ahead of the first.
     */
    private float secondAngle = 90.0f;
    /**
     * Positions are accumulated in these fields rather than read back from the shapes each frame.
     */
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	

    public OrbitingSprite(a_2 parent, org.andengine.c.d.a_2 startCoordinate1, org.andengine.c.d.a_2 startCoordinate2){
    	config = GameState.getInstance();
    	logger = GameHelper.getInstance();
    	
    	primaryShape = new a_2();
    	primaryShape.a_(startCoordinate1.i(), startCoordinate1.j());
    	
    	parent.b(primaryShape);
    	
    	secondaryShape = new a_2();
    	secondaryShape.a_(startCoordinate2.i(), startCoordinate2.j());
    	
    	parent.b(secondaryShape);

    	firstX = startCoordinate1.i();
    	firstY = startCoordinate1.j();
    	
    	secondX = startCoordinate2.i();
    	secondY = startCoordinate2.j();
    }
	
	// moves both shapes along circles turning in opposite directions
	public void orbit(float radius, float speed) {
		
		// The angle is in degrees and scales with deltaTime, so turning speed does not depend on
		// frame rate.
		angle += config.deltaTime * speed;;
		
	    // Wraps to 0 instead of subtracting 360, so any overshoot is dropped. For example, 359.5
	    // becomes 0.
	    if(angle>359.0f) {
	    	angle = 0.0f;
        }
	    
	    // Each frame adds a step of length radius along the current direction. The traced circle
	    // therefore grows with the number of frames per turn, about radius × steps / 2π across,
	    // not radius itself.
	    firstX += radius * (float) Math.cos(Math.toRadians(angle));
	    firstY += radius * (float) Math.sin(Math.toRadians(angle));
	    
	    primaryShape.a_(firstX, firstY);
	    
	    secondAngle += config.deltaTime * speed;;
	    
	    if(secondAngle>359.0f) {
	    	secondAngle = 0.0f;
        } 
	    
	    // The negated angle turns the second shape the opposite way.
	    secondX += radius * (float) Math.cos(Math.toRadians(-secondAngle));
	    secondY += radius * (float) Math.sin(Math.toRadians(-secondAngle));
	    
	    secondaryShape.a_(secondX, secondY);
	}
}
