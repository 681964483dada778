package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.IOException;
import java.util.Hashtable;

public final class MainMenuHandler extends BaseScreen
{
	private AppContext screen;
	private DataManager store;
	
	/**
	 * Handles the commands related to the main menu and starts one of 
	 * the sub-screens or exits the application.
	 */
	public final void handleCommand(Event event) {
		// The menu is taken to be the first layer, as in open().
		MenuList m = (MenuList) screen.form.getItems().get(0);
		// Ids follow the append order in addMenuItems. The trial version has two extra items at 7
		// and 8, so About Mnemonics, About and Exit sit two ids higher than in the full version.
		if((AppHelper.settings.registered && m.getSelectedId() == 9) || 
				(!AppHelper.settings.registered && m.getSelectedId() == 11)) {
			try {
				// If destroyApp throws, notifyDestroyed is skipped and the exception is only
				// printed.
				Vocabol.instance.destroyApp(false);
				Vocabol.instance.notifyDestroyed();
			}
			catch (Exception ex) { System.out.println(ex.toString()); }
		}
		else if((AppHelper.settings.registered && m.getSelectedId() == 8) || 
				(!AppHelper.settings.registered && m.getSelectedId() == 10)) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 23));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if((AppHelper.settings.registered && m.getSelectedId() == 7) || 
				(!AppHelper.settings.registered && m.getSelectedId() == 9)) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 24));
			screen.navigate((short) 11, param, (short) 0);
		} 
		else if(m.getSelectedId() == 0) {
			// Words are loaded before navigating, so the next screen opens with them.
			store.loadWords(store.getScore());
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 5));
			param.put("Index", new Integer(0));
			screen.navigate((short) 4, param, (short) 1);
		}
		else if(m.getSelectedId() == 3) {
			// When containsWord returns false, an alert is shown and the menu stays.
			boolean empty = store.containsWord(store.getStreak()) == false;
			if(empty) {
				Alert.show("No Bookmarks", "No words are bookmarked", "ok", null);
				return;
			}
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 15));
			param.put("Index", new Integer(0));
			screen.navigate((short) 4, param, (short) 1);
		}
		else if(m.getSelectedId() == 1) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 6));
			param.put("Index", new Integer(0));
			screen.navigate((short) 4, param, (short) 1);
		}
		else if(m.getSelectedId() == 2) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 16));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if(m.getSelectedId() == 4) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 10));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if(!AppHelper.settings.registered && m.getSelectedId() == 7) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 22));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if(!AppHelper.settings.registered && m.getSelectedId() == 8) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 21));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if(m.getSelectedId() == 5) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 25));
			screen.navigate((short) 11, param, (short) 0);
		}
		else if(m.getSelectedId() == 6) {
			Hashtable param = new Hashtable(); 
			param.put("Owner", new Short((short) 26));
			screen.navigate((short) 11, param, (short) 0);
		}
	}

	public final void open(AppContext ac, DataManager store, Object optional)
	{
		this.screen = ac;
		this.store = store;
		screen.form.setTitle("MnemonnicVocabol");
		screen.form.show(new Transition(2));
		screen.form.setAnimated(false);
		MenuList m = (MenuList) screen.form.getItems().get(0);
		m.setItemListener(new MenuItemListener(this));
		m.selectedIndex = 1;
		m.getLayout().setBackground(null);
		m.setCommandListener(this);
		addMenuItems(m);
	}

	/**
	 * Changing the order or number of items shifts the ids that handleCommand tests.
	 */
	private static void addMenuItems(MenuList m) {
		try {
			TextItem txt1 = new TextItem("Learn Words");
			// An IOException from any icon load stops all later items from being appended.
			txt1.setImage(Bitmap.load("/read_mode.png"));
			m.append(txt1);
			
			TextItem txt2 = new TextItem("Solve Questions");
			txt2.setImage(Bitmap.load("/question_mode.png"));
			m.append(txt2);
			
			TextItem txt3 = new TextItem("Search Word");
			txt3.setImage(Bitmap.load("/search.png"));
			m.append(txt3);
			
			TextItem txt4 = new TextItem("Show Bookmarks");	
			txt4.setImage(Bitmap.load("/bookmark.png"));
			m.append(txt4);
			
			TextItem txt5 = new TextItem("Settings");
			txt5.setImage(Bitmap.load("/settings.png"));
			m.append(txt5);
			
			TextItem txt6 = new TextItem("Recommend your Friend");
			txt6.setImage(Bitmap.load("/recommend.png"));
			m.append(txt6);
			
			TextItem txt7 = new TextItem("Call Helpline");
			txt7.setImage(Bitmap.load("/callus.png"));
			m.append(txt7);
			
			// These two items exist only in the trial version and push every later id up by two.
			if(!AppHelper.settings.registered) {
				TextItem txt8 = new TextItem("Get Unique Code");
				txt8.setImage(Bitmap.load("/unique_key.png"));
				m.append(txt8);
				
				TextItem txt9 = new TextItem("Register");
				txt9.setImage(Bitmap.load("/key.png"));
				m.append(txt9);
			}
			
			TextItem txt10 = new TextItem("About Mnemonics");
			txt10.setImage(Bitmap.load("/about.png"));
			m.append(txt10);
			
			TextItem txt11 = new TextItem("About");
			txt11.setImage(Bitmap.load("/about.png"));
			m.append(txt11);
			
			TextItem txt12 = new TextItem("Exit");
			txt12.setImage(Bitmap.load("/exit.png"));
			m.append(txt12);
		} catch (IOException e) { e.printStackTrace(); }
	}
}
