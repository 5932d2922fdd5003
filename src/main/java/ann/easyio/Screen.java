package ann.easyio;

public class Screen {

	// print the text as it is, before any speech that follows
	public void print(String text) {
		System.out.print(text);
		System.out.flush();
	}
}
