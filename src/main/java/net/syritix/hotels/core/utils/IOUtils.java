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

public class IOUtils {

	/**
	 * Legge tutto lo stream come testo UTF-8; in caso di errore restituisce quanto letto.
	 */
	public static String StringFromInputStream(InputStream inputStream) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int read;
			while ((read = inputStream.read(buffer)) != -1)
				bytes.write(buffer, 0, read);
			inputStream.close();
		} catch (IOException e) {
			Log.e("HotelTag", "Errore di lettura: " + e.getMessage());
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void SerializeObjectToFile(File file, Object object) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	public static Object DeserializeObjectFromFile(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
