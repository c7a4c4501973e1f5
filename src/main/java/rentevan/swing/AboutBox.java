package rentevan.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
*  AboutBox is a simple dialog that displays "About..." information for an
* application.
*/

public class AboutBox extends JFrame implements ActionListener {

	protected JButton okButton;
	protected JLabel aboutText;

	public AboutBox(String appName, String appVersion, String modDate,
		String cwYear, String author) {

		// The title is "About" followed by a single ellipsis character.
		super("About…");

		getContentPane().setLayout(new BorderLayout(15,15));
		setFont(new Font("SansSerif", Font.BOLD, 14));

			//	Build about box message.
		aboutText = new JLabel("<HTML><BODY><H1 ALIGN=CENTER>" + appName + "</H1>"
			+ "<H2 ALIGN=CENTER>Version " + appVersion + "</H2>"
			+ "<H3 ALIGN=CENTER>"+ modDate +"</H2>"
			+ "<H3 ALIGN=CENTER>by</H3>"
			+ "<H3 ALIGN=CENTER>" + author + "</H3>"
			+ "<P ALIGN=CENTER>&copy;" + cwYear + " by " + author + "<BR>"
			+"All Rights Reserved</P>"
		+ "<P>&nbsp;</P>"
		+ "</BODY></HTML>");

			// Put about box message inside a panel.
		JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,15,15));
		textPanel.add(aboutText);
		getContentPane().add(textPanel, BorderLayout.NORTH);

		// Put the okey button into a panel and listen to events.
		okButton = new JButton("OK");
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,15,15));
		buttonPanel.add(okButton);
		okButton.addActionListener(this);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// The frame is sized to fit its content here, so callers that position it need to do so
		// after construction.
		pack();
	}

	// Action handler for the okay button.
	public void actionPerformed(ActionEvent newEvent) {
		// OK only hides the frame, so it can be shown again later without being rebuilt.
		setVisible(false);
	}
}
