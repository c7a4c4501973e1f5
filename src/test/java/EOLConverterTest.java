/*
 * Tests drive EOLConverter the two ways users start it: through main with arguments, and through
 * its window, where clicks and FileDialog answers are posted to the event thread. The private main
 * helper sends System.out and System.err into the out and err buffers, which JUnit makes fresh for
 * each test. Helpers write and read temporary files, poll until a window shows, and flatten
 * component trees into "|"-ended text so whole windows and menus compare as strings. The Close and
 * Quit test runs Quit in a child JVM because the last close ends the process.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rentevan.swing.AppUtilities;

/**
*  What EOL Converter does, as its users start it.  Needs a display.
*/
public class EOLConverterTest {

	/**
	 * The converter is expected to end every line with this separator, whatever ending the input
	 * used.
	 */
	static final String EOL = System.getProperty("line.separator");

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Filled only while the main helper below is running, and read afterwards by the assertions.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ByteArrayOutputStream err = new ByteArrayOutputStream();

	@Test public void commandLineEndsEveryLineTheLocalWay() throws Exception {
		File output = new File(folder.getRoot(), "out");
		// The input mixes CR, LF and CRLF, and its last line has no ending; the expected output
		// gives all four lines the local ending.
		main(write(folder, "one\rtwo\nthree\r\nfour").getPath(), output.getPath());
		assertEquals("one" + EOL + "two" + EOL + "three" + EOL + "four" + EOL, read(output));

		// Empty input yields an empty file, with no line ending added.
		main(write(folder, "").getPath(), output.getPath());
		assertEquals("", read(output));

		File input = write(folder, "five\rsix");
		// With the same file as input and output, the converted text replaces the original.
		main(input.getPath(), input.getPath());
		assertEquals("five" + EOL + "six" + EOL, read(input));
	}

	@Test public void commandLineReportsAMissingInput() {
		File missing = new File(folder.getRoot(), "missing");
		File output = new File(folder.getRoot(), "out");
		// The error text is expected to start with the message, then the missing path on the next
		// line, and no output file is left behind.
		main(missing.getPath(), output.getPath());
		assertTrue(err.toString().startsWith("An error occured converting the specified file."
			+ EOL + missing.getPath()));
		assertFalse(output.exists());
	}

	@Test public void otherArgumentCountsPrintTheUsage() throws Exception {
		// Frames are counted first so that the test can show neither bad call opened a window.
		int frames = Frame.getFrames().length;
		String input = write(folder, "a\n").getPath();
		File output = new File(folder.getRoot(), "out");
		main(input);
		main(input, output.getPath(), "more");
		// One argument and three arguments each print the usage, so the marker is counted as the
		// number of split pieces minus one.
		assertEquals(2, out.toString().split("    EOLConverter infile outfile").length - 1);
		assertFalse(output.exists());
		assertEquals(frames, Frame.getFrames().length);
	}

