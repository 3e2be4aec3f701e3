/*
 * Keeps AndEngine Sound and Music objects in caches keyed by integer ids, with sound and music
 * on/off flags read from and written to PreferenceStore. init must run before any static call, and
 * a clip must be loaded with loadSound or loadMusic before the play calls can find it. musicPaused
 * marks, for each music id, whether enableSetting or resumeAllMusic should start it again.
 * playMusic and disabling music set the mark true; pauseMusic, stopMusic, loadMusic and
 * pauseAllMusic(true) set it false.
 */
package com.syvevio.game.mop.util;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Intermediate class to play sounds and music.  All other classes should use SoundManager static methods to play sounds.
 */
public class SoundManager
{
    private Hashtable<Integer, Sound> soundCache;
    private Hashtable<Integer, Music> musicCache;
    /**
     * Resume mark per music id. Every key here was also put in musicCache, so lookups by these
     * keys find a clip.
     */
    private Hashtable<Integer, Boolean> musicPaused;
    private BaseGameActivity activity;

    /**
     * Null until init; calls without a try block throw if it is still null.
     */
    private static SoundManager instance;
    private boolean soundEnabled;
    private boolean musicEnabled;
    
    public final static String SOUND_KEY = "key_sound";
    public final static String MUSIC_KEY = "key_music";

    private SoundManager(BaseGameActivity act)
    {
        activity = act;
        soundCache = new Hashtable<Integer, Sound>();
        musicCache = new Hashtable<Integer, Music>();
        musicPaused = new Hashtable<Integer, Boolean>();
        // Both flags default to true when nothing has been stored yet.
        soundEnabled = PreferenceStore.getBoolean(SOUND_KEY, true);
        musicEnabled = PreferenceStore.getBoolean(MUSIC_KEY, true);
    }


    public static SoundManager getInstance()
    {
        return instance;
    }

    public static SoundManager init(BaseGameActivity activity)
    {
        instance = new SoundManager(activity);
        return instance;
    }


    public static Sound loadSound(int resID, String path)
    {
        Sound sound = null;
        try
        {
            // The cache is keyed by id only, so a second call with the same id but another path
            // returns the first sound. A failed load returns null and caches nothing.
            if (instance.soundCache.containsKey(resID))
                sound = instance.soundCache.get(resID);
            else
            {
                sound = SoundFactory.createSoundFromAsset(instance.activity.getSoundManager(), instance.activity, path);
                instance.soundCache.put(resID, sound);
            }
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	// failed to load, just do nothing.
        }
        return sound;
    }


    public static void playSound(int resID)
    {
        try
        {
            // Does nothing if sound is off or the id was never loaded.
            if(instance.soundEnabled)
            {
                Sound sound = instance.soundCache.get(resID);
                if(sound != null) sound.play();
            }
        }
        catch(Exception ex)
        {
        	// Errors, including a call before init, are only logged by message.
        	Logger.info(ex.getMessage());
        }
    }

    
    public static void playMusic(int resID, boolean seekTo)
    {
        try
        {
            if (instance.musicEnabled)
            {
                Music music = instance.musicCache.get(resID);
                // A clip that is already playing is left alone, keeping its volume and position.
                if (music != null && !music.isPlaying())
                {
                    music.setLooping(true);
                    if (!seekTo) //true to continue on pausing
                        music.seekTo(0);
                    // Id 1 plays at half volume and id 0 at 0.75; any other id keeps its current
                    // volume.
                    if (resID == 1)
                        music.setVolume(.5f);
                    else if (resID == 0)
                        music.setVolume(.75f);
                    music.play();
                    // Marked so that a later resumeAllMusic or enableSetting(MUSIC_KEY) brings it
                    // back.
                    instance.musicPaused.put(resID, true);
                }
            }
        }
        catch(Exception ex)
        {
        	Logger.info(ex.getMessage());
        }
    }


    public static void setAssetBasePath(String p_assetBasePath)
    {
        // Paths given later to loadSound and loadMusic are resolved against this base, so set it
        // before loading.
        SoundFactory.setAssetBasePath(p_assetBasePath);
        MusicFactory.setAssetBasePath(p_assetBasePath);
    }

