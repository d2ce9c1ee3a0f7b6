/*
 * Tests SoundManager against recording Sound and Music proxies: volumes are held between 0 and 1,
 * nothing plays while muted, and a loop stopped while muted stays silent on resume.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.lannoza.game.kiwijump.SoundManager.GameSoundType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SoundManagerTest {
	private final List<String> played = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	private <T> T recording(Class<T> type) {
		// Each call is logged as its method name plus its first argument, if any. A long return is
		// 1, which becomes the played sound's id; anything else returns null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			played.add(method.getName() + (args == null ? "" : " " + args[0]));
			return method.getReturnType() == long.class ? 1L : null;
		});
	}

	@Test
	public void mutedNothingPlaysAndVolumesAreHeldBetweenZeroAndOne() {
		SoundManager sounds = new SoundManager();
		Sound sound = recording(Sound.class);
		Music music = recording(Music.class);

		// 1.4 is held to 1.0 and -0.5 to 0.0, and a looping sound calls loop, not play. Music gets
		// its volume set (2 held to 1.0) before setLooping and play, and setMusicVolume(-1) gives
		// 0.0.
		assertEquals(1L, sounds.playSound(sound, 1.4f, false));
		sounds.playSound(sound, -0.5f, true);
		sounds.playMusic(music, 2f, true);
		sounds.setMusicVolume(music, -1f);
		assertEquals("[play 1.0, loop 0.0, setVolume 1.0, setLooping true, play, setVolume 0.0]", played.toString());

		played.clear();
		sounds.mute = true;
		// Muted, playSound returns -1 and no call reaches the sound or music.
		assertEquals(-1L, sounds.playSound(sound, 0.5f, false));
		sounds.playMusic(music, 0.5f, true);
		assertTrue(played.isEmpty());
	}

	@Test
	public void aLoopAskedForWhileMutedThenStoppedStaysSilentWhenSoundComesBack() {
		Sound vortex = recording(Sound.class);
		Gdx.files = new HeadlessFiles();
		// Every Audio call returns the vortex proxy, so the VORTEX sound that addGameSound loads
		// is the recording one.
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
				(proxy, method, args) -> vortex);
		SoundManager sounds = new SoundManager();
		sounds.addGameSound(GameSoundType.VORTEX, true);
		sounds.mute = true;
		// Muted, the looping game sound returns -5 instead of an id. The log is cleared after the
		// stop, so only calls made by resumeAllSounds count.
		assertEquals(-5L, sounds.playGameSound(GameSoundType.VORTEX, 0.5f, true));
		sounds.stopAGameSound(GameSoundType.VORTEX);
		played.clear();
		sounds.resumeAllSounds();
		assertTrue(played.toString(), played.isEmpty());
	}
}
