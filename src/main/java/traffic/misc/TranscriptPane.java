package traffic.misc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Reusable widget to create a scrolling, read-only window that records output
 * until it's explicitly cleared.
 * <p>
 * Output line format is &lt;timestamp&gt;&gt; &lt;passed-string&gt;\n <br>
 * Each new line is appended after any existing output.
 *
 */
public class TranscriptPane extends JScrollPane {
	private JTextArea transcript;
	/**
	 * Mirrors the text area's row count and defaults to 3.
	 */
	private int rows = 3;

	public TranscriptPane(int r) {
		transcript = new JTextArea();
		transcript.setRows(r);
		rows = r;
		transcript.setEditable(false);
		this.setViewportView(transcript);
	}

	public TranscriptPane() {
		this(3);
	}

	public void log(String s) {
		// timestamp and add the passed string
		transcript.append(TimeStamp.timestamp() + "> " + s + "\n");
	}

	public void clear() {
		transcript.setText("");
	}

	/*
	 * saves textual representation of this text area to a file named by the
	 * String; write errors are reported on System.err.
	 */
	public void saveToFile(String fName) {
		try {
			// FileWriter replaces any existing file of that name. PrintWriter does not throw on
			// write errors, so only a failure to open reaches the catch.
			PrintWriter p = new PrintWriter(new FileWriter(fName));
			p.print(transcript.getText());
			p.close();
		} catch (IOException e) {
			System.err.println("saveToFile: error saving to <" + fName + ">");
			System.err.println(e);
		}
	}

	/*
	 * saves textual representation of this text area to a file name supplied by the
	 * user via a JFileChooser; existing files are not overwritten
	 */
	public void saveToFile() {
		JFileChooser jfc = new JFileChooser();
		String cwd = System.getProperty("user.dir");
		jfc.setCurrentDirectory(new File(cwd));

		// A cancel or an error leaves the transcript unsaved.
		int userChoice = jfc.showSaveDialog(null);
		File chosenFile = jfc.getSelectedFile();

		if (chosenFile != null && userChoice == JFileChooser.APPROVE_OPTION) {
			// An existing file is only reported on System.err, and nothing is written.
			if (chosenFile.exists()) {
				System.err.println("File exists: " + chosenFile);
			} else {
				this.saveToFile(chosenFile.getPath());
				jfc.rescanCurrentDirectory();
			}
		}
	}

}
