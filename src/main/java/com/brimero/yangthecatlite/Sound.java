/*
 * Plays four short effects through a SoundPool and a purring sound through a MediaPlayer, all from
 * one shared instance. load must run before any playback: it loads each effect into the pool and
 * measures its length by briefly opening it in a MediaPlayer. playSound marks an effect busy with
 * a start time, and update, polled regularly, clears that flag once the measured duration has
 * passed, so an effect cannot overlap itself. The global mSound setting gates playback, pausing
 * and purring.
 */
package com.brimero.yangthecatlite;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Sound
{
	private static Sound instance;

	private SoundPool 	mSoundPool;
	private Context 	mContext;

	public MediaPlayer mPurrSound;
	
	//sound
	private int[] 			mPlayingSoundID;
	private int[]		    mSounds;
	private int[] 			mRawID;

	private int[]			mSoundsDuration; //each sound duration in ms
	/**
	 * Busy flag and start time in milliseconds for each effect, indexed like mSounds.
	 */
	private boolean[]		mSoundIsPlaying;
	private long []			mSoundTimer;

	private Sound()
	{
		mPlayingSoundID = new int[4];

		mSounds = new     int[4];
		mRawID = new int[4];
		mSoundsDuration = new int[4];
		mSoundIsPlaying = new boolean[4];
		mSoundTimer = new long[4];
	}

	//================================================================================================//
	//Gets an instance of this singleton
	//================================================================================================//
	public static synchronized Sound getInst()
	{
		if (instance == null)
		{
			instance = new Sound();
		}

		return instance;
	}
	
	//================================================================================================//
	// Initialize the sound effects
	//================================================================================================//
	public void load(Context pContext)
	{
		mContext = pContext;
		
		// Load the sounds
		int maxStreams = 4;

		// Resource IDs are passed directly to SoundPool.load and to getSoundDuration; the index
		// order here fixes the pSoundID values callers use.
		mRawID[0] = 2131427328;
		mRawID[1] = 2131427329;
		mRawID[2] = 2131427330;
		mRawID[3] = 2131427332;
 			
		// Allows up to four simultaneous streams on the music audio stream.
		mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

		//load all sounds
		for(int i=0; i<4; i++)
		{
			mSounds[i] = -1;
			mSounds[i] = mSoundPool.load(pContext, mRawID[i], 1);
			// getSoundDuration opens a player with mContext, so mContext must be assigned before
			// this loop.
			mSoundsDuration[i] = (int) getSoundDuration(mRawID[i]);
		}

		mPurrSound = MediaPlayer.create(pContext, 2131427331);
	}
	
	//================================================================================================//
	//Release all the sound objects
	//================================================================================================//
	public void release()
	{
		if(mSoundPool != null)
		{
			mSoundPool.release();
			// Nulling the pool makes a later pauseSounds skip stopping streams.
			mSoundPool = null;
		}

		ReleaseSound(mPurrSound);
	}

	private void ReleaseSound(MediaPlayer pSound)
	{
		if (pSound != null)
		{
			if (pSound.isPlaying() == false) pSound.stop();
			pSound.release();
		}
	}
	
	//================================================================================================//
	// Play Sound by id
	//================================================================================================//
	public void playSound(int pSoundID)
	{
		//Don't play sound if
		//- Globals.mSound is set to false
		//- Sound is not loaded
		//- Sound has already started playing
		if ((Globals.getInst().mSound == false) ||
			 (mSounds[pSoundID] == -1) ||
			 (mSoundIsPlaying[pSoundID] == true)) 
		{
			return;
		}
		else
		{
			// The flag is set before play, so repeat calls within the effect's duration are
			// ignored; pSoundID must be 0 to 3.
			mSoundIsPlaying[pSoundID] = true;
			mSoundTimer[pSoundID] = System.currentTimeMillis();
			// Full volume on both channels, priority 0, no looping and normal playback rate.
			mPlayingSoundID[pSoundID] =  mSoundPool.play(mSounds[pSoundID], 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	//================================================================================================//
	//Stop playing All Sounds
	//================================================================================================//
	public void pauseSounds()
	{
		for(int i=0; i < 4; i++)
		{
			// Flags are cleared and streams stopped only while sound is enabled.
			if (Globals.getInst().mSound)
			{
				mSoundIsPlaying[i] = false;

				if (mSoundPool != null)
				{
					mSoundPool.stop(mPlayingSoundID[i]);
				}
			}
		}

		pauseAndResetPurringSound();
	}

	//================================================================================================//
	// Manage when each sound is considered finished so that we can play it again.
	//================================================================================================//
	public void update()
	{
		for(int i=0; i < 4; i++)
		{
			if (mSoundIsPlaying[i] == true)
			{
				// For example, an effect started at 1000 ms with an 800 ms duration is freed at
				// 1801 ms, when 801 > 800.
				if ((System.currentTimeMillis()) - (mSoundTimer[i]) > mSoundsDuration[i])
				{
					mSoundIsPlaying[i] = false;
				}
			}
		}
	}

	private long getSoundDuration(int rawID)
	{
		// A temporary player is opened only to read the length in milliseconds and is released at
		// once.
		MediaPlayer mp = MediaPlayer.create(mContext,rawID);
		int millis = mp.getDuration();
		ReleaseMediaPlayer(mp);
		return millis;
	}

	private void ReleaseMediaPlayer( MediaPlayer pSound )
	{
		if (pSound != null)
		{
			if (pSound.isPlaying() == false) pSound.stop();
			pSound.release();
		}
	}
	
	//================================================================================================//
	// Play purring sound
	//================================================================================================//
	public void playPurringgSound()
	{
		// Starts only when enabled and not already playing, so repeated calls do not restart the
		// purr.
		if ((Globals.getInst().mSound) && (mPurrSound != null) && (mPurrSound.isPlaying() == false))
		{
			mPurrSound.start();
		}
	}
	
	public void pauseAndResetPurringSound()
	{
		if (Globals.getInst().mSound && mPurrSound != null)
		{
			try
			{
				if (mPurrSound.isPlaying())
				{
					// Pausing and seeking to 0 rewinds the purr so the next start begins from its
					// beginning; exceptions from the player are logged rather than thrown.
					mPurrSound.pause();
					mPurrSound.seekTo(0);
				}
			}
			catch (Exception pException)
			{
				Utils.getInst().log("Sound | pauseAndResetPurringSound :" + pException);
			}
		}
	}
}