    /**
    *  Pauses all music that's currently playing.
    *  If clearResumeState is true, the paused songs are not marked for resuming.
    */
    public static void pauseAllMusic(boolean clearResumeState)
    {
        // Does nothing while music is off.
        if (instance.musicEnabled)
        {
            Enumeration<Integer> iter = instance.musicCache.keys();
            while (iter.hasMoreElements())
            {
                int key = iter.nextElement();
                Music music = instance.musicCache.get(key);
                if (music.isPlaying())
                {
                    music.pause();
                    // With clearResumeState false, the existing mark stays. A clip started by
                    // playMusic (marked true) therefore comes back on resumeAllMusic.
                    if (clearResumeState)
                        instance.musicPaused.put(key, false);
                }
            }
        }
    }
    
    
    public static Music loadMusic(int resID, String path)
    {
        Music music = null;
        try
        {
            if (instance.musicCache.containsKey(resID))
                music = instance.musicCache.get(resID);
            else
            {
                music = MusicFactory.createMusicFromAsset(instance.activity.getMusicManager(), instance.activity, path);
                instance.musicCache.put(resID, music);
                // A freshly loaded clip cannot be started by enabling music or by resumeAllMusic
                // until playMusic marks it.
                instance.musicPaused.put(resID, false); //newly loaded music is not marked for resuming
            }
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        return music;
    }

    
    public static void resumeMusic(int resID)
    {
        try
        {
            if (instance.musicEnabled)
            {
                Music music =  instance.musicCache.get(resID);
                // This leaves the resume mark unchanged.
                if (music != null)
                    music.resume();
            }
        }
        catch(Exception ex)
        {
        	Logger.info(ex.getMessage());
        }
    }
    
    
    public static void disableSetting(String keyType)
    {
    	// Any key other than SOUND_KEY or MUSIC_KEY disables both through recursion. A null key
    	// throws a NullPointerException at equals.
    	if (keyType.equals(SOUND_KEY))
    	{
    		instance.soundEnabled = false;
    		PreferenceStore.putBoolean(SOUND_KEY, false, true);
    	}
    	else if (keyType.equals(MUSIC_KEY))
    	{
    		instance.musicEnabled = false;
    		PreferenceStore.putBoolean(MUSIC_KEY, false, true);
    		//if disabling music, mark all currently playing songs to be
    		//played again when music is enabled
            Enumeration<Integer> iter = instance.musicCache.keys();
            while (iter.hasMoreElements())
            {
                int key = iter.nextElement();
                Music music = instance.musicCache.get(key);
                // Playing clips are paused and marked true, and idle clips are marked false.
                // enableSetting then restarts exactly the clips that were audible.
                if (music.isPlaying())
                {
                	music.pause();
                	instance.musicPaused.put(key, true);
                }
                else
                	instance.musicPaused.put(key, false);
            }
    	}
    	else
    	{
    		disableSetting(SOUND_KEY);
    		disableSetting(MUSIC_KEY);
    	}
    }
    
    
    public static boolean isSoundEnabled()
    {
    	return instance.soundEnabled;
    }
    
    
    public static void pauseMusic(int resID)
    {
        try
        {
            if (instance.musicEnabled)
            {
                Music music =  instance.musicCache.get(resID);
                if (music != null && music.isPlaying())
                {
                    music.pause();
                    // Unlike disabling music, an explicit pause clears the mark, so enabling music
                    // or resumeAllMusic will not restart this clip.
                    instance.musicPaused.put(resID, false);
                }
            }
        }
        catch(Exception ex)
        {
        	Logger.info(ex.getMessage());
        }
    }
    
    
    public static void enableSetting(String keyType)
    {
    	// Any other key enables both settings, as disableSetting does.
    	if (keyType.equals(SOUND_KEY))
    	{
    		instance.soundEnabled = true;
    		PreferenceStore.putBoolean(SOUND_KEY, true, true);
    	}
    	else if (keyType.equals(MUSIC_KEY))
    	{
    		instance.musicEnabled = true;
    		PreferenceStore.putBoolean(MUSIC_KEY, true, true);
    		//start up any music that was paused
        	Enumeration<Integer> iter = instance.musicPaused.keys();
        	while (iter.hasMoreElements())
            {
        		int key = iter.nextElement();
        		// Marked clips are restarted with play, not resume.
        		if (instance.musicPaused.get(key))
        		{
        			instance.musicCache.get(key).play();
        		}
            }
    	}
    	else
    	{
    		enableSetting(SOUND_KEY);
    		enableSetting(MUSIC_KEY);
    	}
    }
    
    
    public static boolean isMusicEnabled()
    {
    	return instance.musicEnabled;
    }
    
    
    public static void resumeAllMusic()
    {
    	// Only runs while music is on. Clips marked false, such as those paused by pauseMusic or
    	// pauseAllMusic(true), stay paused.
    	if (instance.musicEnabled)
    	{
    		Enumeration<Integer> iter = instance.musicPaused.keys();
    		while (iter.hasMoreElements())
    		{
    			int key = iter.nextElement();
    			if (instance.musicPaused.get(key))
    			{
    				instance.musicCache.get(key).resume();
    			}
    		}
    	}
    }
    
    
    public static void stopMusic(int resID)
	{
		// Unlike the other music calls, this is not gated on musicEnabled.
		Music song = instance.musicCache.get(resID);
		if(song != null && song.isPlaying()) {
			song.stop();
			try
			{
				// A stopped MediaPlayer has to be prepared again before it can play; a failure
				// here is only logged.
				song.getMediaPlayer().prepare();
			}
			catch(Exception ex)
			{
				Logger.info(ex.getMessage());
			}
			// Unmarked so that enabling music will not restart it.
			instance.musicPaused.put(resID, false);
		}
	}
    
}
