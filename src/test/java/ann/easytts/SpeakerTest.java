/*
 * Tests a Speaker shared by all tests against the synthesizer that javax.speech Central creates.
 * Most tests speak, read the raw audio in target/speech.raw and compare bytes between calls,
 * treating that file as holding the latest speech. Printed text is captured by swapping
 * System.out. The class-level teardown closes the speaker and checks the engine state.
 */
package ann.easytts;

import static org.junit.Assert.*;

import ann.easyio.Screen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.speech.Central;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;

import org.junit.AfterClass;
import org.junit.Test;

// one speaker for all: FreeTTS cannot allocate again once deallocated
public class SpeakerTest {

	private static final Speaker speaker = new Speaker();
	private static final File speech = new File("target/speech.raw");

	// the synthesizer that Central hands to every speaker
	private static Synthesizer synthesizer() throws Exception {
		return Central.createSynthesizer(new SynthesizerModeDesc(
		null, "general", Locale.US, null, null));
	}

	private static byte[] spoken() throws Exception {
		return Files.readAllBytes(speech.toPath());
	}

	/**
	 * Points System.out at an autoflushing buffer while the job runs, then restores it and returns
	 * the captured text.
	 */
	private static String printed(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		job.run();
		System.setOut(out);
		return bytes.toString();
	}

	@Test
	public void openAllocatesKevin16WithPitchRangeZero() throws Exception {
		Synthesizer synthesizer = synthesizer();
		assertTrue(synthesizer.testEngineState(Synthesizer.ALLOCATED));
		assertEquals("kevin16", synthesizer.getSynthesizerProperties().getVoice().getName());
		assertEquals(0, synthesizer.getSynthesizerProperties().getPitchRange(), 0);
	}

	@Test
	public void sayReturnsOnceSpoken() throws Exception {
		speech.delete();
		speaker.say("Hello");
		assertTrue(spoken().length > 0);
	}

	@Test
	public void sayPrintsThenSpeaks() throws Exception {
		speaker.say("Hello");
		byte[] hello = spoken();
		// Deleting the file means the next read can only match if the screen call wrote fresh
		// audio.
		speech.delete();
		assertEquals("Hello", printed(() -> speaker.say("Hello", new Screen())));
		assertArrayEquals(hello, spoken());
	}

	@Test
	public void singKeepsPitchForLaterCalls() throws Exception {
		speaker.sing("la la", Speaker.G_1);
		byte[] low = spoken();
		speaker.say("la la");
		// Identical bytes show that plain say kept the pitch set by the earlier sing.
		assertArrayEquals(low, spoken());
		speaker.sing("la la", Speaker.D_2);
		assertFalse(Arrays.equals(low, spoken()));
	}

	@Test
	public void singPrintsThenSings() throws Exception {
		speaker.sing("la", Speaker.D_2);
		byte[] la = spoken();
		// Singing G_1 first means the screen call must set D_2 again to reproduce the la bytes.
		speaker.sing("la", Speaker.G_1);
		assertEquals("la", printed(() -> speaker.sing("la", Speaker.D_2, new Screen())));
		assertArrayEquals(la, spoken());
	}

	@AfterClass
	public static void closeDeallocates() throws Exception {
		speaker.close();
		// A new synthesizer from Central reports deallocated, so it shares the engine the speaker
		// closed.
		assertTrue(synthesizer().testEngineState(Synthesizer.DEALLOCATED));
		// a speaker whose synthesizer cannot allocate is not built
		assertThrows(RuntimeException.class, Speaker::new);
	}
}
