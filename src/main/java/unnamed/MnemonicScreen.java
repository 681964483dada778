/*
 * Drives one form through many views, chosen by the "Owner" short passed to open. These are word
 * views (7, 15, 17), question views (12, 13, 14), settings (10), word search (16), license and
 * unique-code screens (21, 22), info screens (23, 24, 27) and message and call screens (25, 26).
 * open stores the owner and index, adds that owner's commands, then calls buildItems to fill
 * controller.form; handleCommand and onKey branch on the same ownerType. The form's item positions
 * are shared state: handlers read items back by fixed index, so they depend on the order
 * buildItems appends them. Word and question navigation changes index and calls refresh; word
 * views call recordView first to store the read.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

/**
 * One instance serves whichever view open last selected; ownerType, index and currentWord are
 * overwritten there and during navigation, so every handler acts on that view's state.
 */
public final class MnemonicScreen extends BaseScreen
												implements IntHandler {

	/**
	 * Assigned in open; every method reads controller.form, so none of them can run usefully
	 * before open.
	 */
	AppContext controller = null;
	private DataManager store = null;
	/**
	 * Set only by the Fire key in question views and cleared by nextQuestion and previousQuestion;
	 * while true, buildItems selects the chosen option instead of the question.
	 */
	private boolean showingAnswer=false;
	/**
	 * Stays -1 until open runs; no branch in handleCommand, buildItems or onKey matches -1, so
	 * they do nothing before then.
	 */
	private short ownerType = -1;
	/**
	 * Position in the current owner's list; navigation keeps it between 0 and count minus one by
	 * undoing the step at either end.
	 */
	private int index = 0;
	private TextField textarea;
	/**
	 * Filled by buildItems for word views and left null for the others, so the bookmark and
	 * recordView paths work only after a word view has been built.
	 */
	private SavedRecord currentWord = null;

	/**
	 * Branches first on ownerType and then compares the command by reference with the MenuCommands
	 * constants; a command that matches no branch for the current owner is ignored.
	 */
	public final void handleCommand(final Event command) {
		// single word views
		if(ownerType == 7
			|| ownerType == 15
			||ownerType == 17) {
			if(command.getCommand() == MenuCommands.back) {
				// The read is recorded before leaving, while the check box is still on the form,
				// because recordView reads the learnt state from the form's last item.
				recordView();
				Hashtable parms = new Hashtable();
				// Owner 7 returns to the list screen as owner 5, while 15 and 17 return with their
				// own number; the index lets the list reopen at this word.
				if(ownerType == 7) {
					parms.put("Owner", new Short((short)5));
				} else if(ownerType == 15) {
					parms.put("Owner", new Short((short)15));
				} else if(ownerType == 17) {
					parms.put("Owner", new Short((short)17));
				}
				parms.put("Index", new Integer(index));
				controller.navigate((short)4, parms, (short)1);
			} else if(command.getCommand() == MenuCommands.next) {
				moveNext();
			} else if(command.getCommand() == MenuCommands.previous) {
				movePrevious();
			}  else if(command.getCommand() == MenuCommands.mainMenu) {
				// The main-menu exit also records the view first, so a word left this way counts
				// as read just like one left by Back.
				recordView();
				controller.navigate((short)3, null,
																		(short)1);
			} else if(command.getCommand() == MenuCommands.bookmarkWord) {
				if(!currentWord.bookmarked) {
					// Owner 17 skips setting the flag and calling addWord; only the bookmark
					// record itself is saved for it.
					if(ownerType != 17) {
						currentWord.bookmarked = true;
            store.addWord(currentWord);
					}
					// The bookmark carries the word's position, offset and record id.
					// findCurrentWord later restores the record id from the bookmark's word id.
					WordLoader bookmark = new WordLoader();
					bookmark.position = currentWord.position;
					bookmark.setOffset(currentWord.getOffset());
					bookmark.setWordId(currentWord.getRecordId());
          store.saveBookmark(bookmark);
          Alert.show("Bookmark Added",
                        "Bookmark Added Successfully.",
                        "ok", null);
				} else {
					Alert.show("Already Bookmarked",
											"Word is bookmarked already.",
											"ok", null);
				}
			} else if(command.getCommand()==MenuCommands.shortcutKeys) {
				// Owner 15 gets no alert here, matching onKey, where the 0 key bookmarks only in
				// owners 7 and 17.
				if(ownerType == 7
					|| ownerType == 17) {
					Alert.show("Shortcut Keys",
											"Next word - Left key, Previous word " +
											"- Right key, Bookmark word - 0",
											"ok", null);
				}
			} else if(command.getCommand()==MenuCommands.addMnemonic) {
				Token[] buttons = {
					MenuCommands.ok,
					MenuCommands.cancel
				};
				// A new, empty field is made each time, so the dialog never shows a note already
				// saved. Only owners 15 and 17 store the note here. For owner 7 it stays on
				// currentWord and is stored by recordView when the word is left; that works
				// because this command is only offered when the record id is not -1.
				textarea = new TextField();
				textarea.setText("");
				Token btn = Alert.show("My Mnemonic", textarea,
																						buttons);
				// Cancel leaves currentWord.note unchanged; the refresh below still rebuilds the
				// form.
				if(btn == MenuCommands.ok) {
					currentWord.note = textarea.getText();
					if(ownerType == 17
					  || ownerType == 15) {
					  Widget.saveWordEntry(currentWord);
					}
				}
				// The rebuild shows the new note under "My Mnemonic:", since buildItems adds that
				// pair whenever the note is not null.
				refresh();
			}
		// question views
		} else if(ownerType == 13
							|| ownerType == 12
							|| ownerType == 14) {
			if(command.getCommand()==MenuCommands.next) {
				nextQuestion();
			} else if(command.getCommand()==MenuCommands.previous) {
			  previousQuestion();
			} else if(command.getCommand()==MenuCommands.back) {
				// Unlike the word views, the owner is passed back unchanged, so the list screen
				// reopens for the same question set.
				Hashtable parms = new Hashtable();
				parms.put("Owner", new Short(ownerType));
				parms.put("Index", new Integer(index));
				controller.navigate((short)4, parms, (short)1);
			}else if(command.getCommand()==MenuCommands.showAnswer) {
				// Owner 12 gives the answer as the option number from getAnswer(); the other
				// question views show the answer text.
				UserRecord question = store.getQuestion(index);
				if(ownerType!=12) {
					Alert.show("Answer",
					question.getAnswerText(),
					"ok", null);
				} else {
					Alert.show("Answer",
					"The correct answer is option "+question.getAnswer(),
					"ok", null);
				}
			} else if(command.getCommand()==MenuCommands.mainMenu) {
				// Only the main-menu exit calls saveQuestions; Back and Next or Previous leave
				// without it.
				store.saveQuestions(ownerType, false);
				controller.navigate((short)3, null,
																		(short)1);
			}  else if(command.getCommand()==MenuCommands.shortcutKeys) {
				Alert.show("Shortcut Keys",
										"Next question - Left key, Previous question " +
										"- Right key, Show Answer - 0",
										"ok", null);
			}
		// settings
		} else if(ownerType == 10) {
		  if(command.getCommand()==MenuCommands.save) {
        // These positions follow the order buildItems uses for owner 10: 0 is the "List Count"
        // label, 1-4 are the counts 10, 20, 30 and 50, 5 is the "Show in Read Mode" label, and
        // 6-11 are the check boxes. Reordering either side breaks the casts. If no count is
        // checked, the listCountLevel stays as it was; if more than one reports checked, the last one
        // wins.
        ChoiceItem item10 = (ChoiceItem)controller.form.getItems().get(1);
        // A count box is only read here; it writes the count only when checked, while each check
        // box below writes both true and false, so every display option is overwritten on save.
        if(item10.isChecked()) {
          store.setListCount(10);
        }
        ChoiceItem item20 = (ChoiceItem)controller.form.getItems().get(2);
        if(item20.isChecked()) {
          store.setListCount(20);
        }
        ChoiceItem item30 = (ChoiceItem)controller.form.getItems().get(3);
        if(item30.isChecked()) {
          store.setListCount(30);
        }
        ChoiceItem item50 = (ChoiceItem)controller.form.getItems().get(4);
        if(item50.isChecked()) {
          store.setListCount(50);
        }
        CheckBox definition = (CheckBox)
          controller.form.getItems().get(6);
        if(definition.isChecked()) {
          store.getOptions().setDefinitionShown(true);
        } else {
          store.getOptions().setDefinitionShown(false);
        }
        CheckBox synonym = (CheckBox)
          controller.form.getItems().get(7);
        if(synonym.isChecked()) {
          store.getOptions().setSynonymShown(true);
        } else {
          store.getOptions().setSynonymShown(false);
        }
        CheckBox antonym = (CheckBox)
          controller.form.getItems().get(8);
        if(antonym.isChecked()) {
          store.getOptions().setAntonymShown(true);
        } else {
          store.getOptions().setAntonymShown(false);
        }
        CheckBox example = (CheckBox)
          controller.form.getItems().get(9);
        if(example.isChecked()) {
          store.getOptions().setExampleShown(true);
        } else {
          store.getOptions().setExampleShown(false);
        }
        CheckBox mnemonic = (CheckBox)
          controller.form.getItems().get(10);
        if(mnemonic.isChecked()) {
          store.getOptions().setMnemonicShown(true);
        } else {
          store.getOptions().setMnemonicShown(false);
        }
        CheckBox readCount = (CheckBox)
          controller.form.getItems().get(11);
        if(readCount.isChecked()) {
          store.getOptions().setReadCountShown(true);
        } else {
          store.getOptions().setReadCountShown(false);
        }
		    // The form stays open after saving; only Back leaves for the main menu.
		    Alert.show("Saved",
                    "Saved Successfully!!",
                    "ok", null);
      } else if(command.getCommand()==MenuCommands.back) {
		    controller.navigate((short)3, null,
																		(short)1);
      }
		// word search
		} else if(ownerType == 16) {
			if(command.getCommand()==MenuCommands.ok) {
				// Positions follow buildItems for owner 16: 0 is the "Enter Search Word:" title, 1
				// the text field, and 2 to 4 the All Words, History and Not Learned Words choices.
				TextField searchKey = (TextField)controller.form.getItems().get(1);
				String key = searchKey.getText();
				// Starts at the All Words value; each checked choice below overwrites it, so if
				// several report checked the last one checked wins: 18 for all words, 19 for
				// history, 20 for not-learned words.
				int source = 18;
				ChoiceItem allWords = (ChoiceItem)controller.form.getItems().get(2);
				if(allWords.isChecked()) {
					source = 18;
				}
				ChoiceItem history = (ChoiceItem)controller.form.getItems().get(3);
				if(history.isChecked()) {
					source = 19;
				}
        ChoiceItem unlearnt = (ChoiceItem)controller.form.getItems().get(4);
        if(unlearnt.isChecked()) {
          source = 20;
        }
				//Validate for blank or empty string
				if(key.compareTo("")==0) {
					Alert.show("Enter Word",
											"Please enter word to be search.",
											"ok", null);
				} else {
				  // unregistered copies may only search words starting with 'a'
				  boolean allowed = false;
				  if(AppHelper.settings.registered) {
            allowed = true;
          }
          // charAt(0) cannot fail here because the empty key was handled above; lowercasing lets
          // "Apple" pass as well as "apple".
          char firstChar = key.toLowerCase().charAt(0);
          if(firstChar == 'a') {
            allowed = true;
          }
          if(allowed) {
  					// On a match the word view opens as owner 17 at index 0; otherwise the form
  					// stays as it is with an alert.
  					boolean found = store.containsEntry(key, (short)source);
  					if(found) {
  						Hashtable parms = new Hashtable();
  						parms.put("Owner", new Short((short)17));
              parms.put("Index", new Integer(0));
  						controller.navigate(
  							(short)4,
  								parms, (short)1);
  					} else {
  						Alert.show("No such Word",
  												"Sorry cannot find the required word.",
  												"ok", null);
  					}
			  } else {
			    Alert.show("Not Registered",
                      "To Register the application for this mobile please visit www.vocabapp.example",
                      "ok", null);
        }
			  }
			} else if(command.getCommand() == MenuCommands.back) {
			  controller.navigate(
					(short)3, null,
						(short)1);
			}
		// unique code
		} else if(ownerType == 22) {
		  // Owner 22 only gets the OK command in open, which returns to the main menu.
		  if(command.getCommand()==MenuCommands.ok) {
		    controller.navigate(
					(short)3, null,
						(short)1);
		  }
		// license key entry
		} else if(ownerType == 21) {
		  if(command.getCommand()==MenuCommands.ok) {
		    //Validate the license key. If valid then save
		    TextField key = (TextField)controller.form.getItems().get(1);
		    // The same code that the owner 22 screen shows and stores in the settings.
		    String uniqueCode = AppHelper.getSettingsKey();
		    // Both sides are uppercased, so the key may be typed in any case.
		    boolean valid = AppHelper.verifyCode(key.getText().toUpperCase(),
                  uniqueCode.toUpperCase());
		    // An invalid key saves nothing and leaves the form open so the user can retype it.
		    if(!valid) {
		      Alert.show("Invalid Key",
                    "The key entered is invalid!!",
                    "ok", null);
		    } else {
		      //Register the key
          Preferences settings = new Preferences();
          settings.licenseKey = key.getText().toUpperCase();
          settings.uniqueCode = uniqueCode.toUpperCase();
          settings.registered = true;
          settings.pending = false;
          settings.registeredAt = System.currentTimeMillis();
          // Assigned in memory as well as saved, so the registered check in the search branch sees
          // the new state without reloading.
          AppHelper.settings = settings;
          AppHelper.saveSettings(settings);
          Alert.show("Registered",
                    "Thank you for Registering!!",
                    "ok", null);
		    }
		  } else if(command.getCommand() == MenuCommands.back) {
			  controller.navigate(
					(short)3, null,
						(short)1);
			}
		}else if(ownerType == 23
							|| ownerType == 24
							|| ownerType == 27) {
			// These info views only get OK in open, so any command here returns to the main menu.
			controller.navigate(
					(short)3, null,
						(short)1);
		// send by SMS
		} else if(ownerType == 25) {
		  // Sending starts from a new SmsSender given this screen; Back returns to the main menu
		  // without sending.
		  if(command.getCommand() == MenuCommands.send) {
		    SmsSender sender = new SmsSender(this);
		    sender.start();
		  } else if(command.getCommand()==MenuCommands.back) {
		    controller.navigate((short)3, null,
																		(short)1);
      }
		// call support
		} else if(ownerType == 26) {
		  if(command.getCommand() == MenuCommands.call) {
		    // Call charges are only mentioned in the note that buildItems shows; this line just
		    // starts the call.
		    AppHelper.callSupport();
		  } else if(command.getCommand()==MenuCommands.back) {
			controller.navigate(
					(short)3, null,
						(short)1);
		  }
		}
	}

  /**
   * args must be a Hashtable holding a Short under "Owner"; a missing key throws
   * NullPointerException at shortValue and a wrong type throws ClassCastException.
   */
  public final void open(AppContext ctrl,
							DataManager store, final Object args) {
		this.controller = ctrl;
		this.store = store;
		Hashtable parms = (Hashtable)args;
		this.ownerType = ((Short)parms.get("Owner")).shortValue();
		if(ownerType == 7
			|| ownerType == 15
			|| ownerType == 17
			|| ownerType == 13
			|| ownerType == 12
			|| ownerType == 14) {
			// Only word and question views read "Index", which must be an Integer; the other views
			// keep whatever index the field already held.
			this.index = ((Integer)parms.get("Index")).intValue();
		}
		if(ownerType == 7
			|| ownerType == 15
			|| ownerType == 17
			|| ownerType == 13
			|| ownerType == 12
			|| ownerType == 14) {
			// Commands are added before buildItems, which for word views then adds or removes My
			// Mnemonic depending on the word's record id.
			controller.form.addCommand(MenuCommands.next);
			controller.form.addCommand(MenuCommands.previous);
			if(ownerType==13
				|| ownerType==12
				|| ownerType==14) {
				controller.form.addCommand(MenuCommands.showAnswer);
			}
			if(ownerType == 7
			|| ownerType == 17) {
			  controller.form.addCommand(MenuCommands.bookmarkWord);
			}
			// Owners 15 and 17 do not get the command here, but buildItems adds it for them too
			// whenever the word's record id is not -1.
			if(ownerType == 7) {
			  controller.form.addCommand(MenuCommands.addMnemonic);
			}
			controller.form.addCommand(MenuCommands.mainMenu);
			controller.form.addCommand(MenuCommands.shortcutKeys);
			controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 16) {
			controller.form.addCommand(MenuCommands.ok);
			controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 21) {
		  controller.form.addCommand(MenuCommands.ok);
			controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 25) {
		  controller.form.addCommand(MenuCommands.send);
		  controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 26) {
		  controller.form.addCommand(MenuCommands.call);
		  controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 22) {
		  controller.form.addCommand(MenuCommands.ok);
		} else if(ownerType == 10) {
		  controller.form.addCommand(MenuCommands.save);
			controller.form.addCommand(MenuCommands.back);
		} else if(ownerType == 23
			|| ownerType == 24
			|| ownerType == 27) {
			controller.form.addCommand(MenuCommands.ok);
		}
		// Builds the items once; later changes go through refresh, which keeps the commands added
		// here.
		buildItems();
	}

  /**
   * Clears the items, then rebuilds them for the current index and showingAnswer state. The
   * commands added in open stay.
   */
  private void refresh() {
		controller.form.clearItems();
		buildItems();
		controller.form.repaint();
	}

	/**
	 * Appends items in a fixed order for each owner; handleCommand and recordView read them back
	 * by position, so any change to the order must be made on both sides.
	 */
	private void buildItems() {
		if(ownerType == 7
			|| ownerType == 15
			|| ownerType == 17) {
			controller.form.setTitle("Show Word");
			final Fill answerStyle = new Fill();
			answerStyle.setColor(0x0000ff);
			// Reloaded on every build, so currentWord always matches the current index after
			// refresh.
			currentWord = findCurrentWord();
			// A record id of -1 hides the My Mnemonic command, the read count in the title and the Mark
			// as Learnt box.
			if(currentWord.getRecordId() == -1) {
			  controller.form.removeCommand(MenuCommands.addMnemonic);
			} else {
			  // Adds the command for owners 15 and 17 as well, which is how the note-saving branch
			  // for those owners in handleCommand is reached.
			  controller.form.addCommand(MenuCommands.addMnemonic);
      }
			// The title shows the read about to happen: a word with 0 attempts shows "(Reading 1st
			// time)" and one with 2 attempts shows "(Reading 3rd time)".
			int count = currentWord.getAttempts()+1;
			String word = null;
			if(currentWord.getRecordId()==-1 || !store.getOptions().isReadCountShown()) {
				word = currentWord.getName();
			} else {
				if(count==1) {
					word = currentWord.getName()+" (Reading "+count+"st time)";
				} else if(count==2) {
					word = currentWord.getName()+" (Reading "+count+"nd time)";
				} else if(count==3) {
					word = currentWord.getName()+" (Reading "+count+"rd time)";
				} else {
					word = currentWord.getName()+" (Reading "+count+"th time)";
				}
			}
			controller.form.setTitle(word);
			// The part of speech is always item 0, the item that gets focus at the end of this
			// branch.
			TextItem term = new TextItem(currentWord.getPartOfSpeech());
			term.setFill(answerStyle);
			controller.form.getItems().append(term);
			// Each enabled option adds two items, a blue label and its text, so the item count
			// depends on the read-mode settings.
			if(store.getOptions().isDefinitionShown()) {
        TextItem lblDefinition = new TextItem("Definition:");
        lblDefinition.setFill(answerStyle);
        controller.form.getItems().append(lblDefinition);
        MenuItem definition = Display.createItem(currentWord.getDefinition(), this);
        controller.form.getItems().append(definition);
      }
      if(store.getOptions().isSynonymShown()) {
        TextItem lblSynonym = new TextItem("Synonym:");
        lblSynonym.setFill(answerStyle);
        controller.form.getItems().append(lblSynonym);
        MenuItem synonym = Display.createItem(currentWord.getSynonym(), this);
        controller.form.getItems().append(synonym);
      }
      if(store.getOptions().isAntonymShown()) {
        TextItem lblAnt = new TextItem("Antonym:");
        lblAnt.setFill(answerStyle);
        controller.form.getItems().append(lblAnt);
        MenuItem antonym = Display.createItem(currentWord.getAntonym(), this);
        controller.form.getItems().append(antonym);
      }
      if(store.getOptions().isExampleShown()) {
        TextItem lblExample = new TextItem("Example:");
        lblExample.setFill(answerStyle);
        controller.form.getItems().append(lblExample);
        MenuItem example = Display.createItem(currentWord.getExample(), this);
        controller.form.getItems().append(example);
      }
      if(store.getOptions().isMnemonicShown()) {
        TextItem lblMnemonic = new TextItem("Mnemonic:");
        lblMnemonic.setFill(answerStyle);
        controller.form.getItems().append(lblMnemonic);
        MenuItem mnemonic = Display.createItem(currentWord.getMnemonic(), this);
        controller.form.getItems().append(mnemonic);
      }
			// Shown whenever a note exists, regardless of the Mnemonic read-mode option; an empty
			// note saved from the dialog still shows the label.
			if(currentWord.getNote()!=null) {
        TextItem lblMyMnemonic = new TextItem("My Mnemonic:");
        lblMyMnemonic.setFill(answerStyle);
        controller.form.getItems().append(lblMyMnemonic);
        MenuItem userMnemonic = Display.createItem(currentWord.getNote(), this);
        controller.form.getItems().append(userMnemonic);
      }
      // Appended last so recordView can find it at size minus one; a score of 1 shows it checked.
      if(currentWord.getRecordId()!=-1) {
        CheckBox checked = new CheckItem(
                this,
                "Mark as Learnt", this);
        if(currentWord.getScore()==1) {
          checked.setChecked(true);
        }
        controller.form.getItems().append(checked);
      }
			// With every read-mode option off the form may hold fewer than three items.
			if(controller.form.getItems().items.size() > 2) {
			  controller.form.select(controller.form.getItems().get(2));
			}
			controller.form.setFocus(controller.form.getItems().get(0));
		} else if(ownerType == 13
							|| ownerType == 12
							|| ownerType == 14) {
		  // The title is one-based: index 4 gives "Question 5".
		  int qNum = index+1;
			String screenTitle = "Question "+qNum;
			controller.form.setTitle(screenTitle);
			UserRecord current = store.getQuestion(index);
            ActionItem question = new ActionItem(this, this);
			// styleLabel marks the question and each option as a disabled, hidden item labelled
			// "Label" holding the given text.
			styleLabel(question,
			current.getQuestion());
			controller.form.getItems().append(question);
            // Each option item gets its number and the question record, and sits at the item
            // position equal to that number.
            MenuItem option1 = Display.createOption(this, 1, current);
			styleLabel(option1,
			"(1) "+current.getChoiceA());
			// Only the option whose number equals getSelected() is colored: green when it equals
			// getAnswer(), red otherwise. With selected 2 and answer 4, option 2 turns red and option 4
			// stays plain. getAnswer() is the number the owner 12 answer alert reports as the
			// correct option.
			if(current.getSelected()==1
			&& current.getSelected()==current.getAnswer()) {
				Display.colorize(0x00ff00, option1);
			} else if(current.getSelected()==1 &&
			current.getSelected()!=current.getAnswer()) {
				Display.colorize(0xff0000, option1);
			}
			controller.form.getItems().append(option1);

            MenuItem option2 = Display.createOption(this, 2, current);
      	styleLabel(option2,
			"(2) "+current.getChoiceB());
			if(current.getSelected()==2
			 && current.getSelected()==current.getAnswer()) {
				Display.colorize(0x00ff00, option2);
			} else if(current.getSelected()==2
			 	&& current.getSelected()!=current.getAnswer()) {
				Display.colorize(0xff0000, option2);
			}
			controller.form.getItems().append(option2);

            MenuItem option3 = Display.createOption(this, 3, current);
			styleLabel(option3,
			"(3) "+current.getChoiceC());
			if(current.getSelected()==3
			 && current.getSelected()==current.getAnswer()) {
				Display.colorize(0x00ff00, option3);
			} else if(current.getSelected()==3
			 	&& current.getSelected()!=current.getAnswer()) {
				Display.colorize(0xff0000, option3);
			}
			controller.form.getItems().append(option3);

            MenuItem option4 = Display.createOption(this, 4, current);
			styleLabel(option4,
			"(4) "+current.getChoiceD());
			if(current.getSelected()==4
			&& current.getSelected()==current.getAnswer()) {
				Display.colorize(0x00ff00, option4);
			} else if(current.getSelected()==4
			 	&& current.getSelected()!=current.getAnswer()) {
				Display.colorize(0xff0000, option4);
			}
			controller.form.getItems().append(option4);
			// Item 0 is the question and items 1-4 are options 1-4, so getSelected() selects the
			// matching option directly.
			if(showingAnswer) {
			  // get(current.getSelected()) needs a value from 0 to 4; 0 selects the question
			  // itself.
			  controller.form.select(controller.form.getItems().get(current.getSelected()));
			} else {
			  controller.form.select(controller.form.getItems().get(0));
			  controller.form.getItems().get(0).setActive(true);
  			controller.form.setFocus(controller.form.getItems().get(0));
			}
		} else if(ownerType == 16) {
			// Search form order: title, text field, then the three choices, the positions
			// handleCommand reads.
			TextField key = new TextField();
			Fill answerStyle = key.getFill();
			answerStyle.setShape(TileShape.create(10, 10));
			key.setFill(answerStyle);
			final Fill titleStyle = new Fill();
			titleStyle.setColor(0x0000ff);
			TextItem title = new TextItem("Enter Search Word:");
			title.setFill(titleStyle);
			controller.form.append(title);
			controller.form.append(key);
			ChoiceGroup group = new ChoiceGroup();
			ChoiceItem allWords = new ChoiceItem("All Words", this);
			// All Words starts selected, and the ChoiceGroup makes the three choices one group.
			allWords.setSelected(true);
			group.append(allWords);
			controller.form.append(allWords);
			ChoiceItem history = new ChoiceItem("History", this);
			group.append(history);
			controller.form.append(history);
			ChoiceItem unlearnt = new ChoiceItem("Not Learned Words", this);
      group.append(unlearnt);
      controller.form.append(unlearnt);
    } else if(ownerType == 22) {
      controller.form.setTitle("Unique Code");
      MenuItem registerInfo = Display.createItem("Your unique code of your mobile is:", this);
      controller.form.getItems().append(registerInfo);
      // Opening this view clears the stored license key and saves the settings with the current
      // unique code; the registered flag is not changed here.
      String uniqueCode = AppHelper.getSettingsKey();
      if(AppHelper.settings != null) {
        AppHelper.settings.uniqueCode = uniqueCode;
      }
      AppHelper.settings.licenseKey = "";
      AppHelper.saveSettings(AppHelper.settings);
      final Fill answerStyle = new Fill();
			answerStyle.setColor(0x0000ff);
			TextItem code = new TextItem(uniqueCode);
			code.setFill(answerStyle);
      controller.form.getItems().append(code);
      registerInfo = Display.createItem("To Register the application for this mobile buy the license key using the above unique code. Please visit www.vocabapp.example to buy license key.", this);
      controller.form.getItems().append(registerInfo);
    } else if(ownerType == 21) {
      // The key field is item 1, which the owner 21 OK branch reads back.
      controller.form.setTitle("License Key");
      TextItem title = new TextItem("Enter License Key:");
			TextField key = new TextField();
      Fill answerStyle = key.getFill();
			answerStyle.setShape(TileShape.create(10, 10));
      key.setFill(answerStyle);
      controller.form.getItems().append(title);
      controller.form.getItems().append(key);
    } else if(ownerType == 10) {
      // Item order here is the one the owner 10 save branch relies on.
      controller.form.setTitle("Settings");
			TextItem title = new TextItem("List Count");
			controller.form.append(title);
			ChoiceGroup listCounts = new ChoiceGroup();
			ChoiceItem item10 = new ChoiceItem("10", this);
			// Only an exact match preselects a count; a stored count other than 10, 20, 30 or 50
			// leaves all four unselected.
			if(store.getOptions().getListCount() == 10) {
				item10.setSelected(true);
			}
			listCounts.append(item10);
			controller.form.getItems().append(item10);
			ChoiceItem item20 = new ChoiceItem("20", this);
			if(store.getOptions().getListCount() == 20) {
				item20.setSelected(true);
			}
			listCounts.append(item20);
			controller.form.getItems().append(item20);
			ChoiceItem item30 = new ChoiceItem("30", this);
			if(store.getOptions().getListCount() == 30) {
				item30.setSelected(true);
			}
			listCounts.append(item30);
			controller.form.getItems().append(item30);

			ChoiceItem item50 = new ChoiceItem("50", this);
			if(store.getOptions().getListCount() == 50) {
				item50.setSelected(true);
			}
			listCounts.append(item50);
			controller.form.getItems().append(item50);

			// Item 5, so the six check boxes after it sit at positions 6 to 11.
			TextItem readMode = new TextItem("Show in Read Mode");
			controller.form.append(readMode);

      CheckBox definition = new CheckBox("Definition");
      if(store.getOptions().isDefinitionShown()) {
        definition.setChecked(true);
      }
			controller.form.getItems().append(definition);

			CheckBox synonym = new CheckBox("Synonym");
			if(store.getOptions().isSynonymShown()) {
        synonym.setChecked(true);
      }
			controller.form.getItems().append(synonym);

			CheckBox antonym = new CheckBox("Antonym");
			if(store.getOptions().isAntonymShown()) {
        antonym.setChecked(true);
      }
			controller.form.getItems().append(antonym);

			CheckBox example = new CheckBox("Example");
			if(store.getOptions().isExampleShown()) {
        example.setChecked(true);
      }
			controller.form.getItems().append(example);

			CheckBox mnemonic = new CheckBox("Mnemonic");
			if(store.getOptions().isMnemonicShown()) {
        mnemonic.setChecked(true);
      }
			controller.form.getItems().append(mnemonic);
			CheckBox readCount = new CheckBox("Show Read Count");
			if(store.getOptions().isReadCountShown()) {
        readCount.setChecked(true);
      }
			controller.form.getItems().append(readCount);
    } else if(ownerType == 23) {
			controller.form.setTitle("About MnemonicVocabol");

			TextItem version = new TextItem("MnemonicVocabol v1.2");
			version.setAlignment(4);
			controller.form.getItems().append(version);

			TextItem logo = new TextItem();
			logo.setImage(Display.logo);
			logo.setAlignment(4);
			controller.form.getItems().append(logo);

			TextItem website = new TextItem("http://www.vocabapp.example");
			website.setAlignment(4);
			controller.form.getItems().append(website);

			TextItem contact = new TextItem("info@vocabapp.example");
			contact.setAlignment(4);
			controller.form.getItems().append(contact);

			TextItem phone = new TextItem("+15550100000");
			phone.setAlignment(4);
			controller.form.getItems().append(phone);
		} else if(ownerType == 24) {
			String help = "Mnemonic is a technique to remember the words. The Mnemonics used here are mostly taken from MnemonicDictionary.com. "+
			"The mnemonics used is merely a technique to remember a word and does not carry any offense against anybody.";
			// Shown as a single read-only item; the only command for this view returns to the main
			// menu.
			MenuItem registerInfo = Display.createItem(help, this);
      controller.form.getItems().append(registerInfo);
		} else if(ownerType == 25) {
			// The number entry field, shown three lines high, comes first after its title.
			MenuItem phoneAction = new MenuItem();
			Fill titleStyle = phoneAction.getFill();
			titleStyle.setShape(TileShape.create(10, 10));
			phoneAction.setFill(titleStyle);
			phoneAction.setLines(3);
			final Fill itemStyle1 = new Fill();
			itemStyle1.setColor(0x0000ff);
			TextItem phoneTitle = new TextItem("Enter Number:");
			phoneTitle.setFill(itemStyle1);
			controller.form.append(phoneTitle);
			controller.form.append(phoneAction);

			final String message = "Hey, I found MnemonicVocabol extremely useful for GRE preparation. It helps us to prepare GRE on mobile. You can also download from www.vocabapp.example.";
			MenuItem messageAction = new MenuItem(message);
			Fill messageStyle = messageAction.getFill();
			messageStyle.setShape(TileShape.create(10, 10));
			messageAction.setFill(messageStyle);
			// The message is wrapped to the form width less one margin on each side and 2 more, so
			// a form 240 wide with margin 5 wraps at 228; the item shows that many lines.
			messageAction.setLines(AppHelper.wrapText(message, controller.form.getWidth()-(2*Display.margin)-2, Display.font).length);
			controller.form.append(messageAction);

			final String note = "SMS charges applicable as per charge by your service provider.";
			// The charge note goes last, below the message.
			MenuItem sentFrom = Display.createItem(note, this);
			controller.form.getItems().append(sentFrom);
		} else if(ownerType == 26) {
      final String note = "Call charges applicable as per charge by your service provider.";
      MenuItem sentFrom = Display.createItem(note, this);
			controller.form.getItems().append(sentFrom);
		} else if(ownerType == 27) {
		  // Shown with only an OK command, which handleCommand routes back to the main menu.
		  controller.form.setTitle("Reactivate");
			TextItem logo = new TextItem();
			logo.setImage(Display.logo);
			logo.setAlignment(4);
			controller.form.append(logo);

			MenuItem actionField = new MenuItem();
			styleLabel(actionField,
				"Application is deactivated. To reactivate the application kindly visit www.vocabapp.example.");
			actionField.setEnabled(true);
			controller.form.append(actionField);
		}
	}

	/**
	 * The key parameter is the text shown; the item is disabled, hidden and given the label
	 * "Label".
	 */
	private static void styleLabel(MenuItem label, String key) {
		label.setText(key);
		label.setEnabled(false);
		label.setVisible(false);
		label.setLabel("Label");
	}

	/**
	 * Each word view reads from its own source. For bookmarks, the loaded entry's record id is
	 * overwritten with the bookmark's word id. Returns null for any other owner.
	 */
	private SavedRecord findCurrentWord() {
		SavedRecord current = null;
		if(ownerType == 7) {
			// Owner 7 reads from the main word list by index; the boolean argument is always true
			// here.
			current = store.getEntry(index, true);
		} else if(ownerType == 15) {
			WordLoader bookmark = store.getBookmark(index);
			current = bookmark.loadEntry();
			// Later reads of recordId for a bookmarked word therefore see the bookmark's word id,
			// which recordView and the -1 checks depend on.
			current.recordId = bookmark.wordId;
		} else if(ownerType == 17) {
			current = store.getWordAt(index);
		}
		return current;
	}

	/**
	 * The key code is mapped to a game action first; Left and Right navigate in word and question
	 * views, and Fire only acts in question views.
	 */
	public final void onKey(int keyCode) {
      int gameAction = App.getInstance().getGameAction(keyCode);
      // Left steps back, Right steps forward, and Fire reveals the answer in question views. The
      // raw 0 key is tested only when the game action matched none of these.
      if(gameAction == Canvas.LEFT) {
        if(ownerType == 7
          || ownerType == 15
          ||ownerType == 17) {
					movePrevious();
        } else if(ownerType == 13
                || ownerType == 12
                || ownerType == 14) {
					previousQuestion();
				}
      } else if(gameAction == Canvas.RIGHT) {
        if(ownerType == 7
          || ownerType == 15
          ||ownerType == 17) {
					moveNext();
        } else if(ownerType == 13
                || ownerType == 12
                || ownerType == 14) {
					nextQuestion();
				}
      } else if(gameAction == Canvas.FIRE) {
				if(ownerType==13
					|| ownerType==12
					|| ownerType==14) {
					// Shows the chosen option by rebuilding with the selection on it rather than
					// by opening an alert.
					showingAnswer = true;
					refresh();
				}
			} else if(keyCode == Canvas.KEY_NUM0) {
				if(ownerType==13
					|| ownerType==12
					|| ownerType==14) {
				  // Shows the same alert as the Show Answer command, reading the answer fields
				  // directly instead of through their getters.
				  final UserRecord current = store.getQuestion(index);
					if(ownerType!=12) {
            Alert.show("Answer",
                current.answerText,
                "ok", null);
          } else {
            Alert.show("Answer",
                "The correct answer is option "+current.answer,
                "ok", null);
          }
				} else if(ownerType == 7
						|| ownerType == 17) {
					// Repeats the Bookmark command's steps; currentWord is set because a word view
					// has always been built by this point.
					if(!currentWord.bookmarked) {
						if(ownerType != 17) {
							currentWord.bookmarked = true;
              store.addWord(currentWord);
						}
						WordLoader bookmark = new WordLoader();
						bookmark.position = currentWord.position;
						bookmark.offset = currentWord.offset;
						bookmark.wordId = currentWord.recordId;
            store.saveBookmark(bookmark);
            Alert.show("Bookmark Added",
                          "Bookmark Added Successfully.",
                          "ok", null);
					} else {
						Alert.show("Already Bookmarked",
												"Word is bookmarked already.",
												"ok", null);
					}
				}
			}
    }

    /**
     * The read is recorded before the index changes; at the first word the index is put back and
     * no rebuild happens, but the read has already been recorded.
     */
    private void movePrevious() {
			recordView();
			index--;
			if(index < 0) {
				index = 0;
				Alert.show("First Word",
										"You are at first word in the list",
										"ok", null);
			} else {
				refresh();
			}
		}

		/**
		 * Word counts come from getCount for owners 7 and 17 and from getBookmarkCount for 15.
		 * With 10 words, Next from index 9 moves to 10, steps back to 9 and shows the alert.
		 */
		private void moveNext() {
			recordView();
			index++;
			if(ownerType == 7 &&
					index >= store.getCount(ownerType)) {
				index--;
				Alert.show("Last Word",
										"You are at last word in the list",
										"ok", null);
			} else if(ownerType == 15 &&
				index >= store.getBookmarkCount()) {
				index--;
				Alert.show("Last Word",
										"You are at last word in the list",
										"ok", null);
			} else if(ownerType == 17 &&
					index >= store.getCount(ownerType)) {
        index--;
				Alert.show("Last Word",
										"You are at last word in the list",
										"ok", null);
			} else {
				refresh();
			}
		}

		/**
		 * Saves the read for the word on screen; call it before the index changes or the form is
		 * cleared, since it reads the last item of the current form.
		 */
		private void recordView() {
			ItemList items = controller.form.getItems();
			// the "Mark as Learnt" check box is the last item
			int last = items.items.size()-1;
			if(ownerType != 15) {
				// Counts a read on every call, including when navigation stays on the same word at
				// either end.
				currentWord.attempts++;
				// The check box is only built when the record id is not -1 (see buildItems), so the
				// cast of the last item is only tried then.
				if(currentWord.recordId != -1) {
					CheckBox learnt =
						(CheckBox)controller.form.getItems().get(last);
					if(learnt.checked) {
						currentWord.score = 1;
					} else {
						currentWord.score = 0;
					}
          Widget.saveWordEntry(currentWord);
				}
			} else {
				WordLoader bookmark = store.getBookmark(index);
				// For bookmarks the stored word id is the word's record id, because findCurrentWord
				// copies it into recordId. So -1 here matches the case with no check box. The attempt
				// count is taken from the freshly loaded entry plus one, not from currentWord.
				if(bookmark.wordId!=-1) {
					CheckBox learnt =
						(CheckBox)controller.form.getItems().get(last);
					// The saved count is based on the stored entry, so a bookmark view adds one
					// read to the stored value each time it is left.
					currentWord.attempts = bookmark.loadEntry().attempts + 1;
					if(learnt.checked) {
						currentWord.score = 1;
					} else {
						currentWord.score = 0;
					}
					Widget.saveWordEntry(currentWord);
				}
			}
		}

		/**
		 * Question navigation never calls recordView; only showingAnswer is reset, so the next
		 * question opens on the question item.
		 */
		private void nextQuestion() {
			showingAnswer = false;
			index++;
			// With 5 questions, Next from index 4 moves to 5, fails this test, steps back to 4 and
			// shows the alert.
			if(index>=store.getCount(ownerType)) {
				index--;
				Alert.show("Last Word",
										"You are at last word in the list",
										"ok", null);
			} else {
				refresh();
			}
		}

		private void previousQuestion() {
			showingAnswer = false;
			index--;
			// At the first question the index is put back to 0 and the form is not rebuilt.
			if(index < 0) {
				index = 0;
				Alert.show("First Word",
										"You are at first word in the list",
										"ok", null);
			} else {
				refresh();
			}
		}

}
