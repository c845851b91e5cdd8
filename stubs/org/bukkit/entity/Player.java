// Stand-in for Bukkit's Player: hears the notes of songs.
package org.bukkit.entity;

public interface Player {
	void playNote(byte instrument, byte key);
}
