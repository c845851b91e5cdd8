// Replacement for NoteBlockAPI's Song: ticks a second, and each tick's {instrument, key} notes.
package com.xxmicloxx.NoteBlockAPI.model;

import java.util.List;

public record Song(float speed, List<List<byte[]>> ticks) {
}
