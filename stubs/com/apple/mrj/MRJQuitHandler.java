/*
*  Stand-in for Apple's MRJ Toolkit (com.apple.mrj), the Mac OS runtime: only
*  what EOL Converter calls, so that it builds and runs off Mac OS.
*/
package com.apple.mrj;

/**
*  Called by Mac OS when "Quit" is chosen in the application menu.
*/
public interface MRJQuitHandler {

	public void handleQuit();

}
