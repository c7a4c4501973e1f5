package rentevan.swing;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;

/**
*  MacOSUtilities contains various utility methods and static values important
*  to Macintosh programers.
*/

public class MacOSUtilities {

	/** Are we running on a Mac OS?  Static to speed things up when testing . **/
	private final static boolean kIsMacOS = System.getProperty("mrj.version") != null;
	
	/**
	*  Are we running on a Mac OS (either "Classic" or OS X)?
	*/
	public static boolean isMacOS() {
		// This is fixed when the class loads: any JVM that sets "mrj.version" counts as Mac OS.
		return kIsMacOS;
	}
	
	/**
	*  Are we running on a Mac OS "Classic" system?
	*/
	public static boolean isMacOSClassic() {
		// Classic and OS X are told apart only by an exact, case-insensitive match on os.name.
		if (kIsMacOS && System.getProperty("os.name").equalsIgnoreCase("Mac OS"))
			return true;
		else
			return false;
	}
	
	/**
	*  Are we running on a Mac OS X UNIX system?
	*/
	public static boolean isMacOSX() {
		if (kIsMacOS && System.getProperty("os.name").equalsIgnoreCase("Mac OS X"))
			return true;
		else
			return false;
	}


	/**
	*  This method should be called at the beginning of your program on
	*	Macintosh Mac OS "Classic" systems only!  This method sets the default
	*	creator and file type for any files written to disk.  This IS important
	*	as file data from your program is likely to be lost or worse yet,
	*	corrupt other data elsewhere on the Mac, if files are not marked
	*	correctly.
	*
	*  @param  creator	The four character creator signature for your app.
	*  @param  type		The four character default file type for your app.
	*  @see	#copyCreatorType
	*  @see	#setCreatorType
	*/
	public static void setDefaultCreatorType(String creator, String type) {

		// Defaults are set only on Classic; on OS X this call does nothing.
		if (isMacOSClassic()) {

			if (creator!=null) {
    			MRJOSType newCreator = new MRJOSType(creator);
				MRJFileUtils.setDefaultFileCreator(newCreator);
			}
			if (type!=null) {
    			MRJOSType newType = new MRJOSType(type);
				MRJFileUtils.setDefaultFileType(newType);
			}
		}
	}
	
	/**
	*	Copy the creator and file type Macintosh file attributes from one
	*  file (origional file) to another.
	*
	*  @param	input  The file from which to read the creator (mark).
	*  @param	output The file to mark with the creator of the first file.
	*  @exception FileNotFoundException  If the specified file is not found.
	*  @exception IOException  If an I/O error occurs.
	*  @see	#setDefaultCreatorType
	*  @see	#setCreatorType
	*/
	public static void copyCreatorType(File input, File output)
		throws IOException {

		if (isMacOS()) {
			// Both attributes are read from the input and applied to the output in a single call.
			MRJOSType creator = MRJFileUtils.getFileCreator(input);
            MRJOSType type = MRJFileUtils.getFileType(input);
            
            MRJFileUtils.setFileTypeAndCreator(output, type, creator);
		}
	}


