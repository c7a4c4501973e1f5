/*
*  Stand-in for Apple's MRJ Toolkit (com.apple.mrj), the Mac OS runtime: only
*  what EOL Converter calls, so that it builds and runs off Mac OS.
*/
package com.apple.mrj;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
*  Mac OS file attributes, kept for each file for the length of the run, and
*  the application bundle's resources, taken as relative to the working
*  directory.
*/
public class MRJFileUtils {

	private static MRJOSType defaultCreator;
	private static MRJOSType defaultType;
	private static HashMap creators = new HashMap();
	private static HashMap types = new HashMap();

	/**
	 * Here the default answers for any unmarked file; Mac OS applies it only to files created
	 * later.
	 */
	public static void setDefaultFileCreator(MRJOSType creator) {
		defaultCreator = creator;
	}

	public static void setDefaultFileType(MRJOSType type) {
		defaultType = type;
	}

	public static void setFileTypeAndCreator(File file, MRJOSType type,
		MRJOSType creator) throws IOException {
		File key = existing(file);
		types.put(key, type);
		creators.put(key, creator);
	}

	public static MRJOSType getFileType(File file) throws IOException {
		//	A file never marked has the default type.
		MRJOSType type = (MRJOSType)types.get(existing(file));
		return type != null ? type : defaultType;
	}

	public static MRJOSType getFileCreator(File file) throws IOException {
		MRJOSType creator = (MRJOSType)creators.get(existing(file));
		return creator != null ? creator : defaultCreator;
	}

	public static File getResource(String resourceName) {
		return new File("Contents/Resources", resourceName);
	}

	public static File getResource(String resourceName, String subDirName) {
		return new File(new File("Contents/Resources", subDirName), resourceName);
	}

	/** The key under which a file's attributes are kept. **/
	private static File existing(File file) throws FileNotFoundException {
		if (!file.exists()) throw new FileNotFoundException(file.getPath());
		return file.getAbsoluteFile();
	}

}
