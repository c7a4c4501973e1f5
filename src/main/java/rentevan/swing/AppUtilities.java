package rentevan.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
*  AppUtilities contains the utility methods common to the windows, menus and
*  dialogs of a Java GUI application.
*/

public class AppUtilities {

	/**
	*  Set the look & feel to the one of the system we are running on.
	*/
	public static void setSystemLAF() throws Exception {
		// Any failure to find or create the look and feel class is thrown to the caller, and
		// nothing else is changed.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}

	/**
	*  Size the specified window and center it on the screen.
	*/
	public static void positionWindow(Window window, int width, int height) {
		window.setSize(width, height);
		// The size has to be set first, since dialogPosition centers the window at its current
		// size.
		window.setLocation(dialogPosition(window));
	}

	/**
	*  Returns the location that centers the specified window, at its
	*	current size, on the screen.
	*/
	public static Point dialogPosition(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		// For a 1280x800 screen and a 300x200 window this gives (490, 300); a window larger than
		// the screen gets a negative coordinate.
		return new Point((screen.width - size.width)/2,
			(screen.height - size.height)/2);
	}

	/**
	*  Build a menu from a table of rows {label, shortcut key, handler method
	*	name}.  A row of nulls is a separator, the shortcut key is used with
	*	the platform's menu shortcut key and a row without a method name gives
	*	a disabled item.  The handler method is a public method of the handler
	*	taking an ActionEvent.
	*
	*	@exception NoSuchMethodException  If the handler lacks a named method.
	*/
	public static JMenu buildMenu(final Object handler, String title,
		String[][] rows) throws NoSuchMethodException {

		JMenu menu = new JMenu(title);
		for (int i = 0; i < rows.length; i++) {
			String[] row = rows[i];
			// Only the label is checked, so a row with a null label is a separator whatever else
			// it holds.
			if (row[0] == null) {
				menu.addSeparator();
				continue;
			}
			JMenuItem item = new JMenuItem(row[0]);
			if (row[1] != null) {
				// Only the first character is used, and the char widens to an int key code, so it
				// matches the intended key only for uppercase letters and digits.
				item.setAccelerator(KeyStroke.getKeyStroke(row[1].charAt(0),
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			}
			if (row[2] != null) {
				// Looking the method up here makes a missing or non-public method fail when the
				// menu is built rather than on the first click.
				final Method method = handler.getClass().getMethod(row[2],
					new Class[] {ActionEvent.class});
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						try {
							// A handler's exception is only printed, so the item stays usable
							// afterwards.
							method.invoke(handler, new Object[] {evt});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			else {
				item.setEnabled(false);
			}
			menu.add(item);
		}
		return menu;
	}

	/**
	*  Show a modal error dialog with a message and the exception's stack trace
	*	in a text area that can be selected and copied.
	*/
	public static void showException(Component parent, String title,
		String message, Throwable e) {

		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		JTextArea text = new JTextArea(trace.toString(), 10, 50);
		text.setEditable(false);
		JOptionPane.showMessageDialog(parent,
			new Object[] {message, new JScrollPane(text)},
			title, JOptionPane.ERROR_MESSAGE);
	}

}
