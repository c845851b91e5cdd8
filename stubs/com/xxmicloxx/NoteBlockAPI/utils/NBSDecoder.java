// Replacement for NoteBlockAPI's NBSDecoder: reads the classic .nbs layout.
package com.xxmicloxx.NoteBlockAPI.utils;

import com.xxmicloxx.NoteBlockAPI.model.Song;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class NBSDecoder {
	public static Song parse(File file) {
		try {
			ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
			in.position(4);
			for (int i = 0; i < 4; i++) {
				in.position(in.getInt() + in.position());
			}
			float speed = in.getShort() / 100f;
			in.position(in.position() + 23);
			in.position(in.getInt() + in.position());
			List<List<byte[]>> ticks = new ArrayList<>();
			for (short jump; (jump = in.getShort()) != 0; ) {
				for (int i = 0; i < jump; i++) {
					ticks.add(new ArrayList<>());
				}
				// Layer jumps are dropped and notes lie flat per tick; NoteBlockAPI keeps them by
				// layer.
				while (in.getShort() != 0) {
					ticks.get(ticks.size() - 1).add(new byte[] {in.get(), in.get()});
				}
			}
			return new Song(speed, ticks);
		} catch (Exception e) {
			return null;
		}
	}
}
