/*
 * Keeps an ordered list of items with a current position and computes the next and previous
 * positions in three modes. STEP_ONE steps and wraps. STEP_TWO stays put under next() but steps
 * like STEP_ONE elsewhere. STEP_THREE first plays any run of selected items after the current one
 * and then defers to ShuffleOrder. Items added with addNext, insertNext or enqueueNext are marked
 * selected and counted in insertedCount, and landing on an item clears its flag. After most
 * structural edits syncShuffler rebuilds the ShuffleOrder for the new size, so shuffle history
 * does not survive edits.
 */
package app.player.model;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 泛型播放列表
 * 支持随机播放、循环播放、播放插入、元素移动、选中状态管理
 */
public class PlayList<T> {

    /**
     * 元素选中状态接口
     */
    public interface Selectable {
        /** 设置选中状态 */
        public void setSelected(boolean selected);
        /** 获取选中状态 */
        public boolean isSelected();
    }

    public static final String TAG = "i";
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    /**
     * Value of currentIndex when nothing is current; navigation on an empty list also returns it.
     */
    public static int NO_INDEX = -1;

    /** 顺序播放到末尾并回到开头时的监听器 */
    public OnIndexChangedListener listener;

    public interface OnIndexChangedListener {
        /** 播放到末尾并回到开头时回调
         * @param index 当前索引
         * @param size 列表大小
         */
        public void onIndexChanged(int index, int size);
    }

    /**
     * Starts as STEP_ONE. Any value other than the three STEP constants leaves the index unchanged
     * in the navigation methods, and getNextIndex then returns NO_INDEX.
     */
    public int playMode = 1;
    /**
     * Last result of moveNext; returned again unchanged while locked is true.
     */
    public int nextIndex = 0;
    public int currentIndex = NO_INDEX;
    /**
     * Counts items marked selected by the insert methods; resetSelectionFrom sets it to 0 whenever
     * a current index exists.
     */
    public int insertedCount = 0;
    @NonNull
    public List<T> items = new CopyOnWriteArrayList<T>();
    public boolean locked = false;
    public ShuffleOrder shuffler = new ShuffleOrder();
    /**
     * Collects batches from addPending until the last one arrives, then goes back to null.
     */
    public ArrayList<T> pendingList = null;

