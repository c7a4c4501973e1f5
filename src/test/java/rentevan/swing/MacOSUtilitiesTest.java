package rentevan.swing;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*  getResource off Mac OS: the name, the application bundle, then the bundle
*  under the install directory or else the working directory.  The tests run
*  in a working directory of their own.
*/
public class MacOSUtilitiesTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test public void getResourceSearchesInTheOrderOfItsComments() throws Exception {
		String install = folder.getRoot().getPath();
		// With an install directory set, the bundle under it is the last place searched.
		System.setProperty("lax.root.install.dir", install);
		try {
			// The expected order is the name, then the bundle relative to the working directory,
			// then the bundle under the install directory.
			assertSearch(null, "r", "App.app/Contents/Resources/r",
				install + "/App.app/Contents/Resources/r");
			assertSearch("images", "images/r", "App.app/Contents/Resources/images/r",
				install + "/App.app/Contents/Resources/images/r");

			// Without an install directory, the working directory takes its place.
			System.clearProperty("lax.root.install.dir");
			String userDir = System.getProperty("user.dir");
			System.setProperty("user.dir", install);
			try {
				assertSearch(null, install + "/App.app/Contents/Resources/r");
			} finally {
				System.setProperty("user.dir", userDir);
			}
		} finally {
			System.clearProperty("lax.root.install.dir");
		}
	}

	/**
	*  Makes a file at each path, then asks for "r" once a path, deleting the
	*	file found each time, until none is left.
	*/
	private static void assertSearch(String subDir, String... paths) throws IOException {
		for (String path : paths) {
			// The absolute form is needed because a bare relative name like "r" has no parent.
			new File(path).getAbsoluteFile().getParentFile().mkdirs();
			new File(path).createNewFile();
		}
		for (String path : paths) {
			// Deleting the file that was found exposes the next path in the order.
			assertEquals(path, getResource(subDir).getPath());
			new File(path).delete();
		}
		try {
			getResource(subDir);
			fail();
		} catch (FileNotFoundException e) {
			// When nothing is found, the message names the last path searched.
			assertEquals(paths[paths.length - 1], e.getMessage());
		}
	}

	private static File getResource(String subDir) throws FileNotFoundException {
		if (subDir == null) return MacOSUtilities.getResource("r", "App");
		return MacOSUtilities.getResource("r", subDir, "App");
	}

}
