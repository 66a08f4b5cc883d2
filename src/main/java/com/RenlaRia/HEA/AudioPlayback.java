/*
 * Lists the three states an audio track's playback can be in.
 */
package com.RenlaRia.HEA;

public class AudioPlayback {
	public enum State {
		Playing, Paused, Stopped
	}
}
