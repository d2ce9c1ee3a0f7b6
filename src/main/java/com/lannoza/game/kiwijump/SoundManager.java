/*
 * Wraps libGDX audio for the game: it loads short Sound effects and streaming Music from internal
 * asset paths, plays them with clamped volume, and pauses, resumes, stops and disposes them. Each
 * game effect is registered once per GameSoundType in an EnumMap of GameSoundParameters. Each
 * entry records the Sound handle, the last instance id and the playback flags, so later stop,
 * pause and resume calls can act by type. A shared mute flag gates every play call. Muting stops
 * or pauses sounds and records in musicIsPlaying whether music should come back, while
 * resumeAllSounds clears mute and restarts paused or pending loopers. Call addGameSound before
 * playGameSound, and call dispose last.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class SoundManager implements Disposable {
    /**
     * Each constant's toString is overridden to return its asset path under data/sounds, and
     * getSoundFile(GameSoundType) loads through that string; name() still gives the constant name.
     */
    public enum GameSoundType{
        // game sounds, found in data/sounds
        JUMP1 { public String toString() {return "data/sounds/jump1.ogg";} },
        JUMP2 { public String toString() {return "data/sounds/jump2.ogg";} },
        JUMP3 { public String toString() {return "data/sounds/jump3.ogg";} },
        POSSUM_OUCH { public String toString() {return "data/sounds/ouch.ogg";} },
        POSSUM_MATE { public String toString() {return "data/sounds/mate.ogg";} },
        POSSUM_SQUEAK { public String toString() {return "data/sounds/squeak.ogg";} },
        POSSUM_FART { public String toString() {return "data/sounds/fart.ogg";} },
        SQUEAK_FART { public String toString() {return "data/sounds/fart_squeak.ogg";} },
        CHUR { public String toString() {return "data/sounds/chur.ogg";} },
        AWESOME { public String toString() {return "data/sounds/awesome.ogg";} },
        CHOICE { public String toString() {return "data/sounds/choice.ogg";} },
        POP { public String toString() {return "data/sounds/pop.ogg";} },
        STINK { public String toString() {return "data/sounds/stink.ogg";} },
        BUGGER { public String toString() {return "data/sounds/bugger.ogg";} },
        TADA { public String toString() {return "data/sounds/tada.ogg";} },
        DUD { public String toString() {return "data/sounds/wahwah.ogg";} },
        VORTEX { public String toString() {return "data/sounds/vortex.ogg";} },
        FLUSH { public String toString() {return "data/sounds/toilet.ogg";} },
        REWARDS { public String toString() {return "data/sounds/rewards.ogg";} },
        FANTAIL { public String toString() {return "data/sounds/fantail.ogg";} },
        TIKI { public String toString() {return "data/sounds/tino_pai.ogg";} },
        RICHIE { public String toString() {return "data/sounds/richie.ogg";} },
        BUZZER { public String toString() {return "data/sounds/buzzer.ogg";} },
        PIG { public String toString() {return "data/sounds/pig.ogg";} },
        HEDGEHOG { public String toString() {return "data/sounds/hedgehog.ogg";} },
        CHARGER { public String toString() {return "data/sounds/charger.ogg";} },
        BUZZY { public String toString() {return "data/sounds/buzzy.ogg";} },
        CHAINSAW { public String toString() {return "data/sounds/chainsaw.ogg";} },
        CAT { public String toString() {return "data/sounds/cat.ogg";} },
        RAT { public String toString() {return "data/sounds/rat.ogg";} },
        DOG { public String toString() {return "data/sounds/dog.ogg";} }
    }

    /**
     * When true, playSound and playMusic start nothing and playSound returns -1; toggleMute,
     * muteSound, resumeAllSounds and resumeAllSoundsAndMusic change it.
     */
    public boolean mute = false;

    /**
     * Checked only by playGameSound(type, volume, loop), which returns -1 without playing or
     * touching state when this is false.
     */
    public boolean enableGameSounds = true;     // allow game sounds to be played
    public boolean mutedAtPause = false;
    public float themeVolume;
    /**
     * Set true by pause-style stops and by unmuting through toggleMute(pauseMusic), and false when
     * sounds are stopped outright; no method here reads it.
     */
    public boolean musicIsPlaying;

    /**
     * Static, so every SoundManager shares these handles; each constructor call overwrites the two
     * beeps with newly loaded sounds.
     */
    private static Sound button_beep;
    private static Sound button_beep_cow;
    private static Sound last_played_sound;
    /**
     * Registry of managed game sounds with at most one entry per type; an EnumMap iterates in enum
     * declaration order, so the stop and resume loops visit sounds in that order.
     */
    private EnumMap<GameSoundType, GameSoundParameters> gameSounds
            = new EnumMap<GameSoundType, GameSoundParameters>(GameSoundType.class);

    /**
     * Loads the two button beeps eagerly; either may be null if loading fails, and playSound then
     * quietly returns -1.
     */
    public SoundManager() {
        // constructor
        button_beep = loadSound("data/sounds/sheep.ogg");
        button_beep_cow = loadSound("data/sounds/cow.ogg");
    }

    // basic Sound functions

    public Sound getSoundFile (String fileName) {
        // get a sound (returns null if error)
        Sound sound = null;
        // loadSound already returns null on failure; this wrapper also catches any Exception it
        // throws, so the caller gets a Sound or null.
        try {
            sound = loadSound(fileName);
        } catch (Exception ignored) {
        }
        return sound;
    }

    public Sound getSoundFile (GameSoundType soundType) {
        // get a sound (returns null if error)
        Sound sound = null;
        try {
            // The enum's toString supplies the asset path, e.g. JUMP1 loads data/sounds/jump1.ogg.
            sound = loadSound(soundType.toString());
        } catch (Exception ignored) {
        }
        return sound;
    }

    public Sound loadSound (String soundFile) {
        // load a sound file into memory.
        Sound sound;
        try {
            // Internal files resolve against the packaged assets; newSound decodes the whole file
            // into memory, unlike newMusic, which streams.
            FileHandle fileHandle = Gdx.files.internal(soundFile);
            sound = Gdx.audio.newSound(fileHandle);
        } catch (Exception e) {
            // One retry with the same path; if that also throws, the result is null rather than an
            // exception, so every caller has to cope with a null Sound.
            try {
                // try a bit harder
                FileHandle fileHandle = Gdx.files.internal(soundFile);
                sound = Gdx.audio.newSound(fileHandle);
            } catch (Exception ex) {
                sound = null;
            }
        }
        return sound;
    }

    public long playSound (Sound thisSound, float volume, boolean loop) {
        // plays a sound
        long soundID;
        // A null or muted sound yields -1, the value that the id-taking pause, resume and stop
        // methods treat as no instance.
        if (!mute && thisSound != null) {
            // Volume is clamped into 0..1, e.g. 1.4 plays at 1.0 and -0.2 at 0.0.
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            // Both loop and play start a new instance and return its id; one Sound can have
            // several instances running at once.
            if (loop) {
                soundID = thisSound.loop(volume);
            } else {
                soundID = thisSound.play(volume);
            }
        } else {
            // sound is muted or missing
            soundID = -1L;
        }
        return soundID;
    }

    /**
     * Same as the three-argument version, but pitch and pan are passed straight to libGDX
     * unclamped; only volume is limited.
     */
    public long playSound (Sound thisSound, float volume, boolean loop, float pitch, float pan) {
        // plays a sound
        long soundID;
        if (!mute && thisSound != null) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            if (loop) {
                soundID = thisSound.loop(volume, pitch, pan);
            } else {
                soundID = thisSound.play(volume, pitch, pan);
            }
        } else {
            // sound is muted or missing
            soundID = -1L;
        }
        return soundID;
    }

    /**
     * Without an id, pause affects every playing instance of this Sound.
     */
    public void pauseSound (Sound thisSound) {
        // pause all instances of a sound
        if (thisSound != null) {
            thisSound.pause();
        }
    }

    public void pauseSound (Sound thisSound, long soundID) {
        // pause a specific instance of a sound
        if (thisSound != null && soundID != -1L) {
            thisSound.pause(soundID);
        }
    }

    public void resumeSound (Sound thisSound) {
        // resume all instances of a sound
        if (thisSound != null) {
            // Resumes every paused instance of this Sound.
            thisSound.resume();
        }
    }

    public void resumeSound (Sound thisSound, long soundID) {
        // resume a specific instance of a sound
        if (thisSound != null && soundID != -1L) {
            thisSound.resume(soundID);
        }
    }

    public void stopSound (Sound thisSound) {
        // stop a sound
        if (thisSound != null) {
            // Stops every instance of this Sound.
            thisSound.stop();
        }
    }

    public void stopSound (Sound thisSound, long soundID) {
        // stop a specific instance of a sound
        if (thisSound != null && soundID != -1L) {
            thisSound.stop(soundID);
        }
    }

    // common sound functions

    public void loadCommonSounds () {
        // load common sounds

    }

    /**
     * Interface beep at a fixed 30% volume; like all play calls, it does nothing while muted.
     */
    public void playButtonBeep () {
        playSound(button_beep, 0.3f, false);
    }

    /**
     * Same as playButtonBeep but with the other sound, at 70% volume.
     */
    public void playButtonBeepCow () {
        playSound(button_beep_cow, 0.7f, false);
    }

    // game sound functions (play manage sounds for game)

    public void addGameSound (GameSoundType soundType, boolean loop) {
        // Only the first registration per type loads the file and sets loop; a later call with a
        // different loop value is ignored here, though each playGameSound overwrites loop anyway.
        if (!gameSounds.containsKey(soundType)) {
            // add a sound to the set (only once)
            gameSounds.put(soundType, new GameSoundParameters(soundType, loop));
        }
    }
    /**
     * Plays a registered type and writes the outcome into its GameSoundParameters; unregistered
     * types, and all types while game sounds are disabled, return -1 and leave state untouched.
     * The returned value is the stored soundID: -1, -5 or a real instance id.
     */
    public long playGameSound (GameSoundType soundType, float volume, boolean loop) {
        // play a sound, automatically managed, then store
        // data in instance.
        long soundID = -1L; //default
        if (!enableGameSounds) {
            // disabled
        } else if (gameSounds.containsKey(soundType)) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            // The new id replaces the stored one, so after a second play of the same type only the
            // latest instance is addressable by id; stopAGameSound still stops them all because it
            // stops without an id.
            thisSound.soundID = playSound(thisSound.sound, volume, loop);
            // A real id means the sound started, so earlier pause and muted-start flags are
            // cleared.
            if (thisSound.soundID != -1L) {
                // changed to playing
                thisSound.hasStarted = true;
                thisSound.isPaused = false;
                thisSound.startedMuted = false;
            } else {
                // sound is muted
                if (loop && mute && !thisSound.startedMuted) {
                    // looping sound started while muted, soundID not known yet
                    thisSound.startedMuted = true;
                    // -5 is a marker distinct from -1. Together with startedMuted, it tells
                    // resumeAllLoopingSounds that this looper is owed a start once sound is
                    // unmuted.
                    thisSound.soundID = -5L;
                }
                // hasStarted stays false after a failed start, so the stop loops skip this entry;
                // a non-looping sound requested while muted is simply dropped.
                thisSound.hasStarted = false;
                thisSound.isPaused = false;
            }
            // Volume and loop are recorded even when nothing played, so a later restart by
            // resumeAllLoopingSounds uses the same settings.
            thisSound.volume = volume;
            thisSound.loop = loop;
            gameSounds.put(soundType, thisSound);
            // set soundID for caller
            soundID = thisSound.soundID;
        }
        return soundID;
    }

    /**
     * Pitch-and-pan variant with the same flag handling, which also stores pitch and pan on the
     * entry.
     */
    public long playGameSound (GameSoundType soundType, float volume, boolean loop, float pitch, float pan) {
        // play a sound, automatically managed, then store
        // data in instance.
        long soundID;
        if (gameSounds.containsKey(soundType)) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            thisSound.soundID = playSound(thisSound.sound, volume, loop, pitch, pan);
            if (thisSound.soundID != -1L) {
                // changed to playing
                thisSound.hasStarted = true;
                thisSound.isPaused = false;
                thisSound.startedMuted = false;
            } else {
                if (loop && mute && !thisSound.startedMuted) {
                    // muted at start
                    thisSound.startedMuted = true;
                    // Same -5 marker as above; resumeAllLoopingSounds restarts such a looper
                    // through playGameSound(type, volume, loop), which passes no pitch or pan.
                    thisSound.soundID = -5L;
                }
                thisSound.hasStarted = false;
                thisSound.isPaused = false;
            }
            thisSound.volume = volume;
            thisSound.loop = loop;
            thisSound.pitch = pitch;
            thisSound.pan = pan;
            gameSounds.put(soundType, thisSound);
            soundID = thisSound.soundID;
        } else {
            // not found
            soundID = -1L;  //default
        }
        return soundID;
    }

    /**
     * Ramp variant: it plays like playGameSound(type, volume, loop) and also stores rampSound and
     * rampMaxVolume on the entry.
     */
    public long playGameSound (GameSoundType soundType, float volume, boolean loop, boolean rampSound, float rampMaxVolume) {
        // just for ramp sound
        long soundID;
        if (gameSounds.containsKey(soundType)) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            thisSound.soundID = playSound(thisSound.sound, volume, loop);
            if (thisSound.soundID != -1L) {
                // changed to playing
                thisSound.hasStarted = true;
                thisSound.isPaused = false;
                thisSound.startedMuted = false;
            } else {
                if (loop && mute && !thisSound.startedMuted) {
                    // muted at start
                    thisSound.startedMuted = true;
                    thisSound.soundID = -5L;
                }
                thisSound.hasStarted = false;
                thisSound.isPaused = false;
            }
            thisSound.volume = volume;
            thisSound.loop = loop;
            thisSound.rampSound = rampSound;
            thisSound.rampMaxVolume = rampMaxVolume;
            gameSounds.put(soundType, thisSound);
            soundID = thisSound.soundID;
        } else {
            soundID = -1L;
        }
        return soundID;
    }

    /**
     * Combines the pitch-and-pan variant with storing the ramp settings on the entry.
     */
    public long playGameSound (GameSoundType soundType, float volume, boolean loop, float pitch, float pan, boolean rampSound, float rampMaxVolume) {
        // just for ramp sound
        long soundID;
        if (gameSounds.containsKey(soundType)) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            thisSound.soundID = playSound(thisSound.sound, volume, loop, pitch, pan);
            if (thisSound.soundID != -1L) {
                // changed to playing
                thisSound.hasStarted = true;
                thisSound.isPaused = false;
                thisSound.startedMuted = false;
            } else {
                if (loop && mute && !thisSound.startedMuted) {
                    // muted at start, but store sound to play later
                    thisSound.startedMuted = true;
                    thisSound.soundID = -5L;
                }
                thisSound.hasStarted = false;
                thisSound.isPaused = false;
            }
            thisSound.volume = volume;
            thisSound.loop = loop;
            thisSound.pitch = pitch;
            thisSound.pan = pan;
            thisSound.rampSound = rampSound;
            thisSound.rampMaxVolume = rampMaxVolume;
            gameSounds.put(soundType, thisSound);
            soundID = thisSound.soundID;
        } else {
            soundID = -1L;
        }
        return soundID;
    }

    public void stopAGameSound (GameSoundType soundType) {
        // stop any instance of sound
        if (gameSounds.containsKey(soundType)) {
            // Stops every instance of the type, since stopSound is called without an id.
            GameSoundParameters thisSound = gameSounds.get(soundType);
            // A looper asked for while muted is no longer owed once it is stopped.
            thisSound.startedMuted = false;
            // Entries that never started, or were already stopped, are left alone; clearing
            // startedMuted above still applies to them.
            if (thisSound.hasStarted) {
                // stop this sound
                stopSound(thisSound.sound);
                thisSound.hasStarted = false;
                gameSounds.put(soundType, thisSound);
            }
        }
    }

    /**
     * Unconditional stop: every started entry is stopped and every pending muted-start looper is
     * dropped, so resumeAllLoopingSounds brings nothing back afterwards.
     */
    public void stopAllGameSounds () {
        // iterate thru the gameSounds set and stop any that were started
        Iterator<Map.Entry<GameSoundType, GameSoundParameters>> gameSoundsIterator = gameSounds.entrySet().iterator();
        while (gameSoundsIterator.hasNext()) {
            Map.Entry<GameSoundType, GameSoundParameters> soundsEntry = gameSoundsIterator.next();
            GameSoundParameters thisSound = soundsEntry.getValue();
            thisSound.startedMuted = false;
            if (thisSound.hasStarted) {
                // stop this sound
                stopSound(thisSound.sound);
                thisSound.hasStarted = false;
                gameSounds.put(thisSound.soundType, thisSound);
            }
        }
    }

    /**
     * With pauseLoopers true, started loopers are paused and keep hasStarted, and startedMuted
     * flags survive, so resumeAllLoopingSounds can bring both kinds back. Non-looping sounds are
     * stopped either way, and with false this behaves like stopAllGameSounds().
     */
    public void stopAllGameSounds (boolean pauseLoopers) {
        // iterate thru the gameSounds set and stop any that were started
        // call with param to pause any looping sounds
        Iterator<Map.Entry<GameSoundType, GameSoundParameters>> gameSoundsIterator = gameSounds.entrySet().iterator();
        while (gameSoundsIterator.hasNext()) {
            Map.Entry<GameSoundType, GameSoundParameters> soundsEntry = gameSoundsIterator.next();
            GameSoundParameters thisSound = soundsEntry.getValue();
            if (!pauseLoopers) thisSound.startedMuted = false;
            if (thisSound.hasStarted) {
                // stop this sound
                if (pauseLoopers && thisSound.loop) {
                    // pause any looping sounds
                    pauseSound(thisSound.sound);
                    // isPaused together with hasStarted is the combination resumeAllLoopingSounds
                    // looks for before calling resume.
                    thisSound.isPaused = true;
                } else {
                    stopSound(thisSound.sound);
                    thisSound.hasStarted = false;
                }
            }
            gameSounds.put(thisSound.soundType, thisSound);
        }
    }

    /**
     * Walks the map with an explicit iterator so the entry can be removed through it
     * mid-iteration; the Sound is stopped before it is disposed.
     */
    public void removeAGameSound (GameSoundType soundType) {
        // stop and dispose any instance of sound
        Iterator<Map.Entry<GameSoundType, GameSoundParameters>> gameSoundsIterator = gameSounds.entrySet().iterator();
        while (gameSoundsIterator.hasNext()) {
            Map.Entry<GameSoundType, GameSoundParameters> soundsEntry = gameSoundsIterator.next();
            GameSoundParameters thisSound = soundsEntry.getValue();
            if (thisSound.soundType == soundType) {
                // stop this sound
                stopSound(thisSound.sound);
            if (thisSound.sound != null) {
                    thisSound.sound.dispose();
                }
                // Once removed, the type must be registered again with addGameSound before
                // playGameSound will play it.
                gameSoundsIterator.remove();
            }
        }
    }

    public void removeAllGameSounds () {
        // stop and dispose any instance of sound
        if (gameSounds.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<GameSoundType, GameSoundParameters>> gameSoundsIterator = gameSounds.entrySet().iterator();
        while (gameSoundsIterator.hasNext()) {
            Map.Entry<GameSoundType, GameSoundParameters> soundsEntry = gameSoundsIterator.next();
            GameSoundParameters thisSound = soundsEntry.getValue();
            // Each Sound is stopped before it is disposed.
            stopSound(thisSound.sound);
            if (thisSound.sound != null) {
                thisSound.sound.dispose();
            }
            gameSounds.remove(thisSound);
        }
        // Empties the registry, so later playGameSound calls return -1 until types are added
        // again.
        gameSounds.clear();
    }

    /**
     * Restarts loopers after a pause or mute: paused ones resume in place, and those first
     * requested while muted are played fresh through playGameSound. Non-looping entries are
     * skipped. mute must already be false, as resumeAllSounds arranges; otherwise playSound
     * returns -1 and the muted-start loopers stay pending.
     */
    public void resumeAllLoopingSounds () {
        // iterate thru the gameSounds set and restart any sounds paused
        Iterator<Map.Entry<GameSoundType, GameSoundParameters>> allSoundsIterator = gameSounds.entrySet().iterator();
        GameSoundParameters thisSound;
        while (allSoundsIterator.hasNext()) {
            Map.Entry<GameSoundType, GameSoundParameters> soundsEntry = allSoundsIterator.next();
            thisSound = soundsEntry.getValue();
            if (thisSound.loop) {
                // reset flag for looping sound
                if (thisSound.hasStarted) {
                    if (thisSound.isPaused) {
                        // resume if paused
                        resumeSound(thisSound.sound); // this will ignore if check fails
                        thisSound.isPaused = false;
                    }
                } else {
                    if (thisSound.startedMuted) {
                        // was paused from muting
                        thisSound.soundID = playGameSound(thisSound.soundType, thisSound.volume, thisSound.loop);
                        if (thisSound.soundID != -1L) {
                            // now playing
                            thisSound.startedMuted = false;
                            thisSound.hasStarted = true;
                            thisSound.isPaused = false;
                        }
                    }
                }
                gameSounds.put(thisSound.soundType, thisSound);
            }
        }
    }

    /**
     * Muting stops everything and clears pending loopers, so unmuting here only flips the flag and
     * has nothing to resume.
     */
    public void toggleMute () {
        // toggle mute
        mute = !mute;
        if (mute) {
            // stop all sounds
            stopAllSoundsAndMusic();
        }
    }

    /**
     * Muting stops every game sound outright; pauseMusic only decides the musicIsPlaying flag.
     * Unmuting sets musicIsPlaying true whatever it held before.
     */
    public void toggleMute (boolean pauseMusic) {
        // toggle mute
        mute = !mute;
        if (mute) {
            // stop all sounds
            stopAllSoundsAndMusic(pauseMusic);
        } else {
            // reset the music is playing flag
            musicIsPlaying = true;
        }
    }

    /**
     * Muting pauses started loopers when pauseLoopers is true and keeps muted-start loopers
     * pending; unmuting goes through resumeAllSounds to restart them.
     */
    public void toggleMute (boolean pauseLoopers, boolean pauseMusic) {
        // toggle mute
        mute = !mute;
        if (mute) {
            // stop all sounds
            stopAllSoundsAndMusic(pauseLoopers, pauseMusic, false);
        } else {
            // restart any paused looping sounds
            resumeAllSounds();
        }
    }

    /**
     * One-way mute with the same stopping rules as toggleMute(pauseLoopers, pauseMusic);
     * resumeAllSounds undoes it.
     */
    public void muteSound (boolean pauseLoopers, boolean pauseMusic) {
        // set mute and stop all sounds
        mute = true;
        stopAllSoundsAndMusic(pauseLoopers, pauseMusic, false);
    }

    public void stopAllSoundsAndMusic() {
        // completely stop all sounds (not just pause)
        // and flag the music as not playing
        musicIsPlaying = false;
        // Passing false stops game sounds outright and clears pending muted-start loopers.
        stopCommonSounds(false);
        stopAllGameSounds(false);
    }

    /**
     * The given Music is stopped, not paused, and null music is ignored by stopMusic.
     */
    public void stopAllSoundsAndMusic (Music music) {
        // completely stop all sounds and music, including Music
        stopMusic(music);

        // set music not playing
        musicIsPlaying = false;
        stopCommonSounds(false);
        stopAllGameSounds(false);
    }

    /**
     * Game sounds are always stopped here, never paused; pauseMusic only chooses the flag value.
     */
    public void stopAllSoundsAndMusic (boolean pauseMusic) {
        // stop common and game sounds
        // store music state as flag
        if (pauseMusic) {
            // in use when pausing, so we can restart music at resume
            musicIsPlaying = true;
        } else {
            musicIsPlaying = false;
        }
        stopCommonSounds(false);
        // stop any game sounds
        stopAllGameSounds(false);
    }

    /**
     * The Music object itself is not touched here; only the flag records the intent.
     */
    public void stopAllSoundsAndMusic (boolean pauseLoopers, boolean pauseMusic, boolean allowResetCity) {
        // pause or stop common and game sounds
        // store music state as flag
        if (pauseMusic) {
            // in use when pausing, so we can restart music at resume
            musicIsPlaying = true;
        } else {
            musicIsPlaying = false;
        }
        stopCommonSounds(allowResetCity);
        // stop or pause any game sounds
        stopAllGameSounds(pauseLoopers);
    }

    /**
     * Only last_played_sound is stopped, all of its instances at once; stopSound ignores null.
     */
    public void stopCommonSounds (boolean allowResetCity) {
        // stop the last played common sound
        stopSound(last_played_sound);
    }

    /**
     * mute must be cleared before resumeAllLoopingSounds, otherwise playSound would refuse the
     * muted-start loopers.
     */
    public void resumeAllSounds () {
        // unmute and resume any looping game sounds
        mute =false;
        resumeAllLoopingSounds();
    }

    /**
     * Same steps as resumeAllSounds.
     */
    public void resumeAllSoundsAndMusic () {
        // unmute and resume any looping game sounds
        mute = false;
        resumeAllLoopingSounds();
    }

    /**
     * Clamps to 0..1, then changes the volume of the stored instance id only and records it on the
     * entry.
     */
    public void setVolume (GameSoundType soundType, float volume) {
        // change the volume
        if (gameSounds.containsKey(soundType)) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            thisSound.sound.setVolume(thisSound.soundID, volume);
            thisSound.volume = volume;
            gameSounds.put(thisSound.soundType, thisSound);
        }
    }

    /**
     * Pitch is clamped to 0.5..2.0, e.g. 3.0 becomes 2.0 and 0.2 becomes 0.5, then applied to the
     * stored instance id.
     */
    public void setPitch (GameSoundType soundType, float pitch) {
        // change the pitch
        if (gameSounds.containsKey(soundType)) {
            if (pitch > 2.0f) {
                pitch = 2.0f;
            }
            if (pitch < 0.5f) {
                pitch = 0.5f;
            }
            GameSoundParameters thisSound = gameSounds.get(soundType);
            thisSound.sound.setPitch(thisSound.soundID, pitch);
            thisSound.pitch = pitch;
            gameSounds.put(thisSound.soundType, thisSound);
        }
    }

    /**
     * Sets the stored instance's volume from a position. It gives full rampMaxVolume for xPos
     * 0..10, then a linear fall-off over 250 units on each side, to zero at 260 on the right and
     * at -250 on the left.
     */
    public void rampVolume (GameSoundType soundType, long soundID, float xPos, float rampMaxVolume) {
        // change the volume
        boolean rampIt;
        float thisVolume = 0f;
        if (gameSounds.containsKey(soundType)) {
            GameSoundParameters thisSound = gameSounds.get(soundType);
            // Non-short-circuit &, so both comparisons are evaluated; the result matches &&. xPos
            // 0..10 inclusive gets rampMaxVolume.
            rampIt = (xPos <= 10f & xPos >= 0f);
            if (rampIt) {
                thisVolume = rampMaxVolume;
            } else {
                if (xPos > 10f) {
                    if (xPos > 260f) {
                        xPos = 260f;
                    }
                    // E.g. xPos 135 gives (250 - 125) / 250 = 0.5, and anything at or past 260 is
                    // clamped and gives 0.
                    thisVolume = (250 - (xPos - 10f)) / 250f;
                    // For a fraction below 1, the int cast is 0, so the test passes and the
                    // fraction is scaled by rampMaxVolume; e.g. 0.5 with rampMaxVolume 0.8 gives
                    // 0.4.
                    if (((int) thisVolume % 10) == 0) {
                        thisVolume = rampMaxVolume * thisVolume;
                    }
                }
                if (xPos < 0f) {
                    if (xPos < -250f) {
                        xPos = -250f;
                    }
                    // E.g. xPos -50 gives (250 - 50) / 250 = 0.8; -250 and anything lower give 0.
                    thisVolume = (250 + xPos) / 250f;
                    if (((int) thisVolume % 10) == 0) {
                        thisVolume = rampMaxVolume * thisVolume;
                    }
                }
            }
            // The new volume goes to the stored instance id and is recorded on the entry.
            thisSound.sound.setVolume(thisSound.soundID, thisVolume);
            thisSound.volume = thisVolume;
            gameSounds.put(thisSound.soundType, thisSound);
        }
    }

    /**
     * Same formula as rampVolume, but it only returns the value: xPos 5 returns rampMaxVolume,
     * xPos -125 returns 0.5 * rampMaxVolume, and xPos 260 or more returns 0.
     */
    public float getRampVolume (float xPos, float rampMaxVolume) {
        // calculate the volume for a position
        boolean rampIt;
        float thisVolume = 0f;
            rampIt = (xPos <= 10f & xPos >= 0f);
            if (rampIt) {
                thisVolume = rampMaxVolume;
            } else {
                if (xPos > 10f) {
                    if (xPos > 260f) {
                        xPos = 260f;
                    }
                    thisVolume = (250 - (xPos - 10f)) / 250f;
                    if (((int) thisVolume % 10) == 0) {
                        thisVolume = rampMaxVolume * thisVolume;
                    }
                }
                if (xPos < 0f) {
                    if (xPos < -250f) {
                        xPos = -250f;
                    }
                    thisVolume = (250 + xPos) / 250f;
                    if (((int) thisVolume % 10) == 0) {
                        thisVolume = rampMaxVolume * thisVolume;
                    }
                }
            }
        return thisVolume;
    }

    /**
     * Same load-and-retry pattern as loadSound, but newMusic streams from the file; it returns
     * null if both attempts throw.
     */
    public Music loadMusic (String musicFile) {
        // load a music file into memory.
        Music music;
        try {
            FileHandle fileHandle = Gdx.files.internal(musicFile);
            music = Gdx.audio.newMusic(fileHandle);
        } catch (Exception e) {
            try {
                // try a bit harder
                FileHandle fileHandle = Gdx.files.internal(musicFile);
                music = Gdx.audio.newMusic(fileHandle);
            } catch (Exception ex) {
                music = null;
            }
        }
        return music;
    }

    /**
     * Plays with whatever volume and looping the Music already has; skipped while muted.
     */
    public void playMusic (Music music) {
        // plays music
        if (!mute && music != null) {
            music.play();
        }
    }

    /**
     * Volume is clamped to 0..1 and looping is set before play; all of it is skipped while muted.
     */
    public void playMusic (Music music, float volume, boolean loop) {
        // plays music
        if (!mute && music != null) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            music.setVolume(volume);
            music.setLooping(loop);
            music.play();
        }
    }

    public void setMusicVolume (Music music, float volume) {
        // change the volume
        if (music != null) {
            if (volume > 1.0f) {
                volume = 1.0f;
            }
            if (volume < 0.0f) {
                volume = 0.0f;
            }
            music.setVolume(volume);
        }
    }

    public void setMusicLooping (Music music, boolean loop) {
        // change the loop
        if (music != null) {
            music.setLooping(loop);
        }
    }

    /**
     * Pause keeps the playback position, so a later play continues from there.
     */
    public void pauseMusic (Music music) {
        // pauses music - use mute for other controls
        if (music != null) {
            music.pause();
        }
    }

    public void stopMusic (Music music) {
        // stops music completely - use mute for other controls
        if (music != null) {
            // Stop rewinds, so the next play starts from the beginning.
            music.stop();
        }
    }

    /**
     * After dispose the Music must not be used again; load a new one with loadMusic.
     */
    public void disposeMusic (Music music) {
        // disposes music completely (use if changing track)
        if (music != null) {
            music.dispose();
        }
    }

    /**
     * Stops everything before disposing anything, so no disposed Sound is still playing. The
     * static beeps are disposed too, which affects every instance sharing them; game sounds are
     * disposed last through removeAllGameSounds.
     */
    @Override
    public void dispose() {
        // dispose all sounds and sound data
        stopAllSoundsAndMusic();
        if (button_beep != null) {
            button_beep.dispose();
        }
        if (button_beep_cow != null) {
            button_beep_cow.dispose();
        }
        if (last_played_sound != null) {
            last_played_sound.dispose();
        }
        removeAllGameSounds();
    }

    /**
     * Per-type playback record. It is a non-static inner class, so its constructor can call the
     * enclosing manager's getSoundFile, and each entry belongs to one SoundManager.
     */
    class GameSoundParameters {
        // properties
        GameSoundType soundType;
        /**
         * May be null if loading failed; play calls then return -1.
         */
        Sound sound;
        /**
         * -1 when no instance is addressable, -5 for a looper requested while muted, otherwise the
         * id of the most recent play.
         */
        long soundID;
        /**
         * True only after a play returned a real id, and cleared on stop; the stop loops use it to
         * skip entries.
         */
        boolean hasStarted;
        /**
         * Set only when a started looper is paused by stopAllGameSounds(true), and cleared on
         * resume or replay.
         */
        boolean isPaused;
        boolean loop;
        boolean rampSound;          // ramp volume for these sounds
        float volume;
        float pitch;
        float pan;
        float rampMaxVolume;        // max volume
        /**
         * True while a looper requested under mute waits for resumeAllLoopingSounds; cleared by a
         * successful play or by a stop.
         */
        boolean startedMuted;       // when starting mute (pause rule affected)
        float xPositionf;                // last position was heard

        // constructor
        GameSoundParameters (GameSoundType soundType, boolean loop) {
            this.soundID = -1L;         // no instance playing yet
            this.pitch = 1.0f;          // default pitch should be 1
            this.soundType = soundType;
            // Loads immediately, so addGameSound is where the file is read.
            this.sound = getSoundFile(soundType);
            this.loop = loop;
        }
    }
}
