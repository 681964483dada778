package unnamed;

import java.util.Hashtable;

/**
 * Handles commands for the list screens selected by ownerType. Word lists page by score, bookmarks
 * by streak and question lists by the per-type record score. Each of these is the 1-based position
 * of the first entry on the page.
 */
public final class BookmarkController extends BaseScreen {
	
    private DataManager questionStore = null;
    private AppContext context = null;
    // Screen kind: 5/7 word list, 6 question type menu, 12-14 question lists, 15 bookmarks, 17 search results
    private short ownerType = -1;
    private int itemIndex = -1;
    public final void handleCommand(Event event) {
        if (event.getCommand() == MenuCommands.back) {
            // Saves the question list before leaving it.
            if (this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14) {
                this.questionStore.saveQuestions(this.ownerType, false);
            }
            // Search results go back to screen 11 as owner 16, and question lists go back to the
            // type menu (owner 6). Every other owner goes to screen 3 with no data.
            if (this.ownerType == 17) {
                Hashtable data = new Hashtable();
                data.put("Owner", new Short((short) 16));
                this.context.navigate((short) 11, data, (short) 0);
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                Hashtable data2 = new Hashtable();
                data2.put("Owner", new Short((short) 6));
                data2.put("Index", new Integer(0));
                this.context.navigate((short) 4, data2, (short) 1);
            } else {
                this.context.navigate((short) 3, null, (short) 1);
            }
        } else if (event.getCommand() == MenuCommands.bookmarkWord) {
            ItemList index = (ItemList) this.context.form.getItems().get(0);
            int i = index.getSelectedIndex();
            SavedRecord entry = null;
            // bookmarkWord is only added for owners 5, 7 and 17 in open, so entry is set before it
            // is used.
            if (this.ownerType == 5 || this.ownerType == 7) {
                entry = this.questionStore.getEntry(i, false);
            } else if (this.ownerType == 17) {
                entry = this.questionStore.getWordAt(i);
            }
            if (entry.isBookmarked()) {
                Alert.show("Already Bookmarked", "Word is bookmarked already. Star image shows the word is bookmarked.", "ok", null);
                return;
            }
            // Search results are only saved as a bookmark. Word-list entries are also flagged and
            // written back to the store.
            if (this.ownerType != 17) {
                entry.setBookmarked(true);
                this.questionStore.addWord(entry);
            }
            WordLoader wordItem = new WordLoader();
            wordItem.setCount(entry.getLevel());
            wordItem.setOffset(entry.getLastUpdated());
            wordItem.setIndex(entry.getType());
            this.questionStore.saveBookmark(wordItem);
            Alert.show("Bookmark Added", "Bookmark Added Successfully.", "ok", null);
            index.setItemMarked(i, true);
            ((TextItem) index.getSelectedItem()).setImage(Display.ICON_BOOKMARKED);
        } else if (event.getCommand() == MenuCommands.next) {
            if (this.ownerType == 7 || this.ownerType == 5) {
                // With registered off, paging beyond score 30 shows the Not Registered alert and
                // stays on this page.
                if (!AppHelper.settings.registered && this.questionStore.getScore() > 30) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                } else if (this.questionStore.loadWords(this.questionStore.getScore() + this.questionStore.getDelay())) {
                    Hashtable data3 = new Hashtable();
                    data3.put("Owner", new Short((short) 5));
                    data3.put("Index", new Integer(0));
                    this.questionStore.setScore(this.questionStore.getScore() + this.questionStore.getDelay());
                    this.context.navigate((short) 4, data3, (short) 1);
                } else {
                    Alert.show("Last Word List", "You are at last Word List.", "ok", null);
                    return;
                }
            } else if (this.ownerType == 15) {
                // Same paging as the word lists, applied to the bookmark streak, with no
                // registration check.
                if (this.questionStore.containsWord(this.questionStore.getStreak() + this.questionStore.getDelay())) {
                    Hashtable data4 = new Hashtable();
                    data4.put("Owner", new Short((short) 15));
                    data4.put("Index", new Integer(0));
                    this.questionStore.setStreak(this.questionStore.getStreak() + this.questionStore.getDelay());
                    this.context.navigate((short) 4, data4, (short) 1);
                } else {
                    Alert.show("Last Bookmark list", "You are at last Bookmark List.", "ok", null);
                    return;
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                // With registered off, analogy and sentence questions (13, 14) are always
                // blocked. Antonyms (12) are blocked once their record score reaches 30.
                if (!AppHelper.settings.registered) {
                    boolean flag = true;
                    if (this.ownerType == 12) {
                        if (this.questionStore.getRecordScore(this.ownerType) < 30) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                }
                this.questionStore.saveQuestions(this.ownerType, false);
                // The next question page starts getDelay() after the current record score, which
                // then advances by getDelay(), also to a last page that holds fewer.
                if (this.questionStore.loadQuestions(this.questionStore.getRecordScore(this.ownerType) + this.questionStore.getDelay(), this.ownerType)) {
                    Hashtable data5 = new Hashtable();
                    data5.put("Owner", new Short(this.ownerType));
                    data5.put("Index", new Integer(0));
                    int newScore = this.questionStore.getRecordScore(this.ownerType) + this.questionStore.getDelay();
                    this.questionStore.setRecordScore(newScore, this.ownerType);
                    this.context.navigate((short) 4, data5, (short) 1);
                } else {
                    Alert.show("Last Question List", "You are at last Question List.", "ok", null);
                    return;
                }
            }
        } else if (event.getCommand() == MenuCommands.previous) {
            if (this.ownerType == 7 || this.ownerType == 5) {
                // At score 1 there is no earlier page. Otherwise step back by getDelay() and clamp
                // to 1, e.g. 21 - 20 = 1, and 11 - 20 = -9 becomes 1. If the load fails, nothing
                // changes and no alert is shown.
                if (this.questionStore.getScore() != 1) {
                    int newScore2 = this.questionStore.getScore() - this.questionStore.getDelay();
                    if (newScore2 <= 0) {
                        newScore2 = 1;
                    }
                    if (this.questionStore.loadWords(newScore2)) {
                        Hashtable data6 = new Hashtable();
                        data6.put("Owner", new Short((short) 5));
                        data6.put("Index", new Integer(0));
                        if (newScore2 <= 0) {
                            this.questionStore.setScore(1);
                        } else {
                            this.questionStore.setScore(newScore2);
                        }
                        this.context.navigate((short) 4, data6, (short) 1);
                    }
                } else {
                    Alert.show("First Word List", "You are at first Word List.", "ok", null);
                }
            } else if (this.ownerType == 15) {
                // Same stepping and clamping as the word lists, applied to the bookmark streak.
                if (this.questionStore.getStreak() != 1) {
                    int newStreak = this.questionStore.getStreak() - this.questionStore.getDelay();
                    if (newStreak <= 0) {
                        newStreak = 1;
                    }
                    if (this.questionStore.containsWord(newStreak)) {
                        Hashtable data7 = new Hashtable();
                        data7.put("Owner", new Short((short) 15));
                        data7.put("Index", new Integer(0));
                        if (newStreak <= 0) {
                            this.questionStore.setStreak(1);
                        } else {
                            this.questionStore.setStreak(newStreak);
                        }
                        this.context.navigate((short) 4, data7, (short) 1);
                    }
                } else {
                    Alert.show("First bookmark List", "You are at first bookmark List.", "ok", null);
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                // Same side-effect call as the back command, made before the record score is read.
                this.questionStore.saveQuestions(this.ownerType, false);
                if (this.questionStore.getRecordScore(this.ownerType) != 1) {
                    int newScore3 = this.questionStore.getRecordScore(this.ownerType) - this.questionStore.getDelay();
                    if (newScore3 <= 0) {
                        newScore3 = 1;
                    }
                    if (this.questionStore.loadQuestions(newScore3, this.ownerType)) {
                        Hashtable data8 = new Hashtable();
                        data8.put("Owner", new Short(this.ownerType));
                        data8.put("Index", new Integer(0));
                        this.questionStore.setRecordScore(newScore3, (int) this.ownerType);
                        this.context.navigate((short) 4, data8, (short) 1);
                    }
                } else {
                    Alert.show("First question List", "You are at first question List.", "ok", null);
                }
            }
        } else if (event.getCommand() == MenuCommands.show) {
            // Word lists 5 and 7 both open detail screen 11 as owner 7. Bookmarks and search
            // results keep their own owner.
            if (this.ownerType == 17 || this.ownerType == 7 || this.ownerType == 5 || this.ownerType == 15) {
                ItemList index2 = (ItemList) this.context.form.getItems().get(0);
                Hashtable data9 = new Hashtable();
                data9.put("Index", new Integer(index2.getSelectedIndex()));
                if (this.ownerType == 5 || this.ownerType == 7) {
                    data9.put("Owner", new Short((short) 7));
                    this.context.navigate((short) 11, data9, (short) 0);
                    return;
                } else if (this.ownerType == 15) {
                    data9.put("Owner", new Short((short) 15));
                    this.context.navigate((short) 11, data9, (short) 0);
                    return;
                } else if (this.ownerType == 17) {
                    data9.put("Owner", new Short((short) 17));
                    this.context.navigate((short) 11, data9, (short) 0);
                    return;
                } else {
                    return;
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                ItemList index3 = (ItemList) this.context.form.getItems().get(0);
                Hashtable data10 = new Hashtable();
                data10.put("Owner", new Short(this.ownerType));
                data10.put("Index", new Integer(index3.getSelectedIndex()));
                this.context.navigate((short) 11, data10, (short) 0);
                return;
            } else {
                return;
            }
        } else if (event.getCommand() == MenuCommands.removeBookmark) {
            if (this.ownerType == 15) {
                ItemList index4 = (ItemList) this.context.form.getItems().get(0);
                int selected = index4.getSelectedIndex();
                // The word is rebuilt from the bookmark with the bookmark's saved type. It is
                // written back unflagged only when that type is not -1.
                SavedRecord word = this.questionStore.getBookmark(selected).loadEntry();
                word.setType(this.questionStore.getBookmark(selected).getIndex());
                word.setBookmarked(false);
                if (word.getType() != -1) {
                    this.questionStore.addWord(word);
                }
                this.questionStore.removeBookmark(selected);
                // When the last bookmark goes, the list is replaced by a "No Bookmarks!!" label
                // and back is added again. No confirmation alert is shown in that case.
                if (this.questionStore.getBookmarkCount() == 0) {
                    this.context.form.getItems().remove(index4);
                    TextItem emptyItem = new TextItem("No Bookmarks!!");
                    emptyItem.setAlignment(4);
                    this.context.form.getItems().append(emptyItem);
                    this.context.form.refresh();
                    this.context.form.addCommand(MenuCommands.back);
                    return;
                }
                Alert.show("Bookmark Removed", "Bookmark Removed Successfully!!", "ok", null);
                reloadList();
                return;
            }
            return;
        } else if (event.getCommand() == MenuCommands.cancel) {
            // On the type menu this command opens the chosen question list. Menu positions 0, 1
            // and 2 map to types 12, 13 and 14, and types 13 and 14 require registered.
            if (this.ownerType == 6) {
                int nextQuestionType = 0;
                ItemList typeList = (ItemList) this.context.form.getItems().get(0);
                if (typeList.getSelectedIndex() == 0) {
                    nextQuestionType = 12;
                    this.questionStore.loadQuestions(this.questionStore.getRecordScore(12), (short) 12);
                } else if (typeList.getSelectedIndex() == 1) {
                	if (!AppHelper.settings.registered) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                    nextQuestionType = 13;
                    this.questionStore.loadQuestions(this.questionStore.getRecordScore(13), (short) 13);
                } else if (typeList.getSelectedIndex() == 2) {
                	if (!AppHelper.settings.registered) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                    nextQuestionType = 14;
                    this.questionStore.loadQuestions(this.questionStore.getRecordScore(14), (short) 14);
                }
                Hashtable nextQuestionData = new Hashtable();
                nextQuestionData.put("Owner", new Short((short) nextQuestionType));
                nextQuestionData.put("Index", new Integer(0));
                this.context.navigate((short) 4, nextQuestionData, (short) 1);
                return;
            }
            return;
        } else if (event.getCommand() == MenuCommands.markUnsolved) {
            // Called with true, then the list is rebuilt so its icons reflect the store.
            this.questionStore.saveQuestions(this.ownerType, true);
            reloadList();
        } else if (this.ownerType == 17 || this.ownerType == 7 || this.ownerType == 5 || this.ownerType == 15) {
            ItemList index5 = (ItemList) this.context.form.getItems().get(0);
            Hashtable data11 = new Hashtable();
            data11.put("Index", new Integer(index5.getSelectedIndex()));
            if (this.ownerType == 5 || this.ownerType == 7) {
                data11.put("Owner", new Short((short) 7));
                this.context.navigate((short) 11, data11, (short) 0);
            } else if (this.ownerType == 15) {
                data11.put("Owner", new Short((short) 15));
                this.context.navigate((short) 11, data11, (short) 0);
            } else if (this.ownerType == 17) {
                data11.put("Owner", new Short((short) 17));
                this.context.navigate((short) 11, data11, (short) 0);
            }
        } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
            ItemList index6 = (ItemList) this.context.form.getItems().get(0);
            Hashtable data12 = new Hashtable();
            data12.put("Owner", new Short(this.ownerType));
            data12.put("Index", new Integer(index6.getSelectedIndex()));
            this.context.navigate((short) 11, data12, (short) 0);
        } else if (this.ownerType == 6) {
            int nextQuestionType2 = 0;
            ItemList typeList2 = (ItemList) this.context.form.getItems().get(0);
            if (typeList2.getSelectedIndex() == 0) {
                nextQuestionType2 = 12;
                this.questionStore.loadQuestions(this.questionStore.getRecordScore(12), (short) 12);
            } else if (typeList2.getSelectedIndex() == 1) {
            	if (!AppHelper.settings.registered) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                }
                nextQuestionType2 = 13;
                this.questionStore.loadQuestions(this.questionStore.getRecordScore(13), (short) 13);
            } else if (typeList2.getSelectedIndex() == 2) {
            	 if (!AppHelper.settings.registered) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                }
                nextQuestionType2 = 14;
                this.questionStore.loadQuestions(this.questionStore.getRecordScore(14), (short) 14);
            }
            Hashtable nextQuestionData2 = new Hashtable();
            nextQuestionData2.put("Owner", new Short((short) nextQuestionType2));
            nextQuestionData2.put("Index", new Integer(0));
            this.context.navigate((short) 4, nextQuestionData2, (short) 1);
        }
    }

