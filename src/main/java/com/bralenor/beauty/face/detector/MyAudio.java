/*
 * Plays one sound at a time through a static MediaPlayer that the screens share. A flag records
 * whether a sound was started and not yet stopped.
 */
package com.bralenor.beauty.face.detector;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class MyAudio {
	public static MediaPlayer mediaPlayer;
	/**
	 * Set true on start and false only in stopAudio, not when a sound finishes on its own, so
	 * callers also stop and release a finished player.
	 */
	public static boolean isAudioPlaying = false;

	static int media_position = 0, max_media = 0;

	public static void playAudio(Context context, int file) {
		// Each call creates a new player and overwrites the static reference. Callers stop the
		// previous one first so it is released.
		mediaPlayer = MediaPlayer.create(context, file);

		SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		if (!mediaPlayer.isPlaying()) {
			isAudioPlaying = true;
			mediaPlayer.start();
		}
		soundPool.release();

	}

	public static Boolean IsAudioPlaying() {
		return isAudioPlaying;
	}

	/**
	 * After this, mediaPlayer is null until the next playAudio call.
	 */
	public static void stopAudio() {
		isAudioPlaying = false;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	/**
	 * While nothing is playing, returns the last position recorded during playback, or 0 if none
	 * was recorded.
	 */
	public static int CurrentPosition() {
		if (mediaPlayer.isPlaying()) {
			media_position = mediaPlayer.getCurrentPosition();
			max_media = mediaPlayer.getDuration();
		}
		return media_position;
	}
}
