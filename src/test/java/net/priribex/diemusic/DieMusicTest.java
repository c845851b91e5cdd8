/*
 * Tests the plugin end to end through the stub server. Each test copies the built jar into a fresh
 * folder and enables it. It then either checks the song folder on disk or fires death and respawn
 * events at a player that counts every note it hears.
 */
package net.priribex.diemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.Before;
import org.junit.Test;

public class DieMusicTest {
	private final AtomicInteger heard = new AtomicInteger();
	private final Player player = (instrument, key) -> heard.incrementAndGet();
	private File jar;
	private File songs;

	@Before
	public void enable() throws Exception {
		// A new temporary folder for each test means the plugin's data folder starts out missing,
		// as on a first enable.
		jar = Files.copy(Path.of("target/DieMusic.jar"), Files.createTempDirectory(Path.of("target"), "plugins").resolve("DieMusic.jar")).toFile();
		songs = new File(jar.getParentFile(), "DieMusic/song");
		Bukkit.enable(jar);
	}

	@Test
	public void defaultSongsAreCopiedOnFirstEnableOnly() throws Exception {
		assertEquals(2, songs.list().length);
		songs.listFiles()[0].delete();
		Bukkit.enable(jar);
		assertEquals(1, songs.list().length);
	}

	@Test
	public void deathPlaysSongUntilRespawn() throws Exception {
		Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(player));
		// Waits at most 200 × 50 ms = 10 s for the first note, then stops waiting as soon as one
		// arrives.
		for (int i = 0; i < 200 && heard.get() == 0; i++) {
			Thread.sleep(50);
		}
		Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(player));
		int atRespawn = heard.get();
		assertNotEquals(0, atRespawn);
		// No note may arrive during the second after respawn, so playing must have stopped.
		Thread.sleep(1000);
		assertEquals(atRespawn, heard.get());
	}

	@Test
	public void deathWithNoReadableSongPlaysNothing() throws Exception {
		for (File song : songs.listFiles()) {
			song.delete();
		}
		Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(player));
		// A file that is not a song, added between the two deaths, must not start playing either.
		Files.writeString(songs.toPath().resolve("a.txt"), "not a song");
		Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(player));
		Thread.sleep(500);
		assertEquals(0, heard.get());
	}
}
