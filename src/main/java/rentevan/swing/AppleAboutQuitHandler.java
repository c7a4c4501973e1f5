package rentevan.swing;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

import java.awt.Toolkit;

import javax.swing.JFrame;

/**
*  AppleAboutQuitHandler connects this application to the Apple MRJ set up
*  methods that implementing the QuitHandler and AboutHandler methods
*  (Quit handler events on teh Mac normally behave a little differently than
*  other operating systems).
*/
class AppleAboutQuitHandler implements MRJQuitHandler, MRJAboutHandler {

	private JFrame aboutBox;
	private AppWindow mainWindow;
	
	public AppleAboutQuitHandler(AppWindow program, JFrame aboutBoxFrame) {
	
		aboutBox = aboutBoxFrame;
		mainWindow = program;
		
		//	Only turn this on for Mac OS.
		if (!MacOSUtilities.isMacOS()) return;
		
		//	Initialize the default Toolkit before registering the handlers.
		Toolkit.getDefaultToolkit();
		
		//	Attach the default Quit and About handlers.
		MRJApplicationUtils.registerQuitHandler(this);
		// The About handler is registered only when a frame exists, so handleAbout's null check
		// covers only a frame that is absent.
		if (aboutBoxFrame != null) MRJApplicationUtils.registerAboutHandler(this);
	}
	
	public void handleQuit() {
		// A system Quit routes through the same path as the menu item, which closes every open
		// window.
		mainWindow.handleQuit(null);
	}
	
	
	public void handleAbout() {
		if (aboutBox != null) aboutBox.show();
	}
	
}
