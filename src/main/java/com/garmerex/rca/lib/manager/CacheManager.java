package com.garmerex.rca.lib.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Process-wide access to the old file cache, whose files are read relative to the cache path.
 */
public class CacheManager {

	private static CacheManager instance;
	private static String cachePath;

	public static void setCachePath(String path) {
		cachePath = path;
	}

	public static String getCachePath() {
		return cachePath;
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			synchronized (CacheManager.class) {
				if (instance == null) {
					instance = new CacheManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Whether the file or folder at the path relative to the cache path exists
	 */
	public boolean fileExists(String fileName) {
		return new File(cachePath, fileName).exists();
	}

	/**
	 * Reads the Java-serialized object stored in the file at the path relative to the cache path.
	 * A missing or unreadable file throws.
	 */
	public <T> T readFileAsObject(String fileName, Class<T> type) throws IOException, ClassNotFoundException {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(cachePath, fileName)))) {
			return type.cast(ois.readObject());
		}
	}
}
