/*
 * Turns accelerometer readings into shake events. A reading counts as a hit when the sum of its
 * three axes differs from the last stored sum by more than 10. Three hits, each under 200 ms after
 * the one before and the third under 400 ms after the first, call the listener's onShake and then
 * reset. A hit 200 ms or more after the last one resets the count instead. setListener must be
 * called first, because onShake is called without a null check.
 */
package com.brimero.yangthecatlite;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener { 
	
	// ===========================================================
	// Fields
	// ===========================================================

	private long firstShakeTime = 0;
	private int shakeCount = 0;
	private long lastShakeTime;
	        
	private float lastX = 0, lastY = 0, lastZ = 0;
	
	private ShakeListener listener;
	
	// ===========================================================
	// Listener interface
	// ===========================================================
	
	public interface ShakeListener {
		public void onShake();
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public void setListener(ShakeListener l) {
		this.listener = l;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	private void reset(){
		firstShakeTime = 0;
		shakeCount = 0;
		lastShakeTime = 0;
		lastX = 0;
        lastY = 0;
        lastZ = 0;
	};
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		  float x = event.values[0];
          float y = event.values[1];
          float z = event.values[2];
           
          // Example: values 3, 4 and 12 after stored zeros give 19, which is a hit; the stored
          // values change only on counted hits.
          float acceleration = Math.abs(x + y + z - lastX - lastY - lastZ);
          
          if(acceleration > 10){
            long now = System.currentTimeMillis();
            // start timing on the first movement
            if(firstShakeTime == 0){
            	// Setting both times to now makes the gap 0, so this first hit counts as hit one.
            	firstShakeTime = now;
            	lastShakeTime = now;
            }
            
            //counts how many shakes. If more or equal to 3 then its a shake
            if((now - lastShakeTime) < 200){
            	lastShakeTime = now;
            	shakeCount++;
            	lastX = x;
                lastY = y;
                lastZ = z;
                // Hits at 0, 150 and 300 ms reach a count of 3 within 300 ms, which fires.
                if(shakeCount >= 3 && ((now - firstShakeTime) < 400) ){
                	// Yay, its a shake
                	listener.onShake();
                	reset();
                }
            }
            else {
            	reset();
            }
          }		
	}
}
