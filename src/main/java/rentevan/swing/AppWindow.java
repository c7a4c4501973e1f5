package rentevan.swing;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
*  AppWindow defines the basic window for a Java GUI application and provides a
*  few common menu items that are common to most applications and most platforms.
*/

public class AppWindow extends JFrame  {

	/**
	*  Maintain a list of all of the open windows for this application.
	**/
	private static Vector openWindows = new Vector();

	/**
	*  Main application menu.
	*/
	protected JMenuBar menuBar = new JMenuBar();

	//	Define application menu item handling information.
	private static final String[][] fileMStrings = {
		{"New",	"N",	null},
		{"Open…","O",	null},
		{null,	null,	null},
		{"Close",	"W",	"handleClose"},
		{"Save",	"S",	null},
		{"Save As…",	null,	null},
		{null,	null,	null},
		{"Quit",	"Q",	"handleQuit"},
		};
	/**
	 * On Mac OS X there is no Quit item in the File menu, because quitting comes from the system
	 * application menu through the registered quit handler.
	 */
	private static final String[][] fileMStringsMacOS = {
		{"New",	"N",	null},
		{"Open…","O",	null},
		{null,	null,	null},
		{"Close",	"W",	"handleClose"},
		{"Save",	"S",	null},
		{"Save As…",	null,	null},
		};
	private static final String[][] editMStrings = {
		{"Undo",	"Z",	null},
		{null,	null,	null},
		{"Cut",	"X",	null},
		{"Copy",	"C",	null},
		{"Paste",	"V",	null},
		};

	/**
	*  A global flag indicating whether or not a quit has been initiated.
	*/
	protected static boolean quitFlag = false;


	/**
	*  AppWindow constructor - sets up the main frame for a new application
	*	window while adding it to the list of open windows.
	**/
	public AppWindow(String title) {
		super(title);
		// Every window is registered at construction, and the list is what handleQuit closes and
		// what decides when the process exits.
		openWindows.addElement(this);
		getContentPane().setBackground(SystemColor.window);
    	setSize(300, 200);
    	AppUtilities.positionWindow(this, 300, 200);
    	// A close never disposes directly; it goes through handleWindowClosing so the open-window
    	// list stays consistent.
    	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
   	 	addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
         		handleWindowClosing(e);
        	}
    	});
	}
	
	/**
	*  Initialize the default menus.  Should be called at the end of the
	*	sub-class's constructor.
	**/
	public void initMenus() throws NoSuchMethodException {
	
		//	Initialize and add the "File" menu.
		JMenu fileMenu = null;
		// The third column of each row names the handler method; buildMenu throws
		// NoSuchMethodException when one is missing, and a row of nulls marks a separator.
		if (MacOSUtilities.isMacOSX()) {
			fileMenu = AppUtilities.buildMenu(this, "File", fileMStringsMacOS);
		}
		else {
			fileMenu = AppUtilities.buildMenu(this, "File", fileMStrings);
		}
		menuBar.add(fileMenu);
	
		//	Initialize and add the "Edit" menu.
		JMenu editMenu = AppUtilities.buildMenu(this, "Edit", editMStrings);
		menuBar.add(editMenu);
		
		setJMenuBar(menuBar);

	}
	
	/**
	*  This method handles the "New" menu event.  If running on Mac OS,
	*  this method is also called when the last open application window
	*  closes without a quit having been initiated.
	*/
	public void handleNew( ActionEvent event ) {
		//	Do nothing.
	}
	
	/**
	*  This method handles the "Close" menu event.  By default, a
	*  WINDOW_CLOSING event is dispatched to this window, which results
	*  in handleWindowClosing() being called.
	*/
	public void handleClose( ActionEvent event ) {
		//	The default action is to notify the window that it is closing.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	/**
	*  This method handles the "Quit" menu event.  Closes all of the open
	*  application windows by dispatching a WINDOW_CLOSING event to each of
	*  the other open windows and then to this window.
	**/
	public synchronized void handleQuit( ActionEvent event ) {
		// This makes repeated quit requests do nothing while a quit is already in progress.
		if (quitFlag) return;
		quitFlag = true;
		
		//	Dispatch an event for all of the open windows to close.
		Runnable runme = new Runnable() {
			public void run() {
			
				// The list is copied first because every dispatched close removes its window from
				// openWindows during the loop.
				int length = openWindows.size();
				AppWindow [] array = new AppWindow[length];
				openWindows.copyInto(array);
				for (int i = 0; i < length; i++) {
					AppWindow next = array[i];
					// This window is closed last, so that when the list becomes empty the exit
					// happens through it with quitFlag already set.
					if (next == AppWindow.this) continue;
					next.dispatchEvent(new WindowEvent(next, WindowEvent.WINDOW_CLOSING));
				}
				
				//	Dispatch an event for this window to close.
				AppWindow.this.dispatchEvent(
					new WindowEvent(AppWindow.this, WindowEvent.WINDOW_CLOSING));
			}
		};
		
		//	Run the above code later on the event dispatch thread.
		SwingUtilities.invokeLater(runme);
	}
	
	/**
	*  This method handles closes the window in response to a WINDOW_CLOSING
	*  event (Windows Close button).
	**/
	public synchronized void handleWindowClosing(WindowEvent e) {
		// After the last window closes, the process exits unless this is Mac OS and no quit was
		// requested; in that case handleNew is called instead.
		openWindows.removeElement(this);
		if (openWindows.isEmpty()) {
			if (quitFlag || !MacOSUtilities.isMacOS()) {
				System.exit(0);
			}
			else  {
				//	Simulate a "New" event on Mac OS.
				handleNew(null);
			}
		}
		dispose();
	}
	
}
