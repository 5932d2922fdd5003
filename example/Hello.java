import ann.easyio.Screen;
import ann.easytts.Speaker;

// says and then sings the words given on the command line, printing them too
public class Hello {

	public static void main(String[] args) {
		String words = String.join(" ", args) + "\n";
		Speaker speaker = new Speaker();
		Screen screen = new Screen();
		speaker.say(words, screen);
		speaker.sing(words, Speaker.C_2, screen);
		speaker.close();
	}
}
