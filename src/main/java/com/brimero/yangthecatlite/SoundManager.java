package com.brimero.yangthecatlite;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

// This class loads and manages all sounds. There is also a MediaPlayer 
// that will load the background purring sound.
public class SoundManager {

	// ===========================================================
	// Constants
	// ===========================================================

	// the only instance of this class will be created lazily when needed 
	private static SoundManager instance;
	
	// ===========================================================
	// Fields
	// ===========================================================

	// main sound pool used to play the fx sounds
	private SoundPool soundPool;
	
	/**
	 * Kept for measureDuration during load.
	 */
	private Context context;
	
	// stream ids for sound pool
	private int[] streamIds = new int[4];
	
	// sound ids and associated info
	private int[] soundIds = new int[4];
	private int[] soundResIds = new int[4];
	private int[] soundDurations = new int[4];
	private boolean[] playing = new boolean[4];
	private long[] startTimes = new long[4];
	
	// media player for the purring sound
	public MediaPlayer purrPlayer;
	// ===========================================================
	// Constructors
	// ===========================================================
	
	// constructor is private
	private SoundManager() {

	}
	
	// return instance (singleton)
	public static synchronized SoundManager getInstance() {
		if (SoundManager.instance == null) {
			SoundManager.instance = new SoundManager();
		}
		return SoundManager.instance;
	}
	
	// ===========================================================
	// Setup and loading
	// ===========================================================
		
	// loads all sound effects and the background purring
	public void load(Context context) {
		
		this.context = context;
		
		// Load the sound resources into array
		soundResIds[0] = R.raw.cat_mewing_1;
		soundResIds[1] = R.raw.cat_mewing_2;
		soundResIds[2] = R.raw.cat_mewing_3;
		soundResIds[3] = R.raw.cat_trill;
				
		// load individual sounds into the sound pool and
		// find out dureation using the media player
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 4; i++) {
			// -1 marks a sound as not loaded, and playSound skips it.
			soundIds[i] = -1;
			soundIds[i] = soundPool.load(context, soundResIds[i], 1);     
			// Each clip's length is measured with a temporary MediaPlayer. The result decides when
			// the playing flag clears.
			soundDurations[i] = (int) measureDuration(soundResIds[i]);
		}
        
        purrPlayer   = MediaPlayer.create(context, R.raw.cat_purr);
	}
	
	// release all sounds
	public void release(){

		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
		
		releaseMediaPlayer(purrPlayer);
	}
	
	private void releaseMediaPlayer(MediaPlayer mp){
		
		if (mp != null) {
			
			if(!mp.isPlaying()){
				mp.stop();
			}
			
			mp.release();
        }
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	// plays a single sound
	// accepts an integer index
	public void playSound(int i){
		
		// sound holds the stored "sSound" value (default true), and sound plays only while it is
		// true.
		if(GameState.getInstance().sound){
			int soundId = soundIds[i]; 
			// The playing flag stops the same effect from restarting before its measured duration
			// ends. expireSounds or stopSounds clears it.
			if (soundId != -1 && !playing[i]) {
				// set playing flag to true initially - will be changed to
				// false after duration elapses
				playing[i] = true;
				
				// record starting time
				startTimes[i] = System.currentTimeMillis();
				
				// play the sound
				streamIds[i] = soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		}
	}
	
	// stops all sound effects and the purring
	public void stopSounds() {
		for(int j = 0; j < 4; j++){
			// Flags are cleared and streams stopped only while sound is true.
			if(GameState.getInstance().sound){
				playing[j] = false;
				if(soundPool != null){
					soundPool.stop(streamIds[j]);
				}
			}
		}
		pausePurr();
	}
	
	// clears the playing flag of every sound whose duration has elapsed
	// since it was started
	public void expireSounds() {
		for(int k = 0; k < 4; k++){
			// Must be called regularly; otherwise a played effect never plays again.
			if (playing[k] && ((System.currentTimeMillis() - startTimes[k]) > soundDurations[k])) {
				playing[k] = false;
			}
		}
	}

	// measure duration of audio clip by loading it and reading it duration 
	private long measureDuration(int soundResId){
		MediaPlayer mes   = MediaPlayer.create(context, soundResId);
		int milliSeconds = mes.getDuration();
        disposePlayer(mes);
        return milliSeconds;
	}
	
	private void disposePlayer(MediaPlayer mp){
		 if (mp != null) {
			if (!mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
        }
	}
	
	// starts the purring sound
	public void playPurr(){
		if(GameState.getInstance().sound){
			if(purrPlayer != null && !purrPlayer.isPlaying()) {
				purrPlayer.start();
			}
		}
	}
	
	// pauses the purring sound and rewinds it
	public void pausePurr() {
		if(GameState.getInstance().sound ){
			if(purrPlayer != null) {
				// Player errors are logged, not rethrown, so stopping sounds never aborts the
				// caller.
				try {
					if(purrPlayer.isPlaying()) {
						purrPlayer.pause();
						// Rewinds so the next playPurr starts from the beginning.
						purrPlayer.seekTo(0);
					}
				} catch (Exception e) {
					GameHelper.getInstance().logDebug("Sound | pauseAndResetPurringSound :" + e);
				}
			}
		}
	}
}
