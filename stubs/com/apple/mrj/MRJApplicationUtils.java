/*
*  Stand-in for Apple's MRJ Toolkit (com.apple.mrj), the Mac OS runtime: only
*  what EOL Converter calls, so that it builds and runs off Mac OS.
*/
package com.apple.mrj;

/**
*  Keeps the About and Quit handlers, as Mac OS keeps them to call from the
*  application menu.  There is no such menu here, so nothing calls them.
*/
public class MRJApplicationUtils {

	private static MRJAboutHandler aboutHandler;
	private static MRJQuitHandler quitHandler;

	public static void registerAboutHandler(MRJAboutHandler handler) {
		aboutHandler = handler;
	}

	public static void registerQuitHandler(MRJQuitHandler handler) {
		quitHandler = handler;
	}

}
