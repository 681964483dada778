/*
 * Builds the main menu and turns menu selections into screen navigation or application exit. open
 * must run first: it stores the context and data manager, sets up the form's first item as a
 * MenuList with this object as its command listener, and appends the items. handleCommand then
 * maps the selected id to an action. Its id tests match the append order in addMenuItems. The two
 * items added only for unregistered users come before the last three items, so those three ids are
 * two higher when unregistered.
 */
package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.IOException;
import java.util.Hashtable;

public final class MainMenuHandler extends BaseScreen
{
	private AppContext context;
	private DataManager store;
	
	/**
	 * Handles the commands related to the main menu and starts one of 
	 * the sub-screens or exits the application.
	 */
	public final void handleCommand(Event event) {
		// The menu is taken to be the first layer, as in open().
		MenuList menu = (MenuList) context.form.getItems().get(0);
		// Exit is appended last, so its id is 9 with the ten registered items and 11 with the
		// twelve unregistered ones.
		if((AppHelper.settings.registered && menu.getSelectedId() == 9) || 
				(!AppHelper.settings.registered && menu.getSelectedId() == 11)) {
			try {
				// destroyApp(false) followed by notifyDestroyed ends the app; any exception is
				// only printed.
				Vocabol.instance.destroyApp(false);
				Vocabol.instance.notifyDestroyed();
			}
			catch (Exception ex) { System.out.println(ex.toString()); }
		}
		else if((AppHelper.settings.registered && menu.getSelectedId() == 8) || 
				(!AppHelper.settings.registered && menu.getSelectedId() == 10)) {
			// About (8 or 10) and About Mnemonics (7 or 9) both open screen 11 and differ only in
			// the Owner value, 23 or 24.
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 23));
			context.navigate((short) 11, param, (short) 0);
		}
		else if((AppHelper.settings.registered && menu.getSelectedId() == 7) || 
				(!AppHelper.settings.registered && menu.getSelectedId() == 9)) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 24));
			context.navigate((short) 11, param, (short) 0);
		} 
		else if(menu.getSelectedId() == 0) {
			// Learn Words loads words from the stored page start before opening screen 4, while
			// Solve Questions opens the same screen without loading.
			store.loadWords(store.getWordPageStart());
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 5));
			param.put("Index", new Integer(0));
			context.navigate((short) 4, param, (short) 1);
		}
		else if(menu.getSelectedId() == 3) {
			// When loadBookmarks returns false, an alert is shown and the menu stays.
			boolean empty = store.loadBookmarks(store.getBookmarkPageStart()) == false;
			if(empty) {
				Alert.show("No Bookmarks", "No words are bookmarked", "ok", null);
				return;
			}
			// Bookmarks open screen 4 at Index 0 like Learn Words, with a different Owner.
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 15));
			param.put("Index", new Integer(0));
			context.navigate((short) 4, param, (short) 1);
		}
		else if(menu.getSelectedId() == 1) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 6));
			param.put("Index", new Integer(0));
			context.navigate((short) 4, param, (short) 1);
		}
		else if(menu.getSelectedId() == 2) {
			// Search and Settings open screen 11 with 0 as navigate's last argument, while the
			// word and question screens pass 1.
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 16));
			context.navigate((short) 11, param, (short) 0);
		}
		else if(menu.getSelectedId() == 4) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 10));
			context.navigate((short) 11, param, (short) 0);
		}
		else if(!AppHelper.settings.registered && menu.getSelectedId() == 7) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 22));
			context.navigate((short) 11, param, (short) 0);
		}
		else if(!AppHelper.settings.registered && menu.getSelectedId() == 8) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 21));
			context.navigate((short) 11, param, (short) 0);
		}
		else if(menu.getSelectedId() == 5) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 25));
			context.navigate((short) 11, param, (short) 0);
		}
		else if(menu.getSelectedId() == 6) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 26));
			context.navigate((short) 11, param, (short) 0);
		}
	}

	/**
	 * args is unused. context and store saved here are the fields handleCommand relies on.
	 */
	public final void open(AppContext context, DataManager store, Object args)
	{
		this.context = context;
		this.store = store;
		context.form.setTitle("MnemonnicVocabol");
		context.form.show(new Transition(2));
		context.form.setAnimated(false);
		// The cast throws ClassCastException if the form's first item is not a MenuList.
		MenuList menu = (MenuList) context.form.getItems().get(0);
		menu.setItemListener(new MenuItemListener(this));
		// Index 1 becomes the second entry, Solve Questions, once the items are appended.
		menu.selectedIndex = 1;
		menu.getLayout().setBackground(null);
		menu.setCommandListener(this);
		// The registered flag is read when the items are built. The ids in handleCommand match
		// these items only while that flag keeps the same value.
		addMenuItems(menu);
	}

	/**
	 * Changing the order or number of items shifts the ids that handleCommand tests.
	 */
	private static void addMenuItems(MenuList menu) {
		// A failed image load throws IOException, which is printed and stops appending. The menu
		// then keeps only the items added before the failure.
		try {
			TextItem learnWords = new TextItem("Learn Words");
			learnWords.setImage(Bitmap.load("/read_mode.png"));
			menu.append(learnWords);
			
			TextItem solveQuestions = new TextItem("Solve Questions");
			solveQuestions.setImage(Bitmap.load("/question_mode.png"));
			menu.append(solveQuestions);
			
			TextItem searchWord = new TextItem("Search Word");
			searchWord.setImage(Bitmap.load("/search.png"));
			menu.append(searchWord);
			
			TextItem showBookmarks = new TextItem("Show Bookmarks");	
			showBookmarks.setImage(Bitmap.load("/bookmark.png"));
			menu.append(showBookmarks);
			
			TextItem settings = new TextItem("Settings");
			settings.setImage(Bitmap.load("/settings.png"));
			menu.append(settings);
			
			TextItem recommend = new TextItem("Recommend your Friend");
			recommend.setImage(Bitmap.load("/recommend.png"));
			menu.append(recommend);
			
			TextItem callHelpline = new TextItem("Call Helpline");
			callHelpline.setImage(Bitmap.load("/callus.png"));
			menu.append(callHelpline);
			
			// Placing these two items before About Mnemonics is what shifts the last three ids by
			// two.
			if(!AppHelper.settings.registered) {
				TextItem uniqueCode = new TextItem("Get Unique Code");
				uniqueCode.setImage(Bitmap.load("/unique_key.png"));
				menu.append(uniqueCode);
				
				TextItem register = new TextItem("Register");
				register.setImage(Bitmap.load("/key.png"));
				menu.append(register);
			}
			
			TextItem aboutMnemonics = new TextItem("About Mnemonics");
			aboutMnemonics.setImage(Bitmap.load("/about.png"));
			menu.append(aboutMnemonics);
			
			TextItem about = new TextItem("About");
			about.setImage(Bitmap.load("/about.png"));
			menu.append(about);
			
			TextItem exit = new TextItem("Exit");
			exit.setImage(Bitmap.load("/exit.png"));
			menu.append(exit);
		} catch (IOException e) { e.printStackTrace(); }
	}
}