    /**
     * Clears the selected flag on the run of selected items that starts at the current index, then
     * on the item at index, so an explicit jump discards queued insertions.
     */
    private void resetSelectionFrom(int index) {
        int selectedIndex = index;
        if (items.size() <= 0) {
            return;
        }
        if (currentIndex >= 0) {
            int i = currentIndex;
            // Stops at the first unselected item or at the end of the list.
            while (i < items.size() && isSelectable(items.get(i))) {
                setItemSelected(items.get(i), false);
                i++;
                insertedCount--;
            }
            insertedCount = 0;
        }
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            setItemSelected(items.get(selectedIndex), false);
        }
    }

    private void syncShuffler() {
        if (playMode == STEP_THREE) {
            shuffler.reset(items.size());
        } else {
            shuffler.clearAll();
        }
    }

    /**
     * Skips the compare when mandatory is true or the sizes differ. Otherwise positions are
     * compared pairwise, and a null on either side counts as a match. Returns true when a
     * difference was found or the compare was skipped.
     */
    public boolean setList(List<T> source, boolean mandatory) {
        boolean changed = true;
        if (!mandatory && source.size() == items.size()) {
            changed = false;
            int size = items.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                T oldItem = items.get(i);
                T newItem = source.get(i);
                if (oldItem == null || newItem == null || oldItem.equals(newItem)) {
                    i++;
                } else {
                    changed = true;
                    break;
                }
            }
        }
        onListReplaced(source);

        if (changed == true) {
            // clear() also resets currentIndex to NO_INDEX and the shuffler, so a changed list
            // starts with nothing current.
            clear();
            items.addAll(source);
            syncShuffler();
        } else {
            // Sizes are always equal when changed is false, so the contents are still swapped in
            // and currentIndex reset. Example: old [a, b] and new [a, null] return false, yet
            // items become [a, null].
            if (source.size() == items.size()) {
                clear();
                items.addAll(source);
                syncShuffler();
            }
            if (KGLog.DEBUG)
            {
                KGLog.i(TAG, "not new list, replace source");
            }
        }
        return changed;
    }

    /**
     * Accumulates batches; when last is true the whole collection is installed with setList(...,
     * true). Example: [a] with false, then [b] with true, installs [a, b].
     */
    public void addPending(List<T> source, boolean last) {
        if (pendingList == null) {
            pendingList = new ArrayList<T>(0);
        }
        pendingList.addAll(source);

        if (last == true) {
            setList(pendingList, true);
            pendingList = null;
        }
    }

    /**
     * Predicts the next index without moving. STEP_TWO has no case here and yields NO_INDEX. In
     * STEP_THREE a selected item right after the current one wins; otherwise ShuffleOrder.peekNext
     * is asked, which does not move its history position.
     */
    public int getNextIndex() {
        int nextIndexValue = NO_INDEX;
        if (items.size() <= 0) {
            return nextIndexValue;
        }
        switch (playMode) {
            case STEP_ONE:
                if (currentIndex < items.size() - 1) {
                    nextIndexValue = currentIndex + 1;
                } else {
                    // Wraps: with 3 items and currentIndex 2, the next index is 0.
                    nextIndexValue = 0;
                }
                return nextIndexValue;
            case STEP_THREE:
                if (currentIndex < items.size() - 1 && isSelectable(items.get(currentIndex + 1))) {
                    nextIndexValue = currentIndex + 1;
                } else {
                    nextIndexValue = shuffler.peekNext();
                }
                return nextIndexValue;
            default:
                return nextIndexValue;
        }
    }

    /**
     * Replaces the contents only when List.equals reports a difference; a null list clears
     * everything and still returns true.
     */
    public boolean setListIfChanged(List<T> nextList) {
        boolean samePlaylist = items.equals(nextList);
        if (samePlaylist) {
            return false;
        }

        clear();
        if (nextList != null) {
            onListReplaced(nextList);
            // A fresh list replaces the old one, so a reference taken earlier from getList is left
            // emptied by clear() and never refilled.
            items = new CopyOnWriteArrayList<T>();
            items.addAll(nextList);
            syncShuffler();
        }
        return true;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public T getCurrent() {
        try {
            // Returns null when nothing is current or the index is past the end; any exception
            // from the lookup also yields null.
            if (items.size() > 0 && currentIndex != NO_INDEX && currentIndex < items.size()) {
                return items.get(currentIndex);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Computes the next index like moveToNext but stores it in nextIndex and leaves currentIndex
     * alone. Unlike getNextIndex, STEP_TWO steps forward here. In STEP_THREE the shuffle branch
     * only peeks. While locked it returns the last stored value.
     */
    public synchronized int moveNext() {
        int nextIndexValue = NO_INDEX;
        if (items.size() <= 0) {
            return nextIndexValue;
        }
        if (locked) {
            return nextIndex;
        }
        nextIndex = currentIndex;
        switch (playMode) {
            case STEP_ONE:
            case STEP_TWO:
                if (nextIndex < items.size() - 1) {
                    nextIndex++;
                } else {
                    nextIndex = 0;
                }
                break;
            case STEP_THREE:
                if (nextIndex < items.size() - 1 && isSelectable(items.get(nextIndex + 1))) {
                    nextIndex++;
                } else {
                    nextIndex = shuffler.peekNext();
                }
                break;
        }
        return nextIndex;
    }

    public void moveToStart(int index) {
        // Index 0 and out-of-range indices do nothing. currentIndex follows the item that was moved,
        // or shifts up one with the items before it.
        if (index > 0 && index < items.size()) {
            T item = items.get(index);
            items.remove(index);
            // Example: [a, b, c] with currentIndex 0; moveToStart(2) gives [c, a, b] and
            // currentIndex 1.
            items.add(0, item);
            if (currentIndex == index) {
                currentIndex = 0;
            } else if (currentIndex >= 0 && currentIndex < index) {
                currentIndex++;
            }
        }
    }

    public void moveUp(int index) {
        // Index 0 and out-of-range indices do nothing. currentIndex follows the item that was moved,
        // or the item it swapped places with.
        if (index > 0 && index < this.items.size()) {

            // Example: [a, b, c] with currentIndex 1; moveUp(2) gives [a, c, b] and currentIndex
            // 2, still on b.
            T item = this.items.get(index);
            this.items.set(index, this.items.get(index - 1));
            this.items.set(index - 1, item);
            if (this.currentIndex == index) {
                this.currentIndex = index - 1;
            } else if (this.currentIndex == index - 1) {
                this.currentIndex = index;
            }
        }
    }

    /**
     * syncShuffler rebuilds shuffle state in STEP_THREE and empties it otherwise, so any mode
     * change, even to the same mode, discards shuffle history.
     */
    public void setPlayMode(int mode) {
        onItemMoved(this.playMode, mode);
        this.playMode = mode;
        syncShuffler();
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public List<T> getList() {
        // Returns the live list itself; edits made through it skip the currentIndex and shuffler
        // updates done by this class.
        return this.items;
    }

    public int size() {
        return this.items.size();
    }

    public boolean isLast() {
        // Also true for an empty list with nothing current, since 0 == -1 + 1.
        return this.items.size() == this.currentIndex + 1;
    }

    /**
     * 内部统一推进方法：
     */
    private int advance(boolean honorRepeatMode) {
        // With honorRepeatMode true, STEP_TWO keeps the current index. Otherwise STEP_ONE and
        // STEP_TWO step forward and wrap to 0.
        if (items.size() <= 0) {
            return NO_INDEX;
        }

        switch (playMode) {
            case STEP_ONE:
            case STEP_TWO:
                if (playMode == STEP_TWO && honorRepeatMode) {
                    break;
                }
                if (currentIndex < items.size() - 1) {
                    currentIndex += 1;
                } else {
                    if (listener != null) {
                        // Fires only on the wrap from the last item, for example at index 4 of 5,
                        // with the old index, before currentIndex becomes 0.
                        listener.onIndexChanged(currentIndex, size());
                    }
                    currentIndex = 0;
                }
                break;
            case STEP_THREE:
                // A selected item right after the current one plays first, so inserted items are
                // used up in order before the shuffle resumes.
                if (currentIndex < items.size() - 1 && isSelectable(items.get(currentIndex + 1))) {
                    currentIndex += 1;
                } else {
                    // ShuffleOrder returns NO_INDEX while its size is 0 or below, which leaves
                    // nothing current.
                    currentIndex = shuffler.advanceNext();
                }
                break;
        }

        if (currentIndex >= 0 && currentIndex < items.size()) {
            try {
                // The new current item loses its selected flag and stops counting as queued;
                // insertedCount is not decremented here.
                setItemSelected(items.get(currentIndex), false);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return currentIndex;
    }

    public synchronized int next() {
        // Repeat-aware step: in STEP_TWO the index stays where it is.
        return advance(true);
    }

    public synchronized int moveToNext() {
        // Steps forward even in STEP_TWO.
        return advance(false);
    }

    /**
     * Steps back, wrapping from 0 or NO_INDEX to the last item; in STEP_THREE it moves back
     * through ShuffleOrder's history, which may prepend a new random entry.
     */
    public int moveToPrevious() {
        if (items.size() <= 0) {
            return -1;
        }
        switch (playMode) {
            case STEP_ONE:
            case STEP_TWO:
                if (currentIndex > 0) {
                    currentIndex -= 1;
                } else {
                    currentIndex = items.size() - 1;
                }
                break;
            case STEP_THREE:
                currentIndex = shuffler.previous();
                break;
        }

        return currentIndex;
    }

    public synchronized void setCurrentIndex(int index) {
        // Out-of-range indices are ignored. Flags are cleared before the assignment so
        // resetSelectionFrom still sees the old currentIndex. In STEP_THREE the shuffle history
        // restarts at this index.
        if (index < items.size() && index >= 0) {
            resetSelectionFrom(index);
            currentIndex = index;
            if (playMode == STEP_THREE) {
                shuffler.markPlayed(index);
            }
        }
    }

    public T get(int index) {
        try {
            // Negative indices other than NO_INDEX reach items.get; the resulting exception is
            // swallowed and null returned.
            if (items.size() > 0 && index != NO_INDEX && index < items.size()) {
                return items.get(index);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void onListReplaced(List<T> list) {
    }

    private void onItemAdded(T item) {
    }

    private void onItemMoved(int oldIndex, int newIndex) {
    }

    /**
     * Only items implementing Selectable report a flag; null and every other item count as not
     * selected.
     */
    private boolean isSelectable(T item) {
        if (item == null) {
            return false;
        }
        if (item instanceof Selectable) {
            return ((Selectable) item).isSelected();
        } else {
            return false;
        }
    }

    /**
     * Inserts the songs, marked selected, after the current item and after any selected items
     * already queued behind it, so later insertions play after earlier ones.
     */
    public void insertNext(List<T> songs) {
        if (songs == null || songs.size() <= 0) {
            return;
        }
        onListReplaced(songs);
        // Insertion is always after currentIndex, so currentIndex needs no shift. Example: current
        // 0 with items [a, x, b] and x selected puts the songs at index 2.
        int insertionIndex = currentIndex + 1;
        while (insertionIndex < items.size() && isSelectable(items.get(insertionIndex))) {
            insertionIndex++;
        }
        if (insertionIndex < items.size()) {
            for (int i = 0; i < songs.size(); i++) {
                setItemSelected(songs.get(i), true);
                items.add(insertionIndex + i, songs.get(i));
                insertedCount++;
            }
        } else {
            // When the queued run reaches the end, the songs are appended in order.
            for (int i = 0; i < songs.size(); i++) {
                setItemSelected(songs.get(i), true);
                items.add(songs.get(i));
                insertedCount++;
            }
        }
        syncShuffler();
    }

    public int getInsertedCount() {
        return insertedCount;
    }

    /**
     * Preview counterpart of moveToPrevious. In STEP_THREE, ShuffleOrder may still prepend to its
     * history and shift its position, but the returned index is not made current.
     */
    public synchronized int peekPrevious() {
        if (items.size() <= 0) {
            return NO_INDEX;
        }
        int previousIndex = currentIndex;
        switch (playMode) {
            case STEP_ONE:
            case STEP_TWO:
                if (currentIndex > 0) {
                    previousIndex -= 1;
                } else {
                    previousIndex = items.size() - 1;
                }
                break;
            case STEP_THREE:
                previousIndex = shuffler.peekPrevious();
                break;
        }
    
        return previousIndex;
    }

    /**
     * Inserts the list right after the current item and makes its first element current; the
     * remaining elements are marked selected and counted, so they play next. Example: current 2
     * with [p, q, r] puts them at 3 to 5, sets currentIndex to 3 and selects q and r.
     */
    public void enqueueNext(List<T> conect) {
        if (conect == null || conect.size() <= 0) {
            return;
        }
        for (int i = 1; i < conect.size(); i++) {
            setItemSelected(conect.get(i), true);
            insertedCount++;
        }
        insertAll(currentIndex + 1, conect);
        currentIndex += 1;
    }

    /**
     * The last index and out-of-range indices do nothing. Items after index shift down one.
     * Example: [a, b, c] with current 2; moveToEnd(0) gives [b, c, a] and current 1.
     */
    public void moveToEnd(int index) {
        if (index >= items.size() - 1 || index < 0) {
            return;
        }
        T item = items.get(index);
        items.remove(index);
        items.add(item);
        if (currentIndex == index) {
            currentIndex = items.size() - 1;
        } else if (currentIndex > index) {
            currentIndex--;
        }
    }

    /**
     * Removing before currentIndex shifts it down. Removing the current item or a later one keeps
     * currentIndex, which then names the following item, or equals size() after removing the last,
     * where getCurrent returns null. Emptying the list calls clear().
     */
    public void removeAt(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        try {
            items.remove(index);
            // ShuffleOrder.shrink rebuilds the shuffle order for one item fewer, dropping its
            // history.
            shuffler.shrink();

            if (items.size() > 0 && index < currentIndex) {
                currentIndex--;
            } else if (!(items.size() > 0 && index >= currentIndex)) {
                if (items.size() <= 0) {
                    clear();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only items implementing Selectable carry a flag; others are left untouched.
     */
    public void setItemSelected(T item, boolean selected) {
        if (item instanceof Selectable) {
            ((Selectable) item).setSelected(selected);
        }
    }

    /**
     * Single-item form of insertNext: the song is marked selected and placed after the current
     * item and its queued followers; null is ignored.
     */
    public void addNext(T song) {
        if (song == null) {
            return;
        }
        onItemAdded(song);
        setItemSelected(song, true);
        int insertionIndex = currentIndex + 1;
        while (insertionIndex < items.size() && isSelectable(items.get(insertionIndex))) {
            insertionIndex++;
        }
        if (insertionIndex < items.size()) {
            items.add(insertionIndex, song);
        } else {
            items.add(song);
        }
        syncShuffler();
        insertedCount++;
    }

    public void swapItems(int indexFrom, int indexTo) {
        int size = items.size();
        // Equal indices are rejected here, unlike swapAndTrack.
        if (indexFrom < 0 || indexFrom >= size || indexTo < 0 || indexTo >= size || indexFrom == indexTo) {
            return;
        }
        T itemA = items.get(indexFrom);
        items.set(indexFrom, items.get(indexTo));
        items.set(indexTo, itemA);
        // currentIndex follows the item that was current, whichever side of the swap it was on. A
        // current index on neither endpoint is unchanged.
        if (currentIndex == indexFrom) {
            currentIndex = indexTo;
        } else if (currentIndex == indexTo) {
            currentIndex = indexFrom;
        }
    }

    /**
     * Empties items, drops shuffle state and sets currentIndex to NO_INDEX; insertedCount,
     * playMode and pendingList are kept.
     */
    public void clear() {
        try {
            items.clear();
        } catch (ArrayIndexOutOfBoundsException e1) {
        }
        shuffler.clearAll();
        currentIndex = NO_INDEX;
    }

    /**
     * Clamps pos to [0, size] and shifts currentIndex past the new items when the insertion is at
     * or before it. Example: current 2 with insertAll(1, [x, y]) makes current 4.
     */
    public void insertAll(int pos, List<T> items2) {
        onListReplaced(items2);
        if (pos < 0) {
            pos = 0;
        } else if (pos > items.size()) {
            pos = items.size();
        }
        items.addAll(pos, items2);
        if (pos <= currentIndex) {
            currentIndex += items2.size();
        }
        syncShuffler();
    }

    public List<T> getRange(int index, int length) {
        // Returns null when index is out of range or index + length passes the end; otherwise a
        // subList view of the live list.
        if (index < 0 || index >= items.size() || index + length > items.size()) {
            return null;
        }
        return items.subList(index, index + length);
    }

    /**
     * Appends without touching currentIndex; unlike syncShuffler, reset runs in every play mode.
     */
    public void add(T song) {
        onItemAdded(song);
        items.add(song);
        shuffler.reset(items.size());
    }

    /**
     * Out-of-range positions insert nothing, but the shuffler is still reset; inserting at or
     * before currentIndex shifts it up one.
     */
    public void insertAt(int loc, T song) {
        onItemAdded(song);
        if (loc >= 0 && loc <= items.size()) {
            items.add(loc, song);
            if (loc <= currentIndex) {
                currentIndex++;
            }
        }
        shuffler.reset(items.size());
    }

    /**
     * Appends every item and leaves currentIndex as is; null is ignored.
     */
    public void addAll2(List<T> extras) {
        if (extras == null) {
            return;
        }
        onListReplaced(extras);
        items.addAll(extras);
        shuffler.reset(items.size());
    }

    /**
     * Mirror of moveUp: the last index and out-of-range indices do nothing, and currentIndex
     * follows whichever of the two swapped items was current.
     */
    public void moveDown(int index) {
        if (index >= this.items.size() - 1 || index < 0) {
            return;
        }
        T item = this.items.get(index);
        this.items.set(index, this.items.get(index + 1));
        this.items.set(index + 1, item);
        if (this.currentIndex == index) {
            this.currentIndex = index + 1;
        } else if (this.currentIndex == index + 1) {
            this.currentIndex = index;
        }
    }

    /**
     * Same swap as swapItems, but equal indices are accepted and leave both the list and
     * currentIndex unchanged.
     */
    public void swapAndTrack(int indexFrom, int indexTo) {
        int size = this.items.size();
        if (indexFrom < 0 || indexFrom >= size || indexTo < 0 || indexTo >= size) {
            return;
        }
        T itemA = this.items.get(indexFrom);
        this.items.set(indexFrom, this.items.get(indexTo));
        this.items.set(indexTo, itemA);
        if (indexFrom == this.currentIndex) {
            this.currentIndex = indexTo;
        } else if (indexTo == this.currentIndex) {
            this.currentIndex = indexFrom;
        }
    }

    public void setIndexChangedListener(OnIndexChangedListener listener2) {
        // Replaces any earlier listener; null turns off the wrap callback.
        listener = listener2;
    }

}
