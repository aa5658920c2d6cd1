// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.util.lib.manager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File writing
 */
public class FileManager
{
	private static FileManager instance;

	public static FileManager getInstance()
	{
		if (instance == null)
		{
			instance = new FileManager();
		}

		return instance;
	}

	/**
	 * Writes the data to the file at the path, replacing it; false when it cannot be written
	 */
	public boolean writeFile(String path, byte[] data)
	{
		try (FileOutputStream out = new FileOutputStream(path))
		{
			out.write(data);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
