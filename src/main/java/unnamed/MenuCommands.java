/*
 * Holds one shared Token per menu command label, created once when the class loads and reused
 * wherever these fields are referenced.
 */
package unnamed;

public final class MenuCommands
{
	/**
	 * The fields are public and not final, so reassigning one changes the command that every later
	 * reader gets.
	 */
	public static Token show = new Token("Show");
	public static Token next = new Token("Next");
	public static Token previous = new Token("Previous");
	public static Token back = new Token("Back");
	public static Token ok = new Token("Ok");
	public static Token cancel = new Token("Cancel");
	public static Token markUnsolved = new Token("Mark Unsolved");
	public static Token bookmarkWord = new Token("Bookmark Word");
	public static Token removeBookmark = new Token("Remove Bookmark");
	public static Token showAnswer = new Token("Show Answer");
	public static Token save = new Token("Save");
	public static Token mainMenu = new Token("Main Menu");
	public static Token shortcutKeys = new Token("Shortcut Keys");
	public static Token addMnemonic = new Token("Add my Mnemonic");
	public static Token send = new Token("Send");
	public static Token call = new Token("Call");
}
