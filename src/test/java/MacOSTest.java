/*
 * Tests the Mac OS paths of EOLConverter, AppWindow and MacOSUtilities. The About and Quit
 * handlers are read back from MRJApplicationUtils's private fields and called as the application
 * menu would call them. onMacOS sets "os.name" for a single call and puts it back, so other tests
 * still see the real name.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJQuitHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rentevan.swing.AboutBox;
import rentevan.swing.AppWindow;
import rentevan.swing.MacOSUtilities;

/**
*  The Mac OS paths, in a JVM of their own that sets "mrj.version".  Mac OS X
*	and Classic are taken by setting "os.name" only where no text is laid out.
*/
public class MacOSTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test public void aboutAndQuitComeFromTheApplicationMenu() throws Exception {
		// An array so the anonymous subclass can count into it.
		final int[] quits = {0};
		// Building the window registers the handlers read below; this override only counts Quit
		// calls.
		new EOLConverter() {
			public void handleQuit(ActionEvent event) {
				quits[0]++;
			}
		};
		((MRJAboutHandler)registered("aboutHandler")).handleAbout();
		AboutBox about = EOLConverterTest.showing(AboutBox.class);
		String text = EOLConverterTest.texts(about.getContentPane());
		// The assertion message names whichever expected text is missing from the about box.
		for (String shown : new String[] {"EOL Converter", "1.0.2", "June 20, 2003", "Alex Sample", "2001-2003"})
			assertTrue(shown, text.contains(shown));
		EOLConverterTest.find(about, JButton.class).doClick();
		assertFalse(about.isVisible());

		((MRJQuitHandler)registered("quitHandler")).handleQuit();
		assertEquals(1, quits[0]);
	}

	@Test public void closingTheLastWindowCallsNew() throws Exception {
		final int[] news = {0};
		EOLConverter last = new EOLConverter() {
			public void handleNew(ActionEvent event) {
				news[0]++;
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				// Closes every other AppWindow, including any left by earlier tests, so that only
				// last remains.
				if (frame instanceof AppWindow && frame != last)
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Closing the other windows must not call New.
		assertEquals(0, news[0]);
		// Item 3 is Close; on the last window it calls New and disposes the window.
		SwingUtilities.invokeAndWait(last.getJMenuBar().getMenu(0).getItem(3)::doClick);
		assertEquals(1, news[0]);
		assertFalse(last.isDisplayable());
	}

	@Test public void convertFileKeepsTheCreatorAndType() throws Exception {
		File input = EOLConverterTest.write(folder, "a\r");
		File output = new File(folder.getRoot(), "out");
		// Marks the input so the test can check that the conversion copies its attributes.
		MacOSUtilities.setCreatorType(input, "ttxt", "TEXT");
		EOLConverterTest.click(new EOLConverter());
		EOLConverterTest.choose(input);
		EOLConverterTest.choose(output);
		assertEquals("a" + EOLConverterTest.EOL, EOLConverterTest.read(output));
		// Checked by identity: the output must hold the same code objects as the input.
		assertSame(MRJFileUtils.getFileCreator(input), MRJFileUtils.getFileCreator(output));
		assertSame(MRJFileUtils.getFileType(input), MRJFileUtils.getFileType(output));
	}

	@Test public void setDefaultCreatorTypeActsOnlyOnClassic() throws Exception {
		File file = folder.newFile();
		// The real os.name is not "Mac OS", so nothing is set and a file that was never marked
		// reports no creator.
		MacOSUtilities.setDefaultCreatorType("ttxt", "TEXT");
		assertNull(MRJFileUtils.getFileCreator(file));
		onMacOS("Mac OS", () -> MacOSUtilities.setDefaultCreatorType("ttxt", "TEXT"));
		// The file was never marked, so it reports the defaults set on Classic.
		assertNotNull(MRJFileUtils.getFileCreator(file));
		assertNotSame(MRJFileUtils.getFileCreator(file), MRJFileUtils.getFileType(file));
	}

	@Test public void macOSXHasNoQuitInTheFileMenu() throws Exception {
		AppWindow window = new AppWindow("Test");
		// Under Mac OS X the File menu ends at Save As, with no separator and no Quit.
		onMacOS("Mac OS X", window::initMenus);
		assertEquals("New ^N off|Open… ^O off|-|Close ^W|Save ^S off|Save As… off|",
			EOLConverterTest.items(window.getJMenuBar().getMenu(0)));
	}

	@Test public void getResourceOnClassicLooksBesideTheWorkingDirectory() throws Exception {
		// Builds root/Resources/r and root/Resources/images/r, while the working directory becomes
		// root/app.
		File resources = folder.newFolder("Resources", "images");
		new File(resources, "r").createNewFile();
		new File(resources.getParentFile(), "r").createNewFile();
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot() + "/app");
		try {
			onMacOS("Mac OS", () -> {
				assertEquals(new File(resources.getParentFile(), "r"),
					MacOSUtilities.getResource("r", "App"));
				assertEquals(new File(resources, "r"),
					MacOSUtilities.getResource("r", "images", "App"));
				try {
					MacOSUtilities.getResource("missing", "App");
					fail();
				} catch (FileNotFoundException e) {
					// The message gives the path that was looked for, beside the working
					// directory.
					assertEquals(folder.getRoot() + "/Resources/missing", e.getMessage());
				}
			});
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	/**
	 * Unlike Runnable, a Call may throw checked exceptions, which the lambdas here need.
	 */
	interface Call {
		void run() throws Exception;
	}

	/** Makes the call with "os.name" set to this name. */
	private static void onMacOS(String name, Call call) throws Exception {
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", name);
		try {
			call.run();
		} finally {
			// Restored in finally so that a failing call can't leave the name changed.
			System.setProperty("os.name", osName);
		}
	}

	/** The handler kept by the MRJ stand-in, as Mac OS keeps it. */
	private static Object registered(String name) throws Exception {
		Field field = MRJApplicationUtils.class.getDeclaredField(name);
		// The field is private, so access has to be forced before it is read.
		field.setAccessible(true);
		return field.get(null);
	}

}
