/*
*  Stand-in for Apple's MRJ Toolkit (com.apple.mrj), the Mac OS runtime: only
*  what EOL Converter calls, so that it builds and runs off Mac OS.
*/
package com.apple.mrj;

/**
*  A four character Mac OS file type or creator code, such as "TEXT".
*/
public class MRJOSType {

	private final String code;

	public MRJOSType(String code) {
		this.code = code;
	}

}
