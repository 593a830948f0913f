/*
 * Logs two lines to a TranscriptPane and saves it to a temporary file. It checks that each line is
 * written as a time stamp, "> " and the message. It then clears the pane and checks that the saved
 * file is empty.
 */
package traffic.misc;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TestTranscriptPane checks the transcript's lines, clearing and saving.
 */
public class TestTranscriptPane {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void testLogClearAndSave() throws Exception {
		TranscriptPane pane = new TranscriptPane();
		File file = new File(folder.getRoot(), "transcript.txt");
		pane.log("first");
		pane.log("second");
		pane.saveToFile(file.getPath());
		// Matches a time such as 14:03 or 14:03:07.25.
		String time = "\\d\\d:\\d\\d(:\\d\\d(\\.\\d+)?)?";
		String text = new String(Files.readAllBytes(file.toPath()));
		Assert.assertTrue(text, text.matches(time + "> first\n" + time + "> second\n"));

		pane.clear();
		pane.saveToFile(file.getPath());
		Assert.assertEquals("", new String(Files.readAllBytes(file.toPath())));
	}
}
