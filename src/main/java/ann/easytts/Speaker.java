package ann.easytts;

import ann.easyio.Screen;

import java.util.Locale;

import javax.speech.Central;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;
import javax.speech.synthesis.Voice;

public class Speaker {

	private Synthesizer synthesizer;
	private SynthesizerModeDesc description;

	//pitches
	public static final int G_1 = 196;
	public static final int A_2 = 220;
	public static final int B_2 = 246;
	public static final int C_2 = 260;
	public static final int D_2 = 292;

	public Speaker() {
		open();
	}

	public void open() {
		try {

			description = new SynthesizerModeDesc(
			null, // engine name
			"general", // mode name
			Locale.US,// locale
			null, // running?
			null); //voices

			String voiceName = "kevin16";

			// join JSAPI to FreeTTS and its kevin voices
			System.setProperty("freetts.voices",
			"com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
			Central.registerEngineCentral(
			"com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");

			// Create a Synthesizer
			synthesizer = Central
			.createSynthesizer(description);

			// Get it ready to speak
			synthesizer.allocate();
			synthesizer.resume();

			// Get the synthesizer description.
			description = (SynthesizerModeDesc) synthesizer
			.getEngineModeDesc();

			// Choose a voice.
			Voice voices[] = description.getVoices();
			Voice voice = null;
			for (int i = 0; i < voices.length; i++) {
				if (voices[i].getName().equals(voiceName)) {
					voice = voices[i];
					break;
				}
			}
			if (voice == null) {
				throw new Exception("Synthesizer does not have a voice named "
				+ voiceName + ".");
			}
			synthesizer.getSynthesizerProperties().setVoice(voice);
			// With a pitch range of zero the voice stays on the pitch set by sing instead of
			// varying around it.
			synthesizer.getSynthesizerProperties().setPitchRange(0);
		} 
		catch (Exception e) {
			// a speaker that cannot speak is not built
			throw new RuntimeException(e);
		}
	}

	public void close() {
		// Clean up.
		try {
			synthesizer.deallocate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// print and say (spoken to screen)
	public void say(String phrase, Screen theScreen) {
		theScreen.print(phrase);
		mySay(phrase);
	}

	public void say(String phrase) {
		mySay(phrase);
	}

	private void mySay(String phrase) {
		try {
			synthesizer.speakPlainText(phrase, null);
			// Blocks until everything queued has been spoken, so calls run in order and a later
			// pitch change never reaches earlier text.
			synthesizer.waitEngineState(Synthesizer.QUEUE_EMPTY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// print and sing (spoken to screen)
	public void sing(String song, int pitch, Screen theScreen) {
		theScreen.print(song);
		mySing(song, pitch);
	}

	public void sing(String song, int pitch) {
		mySing(song, pitch);
	}

	private void mySing(String song, int pitch) {
		try {
			// The pitch stays set afterwards, so later say calls use it too.
			synthesizer.getSynthesizerProperties().setPitch(pitch);
			synthesizer.speakPlainText(song, null);
			synthesizer.waitEngineState(Synthesizer.QUEUE_EMPTY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
