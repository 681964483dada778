/*
 * Drives the list screens chosen by the Owner kind passed to open: word lists, bookmarks, search
 * results, the question type menu and the three question lists. open keeps the AppContext and
 * DataManager and reads Owner and Index. It then sets up form item 0 as the list, adds the
 * commands that kind offers and calls buildItems to fill the rows. handleCommand acts by command
 * and kind: paging loads a page through DataManager, stores its page start and navigates to screen
 * 4 with Index 0, while show and unmatched commands open the selected row through screen 11.
 * reloadList rebuilds the list in place, and open must run before handleCommand because it sets
 * every field handleCommand reads.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Handles commands for the list screens selected by ownerType. Word lists, bookmarks and each type
 * of question list page by a page start of their own: the 1-based position of the first entry on
 * the page.
 */
public final class BookmarkController extends BaseScreen {
	
    /**
     * Source of page starts, counts and records for every screen kind. It is set in open.
     */
    private DataManager store = null;
    /**
     * Gives access to the form, whose item 0 is the list, and to navigate, which changes screens.
     * It is set in open.
     */
    private AppContext context = null;
    // Screen kind: 5/7 word list, 6 question type menu, 12-14 question lists, 15 bookmarks, 17 search results
    private short ownerType = -1;
    /**
     * Row index from the Index entry given to open. open selects it and reloadList reuses it.
     */
    private int itemIndex = -1;
    /**
     * Dispatches on the command first and the owner kind second, comparing commands by identity
     * against MenuCommands. A command not matched by the explicit branches falls to the last
     * branches, which open the selected row, or on the type menu the chosen question list.
     */
    public final void handleCommand(Event event) {
        // The back target depends on the kind. Search results return to screen 11 with Owner 16,
        // and question lists go to screen 4 with Owner 6, the type menu kind, and Index 0. Every
        // other kind goes to screen 3 with no data.
        if (event.getCommand() == MenuCommands.back) {
            // Saves the question list before leaving it.
            if (this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14) {
                this.store.saveQuestions(this.ownerType, false);
            }
            if (this.ownerType == 17) {
                Hashtable data = new Hashtable();
                data.put("Owner", new Short((short) 16));
                this.context.navigate((short) 11, data, (short) 0);
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                Hashtable data = new Hashtable();
                data.put("Owner", new Short((short) 6));
                data.put("Index", new Integer(0));
                this.context.navigate((short) 4, data, (short) 1);
            } else {
                this.context.navigate((short) 3, null, (short) 1);
            }
        } else if (event.getCommand() == MenuCommands.bookmarkWord) {
            // The selected row index is used directly as the record index in the store. This lines
            // up because buildItems appends one row per record in store order.
            ItemList list = (ItemList) this.context.form.getItems().get(0);
            int i = list.getSelectedIndex();
            SavedRecord entry = null;
            // bookmarkWord is only added for owners 5, 7 and 17 in open, so entry is set before it
            // is used.
            if (this.ownerType == 5 || this.ownerType == 7) {
                entry = this.store.getEntry(i, false);
            } else if (this.ownerType == 17) {
                entry = this.store.getWordAt(i);
            }
            // A second bookmark of the same entry is refused before anything is written.
            if (entry.isBookmarked()) {
                Alert.show("Already Bookmarked", "Word is bookmarked already. Star image shows the word is bookmarked.", "ok", null);
                return;
            }
            // Word-list entries are flagged and written back through addWord so buildItems shows
            // their star again on a later rebuild. Search results skip this step and only get the
            // bookmark record below.
            if (this.ownerType != 17) {
                entry.setBookmarked(true);
                this.store.addWord(entry);
            }
            // The bookmark keeps the entry's position, offset and record id. removeBookmark later
            // reads that id back through getWordId to restore the word.
            WordLoader bookmark = new WordLoader();
            bookmark.setPosition(entry.getPosition());
            bookmark.setOffset(entry.getOffset());
            bookmark.setWordId(entry.getRecordId());
            this.store.saveBookmark(bookmark);
            Alert.show("Bookmark Added", "Bookmark Added Successfully.", "ok", null);
            // Marking the row and swapping its icon updates the visible list in place, with no
            // rebuild.
            list.setItemMarked(i, true);
            ((TextItem) list.getSelectedItem()).setImage(Display.ICON_BOOKMARKED);
        } else if (event.getCommand() == MenuCommands.next) {
            // Next tries loadWords at start + getListCount() and moves the stored page start only
            // when that succeeds. For example, start 21 with 20 per page loads from 41 and stores
            // 41, while a failed load keeps 21 and shows the Last Word List alert.
            if (this.ownerType == 7 || this.ownerType == 5) {
                // With registered off, paging beyond page start 30 shows the Not Registered alert and
                // stays on this page.
                if (!AppHelper.settings.registered && this.store.getWordPageStart() > 30) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                } else if (this.store.loadWords(this.store.getWordPageStart() + this.store.getListCount())) {
                    Hashtable data = new Hashtable();
                    // Both word-list kinds, 5 and 7, reopen as Owner 5.
                    data.put("Owner", new Short((short) 5));
                    data.put("Index", new Integer(0));
                    this.store.setWordPageStart(this.store.getWordPageStart() + this.store.getListCount());
                    this.context.navigate((short) 4, data, (short) 1);
                } else {
                    Alert.show("Last Word List", "You are at last Word List.", "ok", null);
                    return;
                }
            } else if (this.ownerType == 15) {
                // Same paging as the word lists, applied to the bookmark page start, with no
                // registration check.
                if (this.store.loadBookmarks(this.store.getBookmarkPageStart() + this.store.getListCount())) {
                    Hashtable data = new Hashtable();
                    data.put("Owner", new Short((short) 15));
                    data.put("Index", new Integer(0));
                    this.store.setBookmarkPageStart(this.store.getBookmarkPageStart() + this.store.getListCount());
                    this.context.navigate((short) 4, data, (short) 1);
                } else {
                    Alert.show("Last Bookmark list", "You are at last Bookmark List.", "ok", null);
                    return;
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                // With registered off, analogy and sentence questions (13, 14) are always
                // blocked. Antonyms (12) are blocked once their page start reaches 30.
                if (!AppHelper.settings.registered) {
                    // For example, an unregistered antonym list at start 21 passes, while one at
                    // start 30 is refused.
                    boolean blocked = true;
                    if (this.ownerType == 12) {
                        if (this.store.getQuestionPageStart(this.ownerType) < 30) {
                            blocked = false;
                        }
                    }
                    if (blocked) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                }
                // Called while the current page is still loaded, before loadQuestions below
                // replaces it.
                this.store.saveQuestions(this.ownerType, false);
                // The next question page starts getListCount() after the current page start, which
                // then advances by getListCount(), also to a last page that holds fewer.
                if (this.store.loadQuestions(this.store.getQuestionPageStart(this.ownerType) + this.store.getListCount(), this.ownerType)) {
                    Hashtable data = new Hashtable();
                    // Question lists reopen under their own kind, unlike word lists, which always
                    // reopen as 5.
                    data.put("Owner", new Short(this.ownerType));
                    data.put("Index", new Integer(0));
                    // This read comes after the load but before the set, so it still returns the
                    // old start. For example, start 1 with 10 per page stores 11.
                    int newStart = this.store.getQuestionPageStart(this.ownerType) + this.store.getListCount();
                    this.store.setQuestionPageStart(newStart, this.ownerType);
                    this.context.navigate((short) 4, data, (short) 1);
                } else {
                    Alert.show("Last Question List", "You are at last Question List.", "ok", null);
                    return;
                }
            }
        } else if (event.getCommand() == MenuCommands.previous) {
            if (this.ownerType == 7 || this.ownerType == 5) {
                // At page start 1 there is no earlier page. Otherwise step back by getListCount() and clamp
                // to 1, e.g. 21 - 20 = 1, and 11 - 20 = -9 becomes 1. If the load fails, nothing
                // changes and no alert is shown.
                if (this.store.getWordPageStart() != 1) {
                    int newStart = this.store.getWordPageStart() - this.store.getListCount();
                    if (newStart <= 0) {
                        newStart = 1;
                    }
                    if (this.store.loadWords(newStart)) {
                        Hashtable data = new Hashtable();
                        data.put("Owner", new Short((short) 5));
                        data.put("Index", new Integer(0));
                        if (newStart <= 0) {
                            this.store.setWordPageStart(1);
                        } else {
                            this.store.setWordPageStart(newStart);
                        }
                        this.context.navigate((short) 4, data, (short) 1);
                    }
                } else {
                    Alert.show("First Word List", "You are at first Word List.", "ok", null);
                }
            } else if (this.ownerType == 15) {
                // Same stepping and clamping as the word lists, applied to the bookmark page start.
                if (this.store.getBookmarkPageStart() != 1) {
                    int newStart = this.store.getBookmarkPageStart() - this.store.getListCount();
                    if (newStart <= 0) {
                        newStart = 1;
                    }
                    if (this.store.loadBookmarks(newStart)) {
                        Hashtable data = new Hashtable();
                        data.put("Owner", new Short((short) 15));
                        data.put("Index", new Integer(0));
                        if (newStart <= 0) {
                            this.store.setBookmarkPageStart(1);
                        } else {
                            this.store.setBookmarkPageStart(newStart);
                        }
                        this.context.navigate((short) 4, data, (short) 1);
                    }
                } else {
                    Alert.show("First bookmark List", "You are at first bookmark List.", "ok", null);
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                // Same side-effect call as the back command, made before the page start is read.
                this.store.saveQuestions(this.ownerType, false);
                if (this.store.getQuestionPageStart(this.ownerType) != 1) {
                    int newStart = this.store.getQuestionPageStart(this.ownerType) - this.store.getListCount();
                    if (newStart <= 0) {
                        newStart = 1;
                    }
                    // As with next, the start is stored only when loadQuestions succeeds. For
                    // example, start 11 with 10 per page loads and stores 1, and start 5 clamps to
                    // 1.
                    if (this.store.loadQuestions(newStart, this.ownerType)) {
                        Hashtable data = new Hashtable();
                        data.put("Owner", new Short(this.ownerType));
                        data.put("Index", new Integer(0));
                        this.store.setQuestionPageStart(newStart, this.ownerType);
                        this.context.navigate((short) 4, data, (short) 1);
                    }
                } else {
                    Alert.show("First question List", "You are at first question List.", "ok", null);
                }
            }
        } else if (event.getCommand() == MenuCommands.show) {
            // Show opens the selected row through screen 11, with its row index as Index. Both
            // word-list kinds pass Owner 7, while bookmarks and search results pass their own
            // kind.
            if (this.ownerType == 17 || this.ownerType == 7 || this.ownerType == 5 || this.ownerType == 15) {
                ItemList list = (ItemList) this.context.form.getItems().get(0);
                Hashtable data = new Hashtable();
                data.put("Index", new Integer(list.getSelectedIndex()));
                if (this.ownerType == 5 || this.ownerType == 7) {
                    data.put("Owner", new Short((short) 7));
                    this.context.navigate((short) 11, data, (short) 0);
                    return;
                } else if (this.ownerType == 15) {
                    data.put("Owner", new Short((short) 15));
                    this.context.navigate((short) 11, data, (short) 0);
                    return;
                } else if (this.ownerType == 17) {
                    data.put("Owner", new Short((short) 17));
                    this.context.navigate((short) 11, data, (short) 0);
                    return;
                } else {
                    return;
                }
            } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
                // Question lists pass their own kind along with the selected row index.
                ItemList list = (ItemList) this.context.form.getItems().get(0);
                Hashtable data = new Hashtable();
                data.put("Owner", new Short(this.ownerType));
                data.put("Index", new Integer(list.getSelectedIndex()));
                this.context.navigate((short) 11, data, (short) 0);
                return;
            } else {
                return;
            }
        } else if (event.getCommand() == MenuCommands.removeBookmark) {
            // Only kind 15 handles this command, and open adds it only for that kind.
            if (this.ownerType == 15) {
                ItemList list = (ItemList) this.context.form.getItems().get(0);
                int selected = list.getSelectedIndex();
                // The word is rebuilt from the bookmark with the bookmark's saved word id. It is
                // written back unflagged only when that id is not -1.
                SavedRecord word = this.store.getBookmark(selected).loadEntry();
                word.setRecordId(this.store.getBookmark(selected).getWordId());
                word.setBookmarked(false);
                if (word.getRecordId() != -1) {
                    this.store.addWord(word);
                }
                // Removal comes after both getBookmark(selected) reads, which rely on the index
                // still naming this bookmark.
                this.store.removeBookmark(selected);
                // When the last bookmark goes, the list is taken out of the form and replaced by
                // one text item, and back is added again. The method then returns without the
                // removal alert or reloadList.
                if (this.store.getBookmarkCount() == 0) {
                    this.context.form.getItems().remove(list);
                    TextItem emptyItem = new TextItem("No Bookmarks!!");
                    emptyItem.setAlignment(4);
                    this.context.form.getItems().append(emptyItem);
                    this.context.form.refresh();
                    this.context.form.addCommand(MenuCommands.back);
                    return;
                }
                Alert.show("Bookmark Removed", "Bookmark Removed Successfully!!", "ok", null);
                // With bookmarks left, reloadList rebuilds the rows, and its clamp keeps the
                // selection in range when the last row was the one removed.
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
                    // Each type loads from its own stored page start, so the list reopens on the
                    // page last viewed for that type.
                    this.store.loadQuestions(this.store.getQuestionPageStart(12), (short) 12);
                } else if (typeList.getSelectedIndex() == 1) {
                	if (!AppHelper.settings.registered) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                    nextQuestionType = 13;
                    this.store.loadQuestions(this.store.getQuestionPageStart(13), (short) 13);
                } else if (typeList.getSelectedIndex() == 2) {
                	if (!AppHelper.settings.registered) {
                        Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                        return;
                    }
                    nextQuestionType = 14;
                    this.store.loadQuestions(this.store.getQuestionPageStart(14), (short) 14);
                }
                // The chosen type becomes the Owner, and Index 0 selects the first row of the
                // question list.
                Hashtable nextQuestionData = new Hashtable();
                nextQuestionData.put("Owner", new Short((short) nextQuestionType));
                nextQuestionData.put("Index", new Integer(0));
                this.context.navigate((short) 4, nextQuestionData, (short) 1);
                return;
            }
            return;
        } else if (event.getCommand() == MenuCommands.markUnsolved) {
            // Only question lists offer this command. saveQuestions runs with true, then the rows
            // are rebuilt so their answer icons are redrawn from the store.
            this.store.saveQuestions(this.ownerType, true);
            reloadList();
        } else if (this.ownerType == 17 || this.ownerType == 7 || this.ownerType == 5 || this.ownerType == 15) {
            // Any command not matched above behaves like show for word lists, bookmarks and search
            // results, with the same Owner mapping.
            ItemList list = (ItemList) this.context.form.getItems().get(0);
            Hashtable data = new Hashtable();
            data.put("Index", new Integer(list.getSelectedIndex()));
            if (this.ownerType == 5 || this.ownerType == 7) {
                data.put("Owner", new Short((short) 7));
                this.context.navigate((short) 11, data, (short) 0);
            } else if (this.ownerType == 15) {
                data.put("Owner", new Short((short) 15));
                this.context.navigate((short) 11, data, (short) 0);
            } else if (this.ownerType == 17) {
                data.put("Owner", new Short((short) 17));
                this.context.navigate((short) 11, data, (short) 0);
            }
        } else if (this.ownerType == 13 || this.ownerType == 12 || this.ownerType == 14) {
            // Question lists likewise open the selected question, exactly as show does.
            ItemList list = (ItemList) this.context.form.getItems().get(0);
            Hashtable data = new Hashtable();
            data.put("Owner", new Short(this.ownerType));
            data.put("Index", new Integer(list.getSelectedIndex()));
            this.context.navigate((short) 11, data, (short) 0);
        } else if (this.ownerType == 6) {
            // On the type menu an unmatched command behaves like cancel. It uses the same
            // row-to-type mapping and the same registration check for rows 1 and 2, then opens
            // screen 4 with Index 0.
            int nextQuestionType = 0;
            ItemList typeList = (ItemList) this.context.form.getItems().get(0);
            if (typeList.getSelectedIndex() == 0) {
                nextQuestionType = 12;
                this.store.loadQuestions(this.store.getQuestionPageStart(12), (short) 12);
            } else if (typeList.getSelectedIndex() == 1) {
            	if (!AppHelper.settings.registered) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                }
                nextQuestionType = 13;
                this.store.loadQuestions(this.store.getQuestionPageStart(13), (short) 13);
            } else if (typeList.getSelectedIndex() == 2) {
            	 if (!AppHelper.settings.registered) {
                    Alert.show("Not Registered", "To Register the application for this mobile please visit www.wordtrainer.example", "ok", null);
                    return;
                }
                nextQuestionType = 14;
                this.store.loadQuestions(this.store.getQuestionPageStart(14), (short) 14);
            }
            Hashtable nextQuestionData = new Hashtable();
            nextQuestionData.put("Owner", new Short((short) nextQuestionType));
            nextQuestionData.put("Index", new Integer(0));
            this.context.navigate((short) 4, nextQuestionData, (short) 1);
        }
    }

    /**
     * Replaces the list with a fresh one configured as in open, then refills it. Selection returns
     * to the index passed to open, not the current one, or to the last row when that index is past
     * the end (after a removal). buildItems fills item 0, so the new list must end up at position 0.
     */
    private void reloadList() {
        ItemList itemList = (ItemList) this.context.form.getItems().get(0);
        // Removing the old list before appending lets the new list take position 0, provided the
        // list was the form's only item.
        this.context.form.getItems().remove(itemList);
        ItemList newList = new ItemList();
        newList.setBackground(new BackgroundPainter(this));
        newList.columns = 1;
        newList.getFill().setShape((TileShape) null);
        // Selection is set before any rows exist. buildItems then fills the list, and the check
        // below pulls the selection back into range.
        newList.setSelectedIndex(this.itemIndex);
        newList.setHandler(this);
        this.context.form.getItems().append(newList);
        buildItems();
        // For example, Index 19 with 19 rows left after a removal selects row 18. With no rows
        // left, the selection becomes -1.
        if (newList.getSelectedIndex() >= newList.items.size()) {
            newList.setSelectedIndex(newList.items.size() - 1);
        }
    }

    /**
     * data must be a Hashtable whose Owner is a Short and whose Index is an Integer, since both
     * are cast and unboxed without checks. Form item 0 must already be an ItemList.
     */
    public final void open(AppContext appContext, DataManager dataManager, Object data) {
        this.store = dataManager;
        this.context = appContext;
        Hashtable items = (Hashtable) data;
        this.ownerType = ((Short) items.get("Owner")).shortValue();
        this.itemIndex = ((Integer) items.get("Index")).intValue();
        this.context.form.setMode(new ScreenMode(2));
        this.context.form.setLoading(false);
        ItemList itemList = (ItemList) this.context.form.getItems().get(0);
        itemList.setBackground(new BackgroundPainter(this));
        itemList.columns = 1;
        itemList.getFill().setShape((TileShape) null);
        itemList.setSelectedIndex(this.itemIndex);
        itemList.setHandler(this);
        // Selection is applied before buildItems runs, so the selected item can be null here, and
        // the null check then skips scrolling.
        TextItem selectedItem = (TextItem) itemList.getSelectedItem();
        if (selectedItem != null) {
            itemList.scrollIntoView(new Box(selectedItem.getX(), selectedItem.getY(), selectedItem.getWidth(), selectedItem.getHeight()));
        }
        // Paged kinds get show, next and previous. Question lists add markUnsolved, word lists add
        // bookmarkWord and bookmarks add removeBookmark, and each ends with back. Search results
        // get show, bookmarkWord and back but cannot page, and kinds not named here get no
        // commands.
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
            // The type menu offers cancel, which handleCommand uses to open the chosen question
            // list, plus back.
            this.context.form.addCommand(MenuCommands.cancel);
            this.context.form.addCommand(MenuCommands.back);
        }
        buildItems();
    }
    
    /**
     * Appends the rows for the current kind to form item 0 and sets the title. It only appends, so
     * rows already in the list stay.
     */
    private void buildItems() {
        if (this.ownerType == 7 || this.ownerType == 5) {
            // Position of the last entry shown, e.g. page start 21 with 20 entries gives the title
            // "Learn Words (21-40)".
            int wordCount = this.store.getWordPageStart() + this.store.getCount(this.ownerType) - 1;
            this.context.form.setTitle("Learn Words (" + this.store.getWordPageStart() + "-" + wordCount + ")");
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            // getCount(ownerType) is the number of rows on this page. Row i takes getEntry(i,
            // false), the same index bookmarkWord uses.
            for (int i = 0; i < this.store.getCount(this.ownerType); i++) {
                SavedRecord entry = this.store.getEntry(i, false);
                String name;
                // With readCountShown set, labels carry the read count, e.g. "apple (Read 2
                // times)", with singular and zero forms handled separately.
                if (this.store.getOptions().readCountShown) {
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
                // The bookmark star takes precedence, then score 0 shows the unread icon and any
                // other score shows read. The label counts attempts while the icon tests score.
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
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            // Each bookmark row is rebuilt from its bookmark through loadEntry and always shows
            // the star. Row i is bookmark i, as removeBookmark expects.
            for (int i = 0; i < this.store.getBookmarkCount(); i++) {
                SavedRecord entry = this.store.getBookmark(i).loadEntry();
                TextItem textItem = new TextItem(entry.name);
                textItem.setImage(Display.ICON_BOOKMARKED);
                itemList.append(textItem);
            }
        } else if (this.ownerType == 17) {
            this.context.form.setTitle("Search Word");
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.store.getCount(this.ownerType); i++) {
                // Search rows are plain strings from getMatch with no icon. bookmarkWord reads the
                // record behind row i through getWordAt.
                itemList.append(new TextItem(this.store.getMatch(i)));
            }
        } else if (this.ownerType == 6) {
            this.context.form.setTitle("Question Type");
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            // The rows are in the order 0 Antonym, 1 Analogy and 2 Sentence Completion, which
            // handleCommand maps to types 12, 13 and 14.
            TextItem antonym = new TextItem("Antonym");
            antonym.setImage(Display.ICON_ANTONYM);
            itemList.append(antonym);
            TextItem analogy = new TextItem("Analogy");
            analogy.setImage(Display.ICON_ANALOGY);
            itemList.append(analogy);
            TextItem sentence = new TextItem("Sentence Completion");
            sentence.setImage(Display.ICON_SENTENCE);
            itemList.append(sentence);
        }
        if (this.ownerType == 12 || this.ownerType == 13 || this.ownerType == 14) {
            if (this.ownerType == 12) {
                this.context.form.setTitle("Antonym Question");
            } else if (this.ownerType == 13) {
                this.context.form.setTitle("Analogy Question");
            } else if (this.ownerType == 14) {
                this.context.form.setTitle("Sentence Completion Question");
            }
            ItemList itemList = (ItemList) this.context.form.getItems().get(0);
            for (int i = 0; i < this.store.getCount(this.ownerType); i++) {
                UserRecord question = this.store.getQuestion(i);
                // Rows are labelled by record id, not by row position. For example, record 57
                // shows as Question 57.
                TextItem textItem = new TextItem(new StringBuffer().append("Question ").append(question.recordId).toString());
                // selected 0 means unanswered and selected equal to answer means correct. Any other
                // selection shows as wrong.
                if (question.selected == 0) {
                    textItem.setImage(Display.ICON_UNANSWERED);
                } else if (question.selected == question.answer) {
                    textItem.setImage(Display.ICON_CORRECT);
                } else {
                    textItem.setImage(Display.ICON_WRONG);
                }
                itemList.append(textItem);
            }
        }
    }
}
