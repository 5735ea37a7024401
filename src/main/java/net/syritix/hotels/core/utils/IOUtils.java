/*
 * Static helpers that read a whole input stream as UTF-8 text, and that write one Java-serialized
 * object to a file or read it back.
 */
package net.syritix.hotels.core.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import net.syritix.hotels.core.components.HotelApplication;

public class IOUtils {

	/**
	 * Legge tutto lo stream come testo UTF-8; in caso di errore restituisce quanto letto.
	 */
	public static String StringFromInputStream(InputStream inputStream) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// The try-with-resources closes the caller's stream too, so the caller must not use it
		// afterwards.
		try (InputStream in = inputStream) {
			int read;
			// read returns -1 at end of stream, and only the count actually read is copied, so a
			// last read of 1000 bytes adds 1000, not 4096.
			while ((read = in.read(buffer)) != -1)
				bytes.write(buffer, 0, read);
		} catch (IOException e) {
			Log.e(HotelApplication.LOG_TAG, "Errore di lettura: " + e.getMessage());
		}
		// Decoding once at the end keeps a multi-byte character whole even when it is split across
		// two buffers.
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void SerializeObjectToFile(File file, Object object) throws IOException {
		// The object stream closes before the file stream, so its buffered data is flushed first;
		// an IOException reaches the caller.
		try (FileOutputStream fileOut = new FileOutputStream(file); ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
			out.writeObject(object);
		}
	}

	public static Object DeserializeObjectFromFile(File file) throws IOException, ClassNotFoundException {
		try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fileIn)) {
			// The caller casts the result; ClassNotFoundException comes when the stored class is
			// not on the classpath.
			return in.readObject();
		}
	}
}
