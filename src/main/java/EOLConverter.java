import rentevan.swing.AboutBox;
import rentevan.swing.AppUtilities;
import rentevan.swing.AppWindow;
import rentevan.swing.MacOSUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
*  EOLConverter deals with EOL conversions for text files that have been
*  brought over from other platforms.
*
*  @version  1.0.2, June 20, 2003.
*/
public class EOLConverter extends AppWindow {

	/** Name of this application. **/
	private static final String appName = "EOL Converter";
	/** Current version of this application. **/
	private static final String appVersion = "1.0.2";
	/** Author of this application. **/
	private static final String appAuthor = "Alex Sample";
	/** Modification date of this application. **/
	private static final String modDate = "June 20, 2003";
	/** Copyright date range for this application. **/
	private static final String cwYear = "2001-2003";

	/**
	*  Application entry point.
	*/
	public static void main (String[] arguments) {

		//	Did they specify the proper arguments?
		if (arguments != null && arguments.length > 0) {
			// Any arguments switch to command-line mode; exactly two are required, and any other
			// count prints usage and exits without converting.
			if (arguments.length != 2) {
				System.out.println();
				System.out.println("Incorrect number of arguments.");
				System.out.println("EOLConverter fixes ASCII line endings for text files that");
				System.out.println("originated on a different platform.  If you have a text file");
				System.out.println("that appears to only have a single line or has little \"boxes\"");
				System.out.println("scattered through it, this program should be able to fix it.");
				System.out.println("Usage:");
				System.out.println("    EOLConverter infile outfile");
				System.out.println("        Where:");
				System.out.println("            infile = Name of the input file to be converted");
				System.out.println("            outfile= Name of the output file to be created");
				System.out.println();
			}
			else {
				// Failures are reported on stderr and the process still returns normally, so the
				// exit status does not signal an error.
				try {
					File in = new File(arguments[0]);
					File out = new File(arguments[1]);
					convertFile(in, out);
				}
				catch(Exception e) {
					System.err.println("An error occured converting the specified file.");
					System.err.println(e.getMessage());
				}
			}
			// Returning here keeps the GUI from starting when any arguments were given, even a
			// wrong number.
			return;
		}

		//	Set the default look & feel.
		try {
			// If the look and feel cannot be set, the application quits before any window is
			// created.
			AppUtilities.setSystemLAF();
		}	catch (Exception e) {
			System.err.println( e );
			return;
		}

		try {
			EOLConverter appWindow = new EOLConverter();
			appWindow.setSize(new Dimension(300, 200));
			appWindow.show();
		} catch (Throwable e) {
			e.printStackTrace();
			// Passing a null parent shows the dialog with no owner frame, since the main window
			// may not exist yet.
			AppUtilities.showException(null, "Unexpected Error",
			"Copy the following message and e-mail it to the author:", e);
			// Exit status is 0 even after an unexpected failure.
			System.exit(0);
		}
	}

	/**
	*  EOLConverter deals with EOL conversions for text files that have been
	*  brought over from other platforms.
	*/
	public EOLConverter() throws NoSuchMethodException {
		super(appName);

		//	Position the window.
		setLocation(20, 20);
		setResizable(true);

		//	Initialize the "About..." box.
		AboutBox aboutBox = new AboutBox(
			appName, appVersion, modDate, cwYear, appAuthor);
		// The position is computed from the box's own size, so the box must be fully built before
		// this call.
		aboutBox.setLocation(AppUtilities.dialogPosition(aboutBox));
		aboutBox.setResizable(false);

		//	Register this main frame with the Apple "MRJ" and wait to handle
		//	"about" and "quit" events.
		MacOSUtilities.registerAboutQuit(this, aboutBox);

		//	Set up the main window components.
		JLabel appInfo = new JLabel(appName + "  Version " + appVersion);
		appInfo.setHorizontalAlignment(JLabel.CENTER);
		JLabel author = new JLabel(
			"by:  " + appAuthor);
		author.setHorizontalAlignment(JLabel.CENTER);
		JButton button = new JButton("Convert File...");
		// The listener calls back into this window's instance method, so it works only after
		// construction finishes.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				handleChooseFile();
			}
		});

		//	Set up the layout of the main window components.
		Box vbox = Box.createVerticalBox();
		vbox.add(Box.createGlue());
		Box hbox = Box.createHorizontalBox();
		hbox.add(Box.createGlue());
		hbox.add(button);
		hbox.add(Box.createGlue());
		vbox.add(hbox);
		vbox.add(Box.createGlue());

		JPanel panel = new JPanel(new BorderLayout());
		panel.add("North", appInfo);
		panel.add("Center", vbox);
		panel.add("South", author);

		// Everything goes into one BorderLayout panel, with the title on top, the centered button
		// in the middle and the author at the bottom.
		getContentPane().add(panel);

		//	Initialize the menu bar.
		initMenus();

	}


	/**
	*  Respond to the file chooser and convert the file.
	*/
	private void handleChooseFile() {

		FileDialog fd = new FileDialog(this,
			"Choose a ASCII file to convert", FileDialog.LOAD);
		fd.show();
		String fileName = fd.getFile();
		// A null name means the dialog was cancelled; nothing is converted.
		if (fileName == null) return;
		File inFile = new File(fd.getDirectory(), fd.getFile());
		// This guards against a chosen path that is a directory or has disappeared since it was
		// picked.
		if (!inFile.exists() || inFile.isDirectory()) return;

		try {
			fd = new FileDialog(this, "Name the file to be output", FileDialog.SAVE);
			fd.show();
			fileName = fd.getFile();
			// Cancelling the save dialog ends silently, with no message shown.
			if (fileName != null) {
				File outFile = new File(fd.getDirectory(), fd.getFile());

				convertFile(inFile, outFile);

				// This runs only after the conversion succeeds, so a failed conversion leaves the
				// output's creator and type untouched.
				MacOSUtilities.copyCreatorType(inFile, outFile);
			}
		}
		catch(FileNotFoundException e) {
			// fileName holds the output name here if the save dialog returned one, so the message
			// may name the output file rather than the input.
			JOptionPane.showMessageDialog(this,
				"The file \"" + fileName + "\" was not found!",
				"File Not Found",
				JOptionPane.ERROR_MESSAGE);
		}
		catch(IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "I/O Error",
				JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	*  Convert the specified input file into the specified output file.
	*
	*  @param  inFile  The name of the input file.
	*  @param  outFile  The name of the output file.
	*  @exception  FileNotFoundException  If the specified file is not found.
	*  @exception  IOException  If an I/O error occurs.
	*/
	public static void convertFile(File inFile, File outFile)
		throws FileNotFoundException, IOException {

		// readLine treats CR, LF and CRLF all as line ends, and newLine writes the platform
		// separator, so any mix of endings comes out in the local form.  The output is kept
		// in memory until all of the input is read, so the output file may be the input file.
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		CharArrayWriter text = new CharArrayWriter();
		BufferedWriter out = new BufferedWriter(text);

		String line;
		// Whatever line end the last line had, it always gets one in the output, and an empty
		// input produces an empty file.
		try {
			while ((line = in.readLine()) != null) {
				out.write(line);
				out.newLine();
			}
		}
		finally {
			in.close();
		}
		out.close();

		FileWriter file = new FileWriter(outFile);
		try {
			text.writeTo(file);
		}
		finally {
			file.close();
		}
	}

}