	/**
	*	Sets the Macintosh creator and file type Macintosh file attributes
	*  for the specified file.
	*
	*  @param	file  The file from to mark with the creator.
	*  @param	creator  The four character creator signature for your app.
	*  @param	type  The four character default file type for your app.
	*  @exception FileNotFoundException  If the specified file is not found.
	*  @exception IOException  If an I/O error occurs.
	*  @see	#setDefaultCreatorType
	*  @see	#copyCreatorType
	*/
	public static void setCreatorType(File file, String creator, String type)
		throws IOException {

		if (isMacOS()) {
    		// Both creator and type must be supplied here, unlike setDefaultCreatorType, which
    		// skips either one when it is null.
    		MRJOSType newCreator = new MRJOSType(creator);
    		MRJOSType newType = new MRJOSType(type);
            MRJFileUtils.setFileTypeAndCreator(file, newType, newCreator);
		}
	}
	
	
	/**
	*  Retrieves a named resource from an application in such a way that it
	*   will work on all Java-implementing operating systems.  This method will
	*   find resource files in a resources directory bundled within the
	*	application along with its executable (JAR).
	*
	*  @param resourceName Name of the resource to be retrieved.
	*  @param defaultAppName  The name of the application.
	*	@throws FileNotFoundException  If the file can't be found.
	*/
    public static File getResource(String resourceName, String defaultAppName)
    	throws FileNotFoundException {
    	
    	File file = null;
        
        if (isMacOSX()) {
        
        	//	For Max OS X, use the convenience method provided by Apple.
            file = MRJFileUtils.getResource(resourceName);
            // On OS X there is no fallback; the first lookup failing ends the search.
            if (!file.exists()) throw new FileNotFoundException(file.getPath());
            
        } else if (isMacOSClassic()) {
            
			//	For Mac OS "Classic", we must assume that the resources folder is
			//	inside the folder that contains the application.
			String sep = "/";
			String userDir = System.getProperty("user.dir");
			// This strips the last path component from user.dir, so Resources is looked for beside
			// the working folder. When there is no slash, or only a leading one, the whole path is
			// kept.
			int idx = userDir.lastIndexOf(sep);
			if (idx < 1) idx = userDir.length();
			userDir = userDir.substring(0, idx);
			StringBuffer path = new StringBuffer(userDir);
			path.append(sep); path.append("Resources");
			path.append(sep); path.append(resourceName);
			file = new File(path.toString());
            if (!file.exists()) throw new FileNotFoundException(path.toString());
			
        } else {
        
			//	First attempt to load just this file name and path.
            file = new File(resourceName);
            // The search order is the bare name, then "<app>.app/Contents/Resources/<name>", then
            // that same bundle path placed under the install directory.
            if (!file.exists()) {
            	
            	//	If not found, then attempt to load from the resources
            	//	directory of an application bundle.
            	String sep = System.getProperty("file.separator");
            	StringBuffer path = new StringBuffer(defaultAppName);
            	path.append(".app"); path.append(sep); path.append("Contents");
            	path.append(sep); path.append("Resources"); path.append(sep);
            	path.append(resourceName);
            	file = new File(path.toString());
            	if (!file.exists()) {
            	
					//	Another possibility is to check the installation directory
					//	using the Lax launcher root directory or the user dir.
					String installPath = System.getProperty("lax.root.install.dir");
					// An unset or empty launcher property falls back to the working directory.
					if (installPath==null || installPath.equals("")) {
						installPath = System.getProperty("user.dir");
					}
					// The install path is normalized to forward slashes before the relative bundle
					// path is prepended. For example, install "C:\\App" with app "X" and name "r"
					// gives "C:/App/X.app/Contents/Resources/r", although the bundle part keeps
					// the platform separator.
					installPath = installPath.replace(File.separatorChar, '/');
					if (!installPath.endsWith("/")) {
						path.insert(0, "/");
					}
					path.insert(0, installPath);
					file = new File(path.toString());
					
            		if (!file.exists()) throw new FileNotFoundException(path.toString());
				}
            }
        }
        
        return file;
    }
	
	
	/**
	*  Retrieves a named resource from an application in such a way that it
	*   will work on all Java-implementing operating systems.  Retrieves
	*   the named resource from a specific resources subdirectory within
	*	the application.
	*
	*  @param resourceName Name of the resource to be retrieved.
	*  @param subDirName Name of resources subdirectory to get the resource from.
	*  @param defaultAppName  The name of the application.
	*	@throws FileNotFoundException  If the file can't be found.
	*/
    public static File getResource(String resourceName, String subDirName,
    	String defaultAppName) throws FileNotFoundException {
    	
    	File file = null;
        
        if (isMacOSX()) {
        
        	//	For Max OS X, use the convenience method provided by Apple.
            file = MRJFileUtils.getResource(resourceName, subDirName);
			if (!file.exists()) throw new FileNotFoundException(file.getPath());
            
        } else if (isMacOSClassic()) {
            
			//	For Mac OS "Classic", we must assume that the resources folder is
			//	inside the folder that contains the application.
			String sep = "/";
			String userDir = System.getProperty("user.dir");
			int idx = userDir.lastIndexOf(sep);
			if (idx < 1) idx = userDir.length();
			userDir = userDir.substring(0, idx);
			StringBuffer path = new StringBuffer(userDir);
			path.append(sep); path.append("Resources");
			path.append(sep); path.append(subDirName);
			path.append(sep); path.append(resourceName);
			file = new File(path.toString());
            if (!file.exists()) throw new FileNotFoundException(path.toString());
			
        } else {
        
			//	First, try to load this file directly.
			String sep = System.getProperty("file.separator");
			// The first attempt is relative to the current directory, for example "images/r.png".
			StringBuffer path = new StringBuffer(subDirName);
			path.append(sep); path.append(resourceName);
            file = new File(path.toString());
            
            if (!file.exists()) {
            	
            	//	If not found, then attempt to load from the resources
            	//	directory of an application bundle.
            	path = new StringBuffer(defaultAppName);
            	path.append(".app"); path.append(sep); path.append("Contents");
            	path.append(sep); path.append("Resources"); path.append(sep);
            	path.append(subDirName); path.append(sep); path.append(resourceName);
            	file = new File(path.toString());
            	if (!file.exists()) {
            	
					//	Another possibility is to check the installation directory
					//	using the Lax launcher root directory or the user dir.
					String installPath = System.getProperty("lax.root.install.dir");
					if (installPath==null || installPath.equals("")) {
						installPath = System.getProperty("user.dir");
					}
					installPath = installPath.replace(File.separatorChar, '/');
					if (!installPath.endsWith("/")) {
						path.insert(0, "/");
					}
					path.insert(0, installPath);
					file = new File(path.toString());
					
					if (!file.exists()) throw new FileNotFoundException(path.toString());
				}
            }
        }
        
        return file;
    }
    
	
	/**
	*  Registers the specified quit handler and about menu handler in a way
	*	that is compatable with Mac OS.  This method also brings in all of
	*	our Macintosh specific Swing code.
    */
	public static void registerAboutQuit(AppWindow program, JFrame aboutFrame) {
		// Creating the handler is what registers it with MRJ; the reference is not kept, and on
		// other systems nothing happens.
		if (isMacOS()) {
			new AppleAboutQuitHandler(program, aboutFrame);
		}
	}

}