    /**
     * Replaces the list with a fresh one configured as in open, then refills it. Selection returns
     * to the index passed to open, not the current one. buildItems fills item 0, so the new list
     * must end up at position 0.
     */
    private void reloadList() {
        ItemList itemList = (ItemList) this.context.form.getItems().get(0);
        this.context.form.getItems().remove(itemList);
        ItemList newList = new ItemList();
        newList.setListener(new BackgroundPainter(this));
        newList.columns = 1;
        newList.getFill().setShape((TileShape) null);
        newList.setSelectedIndex(this.itemIndex);
        newList.setHandler(this);
        this.context.form.getItems().append(newList);
        buildItems();
    }

    /**
     * data must be a Hashtable holding a Short under Owner and an Integer under Index; a missing
     * key or a different type throws. The screen's first item must be an ItemList.
     */
    public final void open(AppContext appContext, DataManager dataManager, Object data) {
        this.questionStore = dataManager;
        this.context = appContext;
        Hashtable items = (Hashtable) data;
        this.ownerType = ((Short) items.get("Owner")).shortValue();
        this.itemIndex = ((Integer) items.get("Index")).intValue();
        this.context.form.setMode(new ScreenMode(2));
        this.context.form.setLoading(false);
        ItemList itemList = (ItemList) this.context.form.getItems().get(0);
        itemList.setListener(new BackgroundPainter(this));
        itemList.columns = 1;
        itemList.getFill().setShape((TileShape) null);
        itemList.setSelectedIndex(this.itemIndex);
        itemList.setHandler(this);
        TextItem selectedItem = (TextItem) itemList.getSelectedItem();
        // Bounds follow the selected item and are left unchanged when nothing is selected.
        if (selectedItem != null) {
            itemList.setBounds(new Box(selectedItem.getX(), selectedItem.getY(), selectedItem.getWidth(), selectedItem.getHeight()));
        }
        // Only these owners get next and previous. For owners 17 and 6 those handlers would do
        // nothing.
        if (this.ownerType == 7 || this.ownerType == 5 || this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14 || this.ownerType == 15) {
            this.context.form.addCommand(MenuCommands.show);
            this.context.form.addCommand(MenuCommands.next);
            this.context.form.addCommand(MenuCommands.previous);
            if (this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14) {
                this.context.form.addCommand(MenuCommands.markUnsolved);
            }
            if (this.ownerType == 7 || this.ownerType == 5) {
                this.context.form.addCommand(MenuCommands.bookmarkWord);
            }
            if (this.ownerType == 15) {
                this.context.form.addCommand(MenuCommands.removeBookmark);
            }
            this.context.form.addCommand(MenuCommands.back);
        } else if (this.ownerType == 17) {
            this.context.form.addCommand(MenuCommands.show);
            this.context.form.addCommand(MenuCommands.bookmarkWord);
            this.context.form.addCommand(MenuCommands.back);
        } else if (this.ownerType == 6) {
            this.context.form.addCommand(MenuCommands.cancel);
            this.context.form.addCommand(MenuCommands.back);
        }
        buildItems();
    }
    