	@Test public void startOpensTheWindow() throws Exception {
		main();
		assertEquals(UIManager.getSystemLookAndFeelClassName(),
			UIManager.getLookAndFeel().getClass().getName());
		EOLConverter window = null;
		// Frames left by other tests may still exist, so only a visible EOLConverter is taken.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof EOLConverter && frame.isVisible()) window = (EOLConverter)frame;
		}
		assertEquals("EOL Converter", window.getTitle());
		assertEquals(new Rectangle(20, 20, 300, 200), window.getBounds());
		assertEquals("EOL Converter  Version 1.0.2|Convert File...|by:  Alex Sample|",
			texts(window.getContentPane()));
		assertEquals("File|Edit|", texts(window.getJMenuBar()));
		// " ^N" marks a shortcut with the menu shortcut key and " off" a disabled item; in the
		// File menu only Close and Quit are enabled.
		assertEquals("New ^N off|Open… ^O off|-|Close ^W|Save ^S off|Save As… off|-|Quit ^Q|",
			items(window.getJMenuBar().getMenu(0)));
		assertEquals("Undo ^Z off|-|Cut ^X off|Copy ^C off|Paste ^V off|",
			items(window.getJMenuBar().getMenu(1)));
	}

	@Test public void startQuitsWhenTheLookAndFeelFails() {
		int frames = Frame.getFrames().length;
		// UIManager reports this property as the system look and feel class, so setting the look
		// and feel fails on a class that can't be found.
		System.setProperty("swing.systemlaf", "no.such.LookAndFeel");
		try {
			main();
		} finally {
			// Cleared in finally so that later tests get the real system look and feel.
			System.clearProperty("swing.systemlaf");
		}
		assertTrue(err.toString().contains("no.such.LookAndFeel"));
		assertEquals(frames, Frame.getFrames().length);
	}

	@Test public void showExceptionShowsTheStackTrace() throws Exception {
		// Posted with invokeLater because the modal dialog blocks its caller until it closes; the
		// test thread finds the dialog by polling.
		SwingUtilities.invokeLater(() -> AppUtilities.showException(null, "Unexpected Error",
			"Copy the following message", new IllegalStateException("broken")));
		JDialog dialog = showing(JDialog.class);
		assertEquals("Unexpected Error", dialog.getTitle());
		assertTrue(texts(dialog).contains("Copy the following message|"));
		String trace = find(dialog, JTextArea.class).getText();
		assertTrue(trace.startsWith("java.lang.IllegalStateException: broken"));
		// The exception is created in this class's lambda, so a frame from this class appears in
		// the trace.
		assertTrue(trace.contains("at EOLConverterTest"));
		// Hiding the dialog ends its modal wait, which lets the posted task finish.
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
	}

	@Test public void convertFileAsksForTheInputThenTheOutput() throws Exception {
		File output = new File(folder.getRoot(), "out");
		// The click opens a dialog for the input file and then one for the output file; each
		// choose answers one of them.
		click(new EOLConverter());
		choose(write(folder, "a\rb\r\n"));
		choose(output);
		assertEquals("a" + EOL + "b" + EOL, read(output));
	}

	@Test public void convertFileReportsAnOutputThatCantBeCreated() throws Exception {
		click(new EOLConverter());
		choose(write(folder, "a"));
		// The parent folder "no" does not exist, so the output can't be created.
		choose(new File(folder.getRoot(), "no/out"));
		JDialog message = showing(JDialog.class);
		assertEquals("File Not Found", message.getTitle());
		SwingUtilities.invokeAndWait(() -> message.setVisible(false));
	}

	@Test public void buildMenuCallsTheNamedMethodWithTheEvent() throws Exception {
		Handler handler = new Handler();
		// The row names handle, which buildMenu finds by reflection as a public method taking an
		// ActionEvent; Handler is public so that the call can reach it.
		JMenu menu = AppUtilities.buildMenu(handler, "Test", new String[][] {{"Do", "D", "handle"}});
		menu.getItem(0).doClick();
		assertSame(menu.getItem(0), handler.event.getSource());
	}

	@Test(expected = NoSuchMethodException.class)
	public void buildMenuRefusesAMissingMethod() throws Exception {
		// Handler has no handleClose, so the lookup throws while the menu is being built, before
		// any click.
		AppUtilities.buildMenu(new Handler(), "File", new String[][] {{"Close", "W", "handleClose"}});
	}

	public static class Handler {
		ActionEvent event;
		public void handle(ActionEvent evt) {
			event = evt;
		}
	}

	/**
	*  Close, the close box and Quit, in a JVM of their own, since the last close
	*	exits.  Prints each window's close: the last one exits before it prints.
	*/
	@Test public void closeAndQuitCloseTheWindowsThenExit() throws Exception {
		File printed = new File(folder.getRoot(), "printed");
		// Starts the same java with the same class path to run Quit.main.
		Process quit = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), Quit.class.getName())
			.redirectOutput(printed).start();
		// Fails if the child has not exited within 60 seconds.
		assertTrue(quit.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, quit.exitValue());
		// Item 3 is Close and item 7 is Quit; the listeners here run after the window's own
		// handling, so window 2, closed last, exits before it prints.
		assertEquals("closed 0" + EOL + "closed 1" + EOL + "closed 3" + EOL, read(printed));
	}

	public static class Quit {
		public static void main(String[] arguments) throws Exception {
			EOLConverter[] windows = new EOLConverter[4];
			for (int i = 0; i < windows.length; i++) {
				final int number = i;
				windows[i] = new EOLConverter();
				windows[i].addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.out.println("closed " + number);
					}
				});
			}
			// All three actions run in one event-thread task, in this order.
			SwingUtilities.invokeAndWait(() -> {
				windows[0].getJMenuBar().getMenu(0).getItem(3).doClick();
				// A WINDOW_CLOSING event acts as a press of the close box.
				windows[1].dispatchEvent(new WindowEvent(windows[1], WindowEvent.WINDOW_CLOSING));
				windows[2].getJMenuBar().getMenu(0).getItem(7).doClick();
			});
		}
	}

	/** Runs the program with these arguments, keeping what it prints. */
	private void main(String... arguments) {
		// The real streams are restored in finally, so an exception from main can't leave them
		// captured.
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			EOLConverter.main(arguments);
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
	}

	static File write(TemporaryFolder folder, String text) throws IOException {
		File file = folder.newFile();
		// Written in the default charset, the same one read uses to decode.
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Clicks the window's "Convert File..." button on the event thread, as a user does. */
	static void click(EOLConverter window) {
		// invokeAndWait would block here until the modal FileDialog closed, and only this thread
		// answers it.
		SwingUtilities.invokeLater(find(window, JButton.class)::doClick);
	}

	/**
	*  Answers the file dialog that shows next with this file, then waits for what follows.
	*	On the event thread, the answer can't come before the dialog waits for it.
	*/
	static void choose(File file) throws Exception {
		FileDialog dialog = showing(FileDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.setDirectory(file.getParent());
			dialog.setFile(file.getName());
			dialog.setVisible(false);
		});
		// This empty task runs once the handler returns, or once it waits on its next modal
		// dialog, which keeps dispatching events; so after the last choose the output has been
		// written.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Waits for a window of this class to show. */
	static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		// Polls 100 times, 100 ms apart, for roughly ten seconds.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) return type.cast(window);
			}
		}
		throw new AssertionError("no " + type.getName() + " showed");
	}

	/**
	 * Depth-first in component order, returning the first match or null; the container itself is
	 * never matched.
	 */
	static <T extends Component> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container)component, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The texts of the labels and buttons, in order, each ended by "|". */
	static String texts(Container container) {
		StringBuilder texts = new StringBuilder();
		for (Component component : container.getComponents()) {
			// A JMenu is an AbstractButton, so a menu bar yields only its menu titles, such as
			// "File|Edit|".
			if (component instanceof JLabel) texts.append(((JLabel)component).getText()).append('|');
			else if (component instanceof AbstractButton) texts.append(((AbstractButton)component).getText()).append('|');
			else if (component instanceof Container) texts.append(texts((Container)component));
		}
		return texts.toString();
	}

	/**
	*  The menu's items, each ended by "|": "-" for a separator, else the label,
	*	" ^" and the letter for a shortcut with the menu shortcut key, and " off"
	*	when disabled.
	*/
	static String items(JMenu menu) {
		int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			// JMenu.getItem gives null for a separator.
			if (item == null) {
				items.append("-|");
				continue;
			}
			KeyStroke key = item.getAccelerator();
			items.append(item.getText());
			// Only an accelerator with exactly the menu shortcut mask counts; a letter's key code
			// equals the code of the capital letter, for example VK_N is 78, which is 'N'.
			if (key != null && key.equals(KeyStroke.getKeyStroke(key.getKeyCode(), shortcut)))
				items.append(" ^").append((char)key.getKeyCode());
			items.append(item.isEnabled() ? "|" : " off|");
		}
		return items.toString();
	}

}
