/*
 * Plays a random song to a player while they are dead. onDeath asks the plugin for a song, skips
 * when none is returned, and starts a radio player heard only by the dying player. onRespawn then
 * finds that player's song player in diePlayers and destroys it.
 */
package net.priribex.diemusic;

import com.xxmicloxx.NoteBlockAPI.model.Song;
import com.xxmicloxx.NoteBlockAPI.songplayer.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Handler implements Listener {
    private final DieMusic plugin;

    /**
     * Weak keys let an entry go once nothing else references its Player.
     */
    private Map<Player, SongPlayer> diePlayers = new WeakHashMap<>();

    Handler(DieMusic plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Song song = plugin.getRandomSong();

        if (song == null) {
            return;
        }

        RadioSongPlayer songPlayer = new RadioSongPlayer(song);
        // Lets the song player clean up after the song ends, even if the player never respawns.
        songPlayer.setAutoDestroy(true);
        songPlayer.addPlayer(player);
        songPlayer.setPlaying(true);

        // A second death replaces the earlier song player in the map.
        diePlayers.put(player, songPlayer);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        SongPlayer songPlayer = diePlayers.get(event.getPlayer());
        if (songPlayer != null) {
            songPlayer.destroy();
        }
    }
}