    /**
     * Appends entries to item 0 without clearing it, so the list must start empty; reloadList
     * supplies a fresh one.
     */
    private void buildItems() {
        if (this.ownerType == 7 || this.ownerType == 5) {
            // Position of the last entry shown, e.g. score 21 with 20 entries gives the title
            // "Learn Words (21-40)".
            int wordCount = this.questionStore.getScore() + this.questionStore.getCount(this.ownerType) - 1;
            this.context.form.setTitle("Learn Words (" + this.questionStore.getScore() + "-" + wordCount + ")");
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.questionStore.getCount(this.ownerType); i++) {
                SavedRecord entry = this.questionStore.getEntry(i, false);
                String name;
                // With vibrationEnabled set, labels carry the read count, e.g. "apple (Read 2
                // times)", with singular and zero forms handled separately.
                if (this.questionStore.getOptions().vibrationEnabled) {
                    if (entry.attempts == 0) {
                        name = new StringBuffer().append(entry.name).append(" (Not Read)").toString();
                    } else if (entry.attempts == 1) {
                        name = new StringBuffer().append(entry.name).append(" (Read ").append(entry.attempts).append(" time)").toString();
                    } else {
                        name = new StringBuffer().append(entry.name).append(" (Read ").append(entry.attempts).append(" times)").toString();
                    }
                } else {
                    name = entry.name;
                }
                TextItem textItem = new TextItem(name);
                // The bookmark icon takes priority over read state. Unread is decided by score 0,
                // not by attempts.
                if (entry.bookmarked) {
                    textItem.setImage(Display.ICON_BOOKMARKED);
                } else if (entry.score == 0) {
                    textItem.setImage(Display.ICON_UNREAD);
                } else {
                    textItem.setImage(Display.ICON_READ);
                }
                itemList.append(textItem);
            }
        } else if (this.ownerType == 15) {
            this.context.form.setTitle("Bookmarks");
            ItemList itemList2 = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.questionStore.getBookmarkCount(); i++) {
                SavedRecord entry2 = this.questionStore.getBookmark(i).loadEntry();
                TextItem textItem2 = new TextItem(entry2.name);
                textItem2.setImage(Display.ICON_BOOKMARKED);
                itemList2.append(textItem2);
            }
        } else if (this.ownerType == 17) {
            this.context.form.setTitle("Search Word");
            ItemList itemList3 = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.questionStore.getCount(this.ownerType); i++) {
                itemList3.append(new TextItem(this.questionStore.getEntry(i)));
            }
        } else if (this.ownerType == 6) {
            this.context.form.setTitle("Question Type");
            ItemList itemList4 = (ItemList) this.context.form.getItems().get(0);
            // The order here fixes the menu positions that the cancel handler maps to types 12, 13
            // and 14.
            TextItem textItem3 = new TextItem("Antonym");
            textItem3.setImage(Display.ICON_ANTONYM);
            itemList4.append(textItem3);
            TextItem textItem4 = new TextItem("Analogy");
            textItem4.setImage(Display.ICON_ANALOGY);
            itemList4.append(textItem4);
            TextItem textItem5 = new TextItem("Sentence Completion");
            textItem5.setImage(Display.ICON_SENTENCE);
            itemList4.append(textItem5);
        }
        if (this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14) {
            if (this.ownerType == 12) {
                this.context.form.setTitle("Antonym Question");
            } else if (this.ownerType == 13) {
                this.context.form.setTitle("Analogy Question");
            } else if (this.ownerType == 14) {
                this.context.form.setTitle("Sentence Completion Question");
            }
            ItemList itemList5 = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.questionStore.getCount(this.ownerType); i++) {
                UserRecord question = this.questionStore.getQuestion(i);
                TextItem textItem6 = new TextItem(new StringBuffer().append("Question ").append(question.flags).toString());
                // rank 0 means unanswered and rank equal to count means correct. Any other rank
                // shows as wrong.
                if (question.rank == 0) {
                    textItem6.setImage(Display.ICON_UNANSWERED);
                } else if (question.rank == question.count) {
                    textItem6.setImage(Display.ICON_CORRECT);
                } else {
                    textItem6.setImage(Display.ICON_WRONG);
                }
                itemList5.append(textItem6);
            }
        }
    }
}
