// Replacement for NoteBlockAPI's SongPlayer: plays a song to its players on a thread of its own.
package com.xxmicloxx.NoteBlockAPI.songplayer;

import com.xxmicloxx.NoteBlockAPI.model.Song;

import java.util.List;
import java.util.Vector;

import org.bukkit.entity.Player;

public abstract class SongPlayer {
	private final Song song;
	private final long delay;
	private final Vector<Player> players = new Vector<>();
	private final Thread thread = new Thread(this::play);
	private boolean autoDestroy;

	protected SongPlayer(Song song) {
		this.song = song;
		delay = (long) (1000 / song.speed());
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void setAutoDestroy(boolean autoDestroy) {
		this.autoDestroy = autoDestroy;
	}

	public void setPlaying(boolean playing) {
		if (playing) {
			thread.start();
		}
	}

	private void play() {
		try {
			for (List<byte[]> notes : song.ticks()) {
				notes.forEach(note -> players.forEach(player -> player.playNote(note[0], note[1])));
				Thread.sleep(delay);
			}
		} catch (InterruptedException e) {
		}
		if (autoDestroy) {
			destroy();
		}
	}

	// Vector's forEach and clear share a lock: once this returns, nobody hears more.
	public void destroy() {
		players.clear();
		thread.interrupt();
	}
}
