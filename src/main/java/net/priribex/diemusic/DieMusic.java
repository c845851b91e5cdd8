/*
 * A Bukkit plugin that keeps a folder of note-block songs and serves a random one on request. On
 * enable it makes sure a "song" subfolder exists in the data folder. Only when that subfolder had
 * to be created does it copy the bundled song/ entries out of the plugin jar into it. It then
 * registers a Handler listener. getRandomSong picks a file from the folder, parses it with
 * NBSDecoder and caches the result by file, so onEnable must run before it.
 */
package net.priribex.diemusic;

import com.xxmicloxx.NoteBlockAPI.model.Song;
import com.xxmicloxx.NoteBlockAPI.utils.NBSDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class DieMusic extends JavaPlugin
{
    /**
     * Assigned in onEnable and read by getRandomSong.
     */
    private static File folder;

    /**
     * Values are weak so the garbage collector may drop a parsed song; it is then parsed again on
     * its next pick.
     */
    private Map<File, WeakReference<Song>> songs = new HashMap<>();

    public Song getRandomSong() {
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a readable directory; an empty or missing
        // folder yields null, which callers treat as nothing to play.
        if (files == null || files.length == 0) {
            return null;
        }

        File songFile;
        if (files.length == 1) {
            songFile = files[0];
        } else {
            songFile = files[new Random().nextInt(files.length)];
        }

        WeakReference<Song> ref = songs.get(songFile);
        Song song = null;
        if (ref != null) {
            song = ref.get();
        }

        // Covers both a file never parsed before and one whose cached song was collected.
        if (song == null) {
            song = NBSDecoder.parse(songFile);
            songs.put(songFile, new WeakReference<>(song));
        }

        return song;
    }

	@Override
	public void onEnable()
	{
        if (!getDataFolder().isDirectory()){
            getDataFolder().mkdir();
        }
        folder = new File(getDataFolder(), "song");
        // Defaults are copied only when the folder is missing, so deleting the whole folder
        // restores them on the next enable.
        if (!folder.isDirectory()){
            folder.mkdir();

            this.saveDefaultSongs();
        }

        Bukkit.getPluginManager().registerEvents(new Handler(this), this);
	}

    private void saveDefaultSongs() {
        try {
            JarFile jar = new JarFile(this.getFile());
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // The entry name keeps its song/ prefix, so files land inside the song subfolder.
                File f = new File(getDataFolder() + File.separator + entry.getName());
                if (entry.getName().startsWith("song/")) {
                    if (entry.isDirectory()) {
                        f.mkdir();
                    } else {
                        try (InputStream in = jar.getInputStream(entry); FileOutputStream out = new FileOutputStream(f)) {
                            byte[] buf = new byte[4096];
                            int len;
                            // Copies in 4096-byte chunks until read returns -1 at end of stream.
                            while (-1 != (len = in.read(buf))) {
                                out.write(buf, 0, len);
                            }
                        }
                    }
                }
            }
            jar.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
