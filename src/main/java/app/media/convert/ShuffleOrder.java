/*
 * Produces a random play order over indices 0 to size-1 that can be walked both ways. pendingList
 * holds indices not yet drawn this round and is refilled when empty. Each draw is recorded in
 * historyList, and historyPosition marks the current entry, so stepping revisits recorded entries
 * before drawing new ones. History is trimmed by size entries once it reaches size times
 * maxHistory.
 */
package app.media.convert;

import java.util.ArrayList;
import java.util.List;

public class ShuffleOrder {
    public static final String TAG = "u";

    public static int DEFAULT_INDEX = -1;
    public final ArrayList<Integer> historyList;
    public final int maxHistory;
    public int size;
    public List<Integer> pendingList;
    /**
     * Index into historyList of the current item; -1 when nothing is current.
     */
    public int historyPosition;

    public ShuffleOrder() {
        historyList = new ArrayList<>(0);
        size = DEFAULT_INDEX;
        pendingList = new ArrayList<>();
        maxHistory = 3;
        historyPosition = DEFAULT_INDEX;
    }

    private List<Integer> generateIndices(int length) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < length; ++i) {
            indices.add(i);
        }
        return indices;
    }

    /**
     * 获取历史播放item
     *
     * @param position 历史播放记录的索引
     * @return 对应索引的历史播放item
     */
    public int getHistoryItem(int position) {
        // Out of range yields 0 when history has entries (the value 0, not the first entry) and -1
        // when empty.
        if (position >= 0 && position < historyList.size()) {
            return historyList.get(position);
        }
        return (historyList.size() > 0) ? 0 : DEFAULT_INDEX;
    }

    /**
     * 重置或设置播放列表大小
     *
     * @param size item个数
     */
    public void reset(int size) {
        try {
            this.size = size;
            // A positive size starts a new round with pending 0..size-1 and empty history, but
            // historyPosition is left as it was; only the other branch resets it to -1.
            if (size > 0) {
                historyList.clear();
                pendingList.clear();
                historyList.ensureCapacity(size);
                pendingList.addAll(generateIndices(size));
            } else {
                historyList.clear();
                pendingList.clear();
                historyPosition = DEFAULT_INDEX;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空队列
     */
    public void clear() {
        try {
            if (historyList != null) {
                historyList.clear();
            }
            if (pendingList != null) {
                pendingList.clear();
            }
            historyPosition = DEFAULT_INDEX;
            size = DEFAULT_INDEX;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上一个播放索引
     */
    public int previous() {
        // Passes false, so stepping back through recorded history leaves historyPosition
        // unchanged; peekPrevious is the one that moves.
        return nextIndex(false);
    }

    /**
     * 下一个播放索引
     */
    public int next() {
        return previousIndex(true);
    }

    public int peekNext() {
        return previousIndex(true);
    }

    public int peekPrevious() {
        return nextIndex(true);
    }

    /**
     * 与reset(int size) 方法功能类似
     */
    public void shrinkToSize() {
        // Shrinks by one: size 5 becomes a fresh round over 0..3 with history emptied and position
        // -1.
        if(historyList != null && size > 0) {
            historyPosition = DEFAULT_INDEX;
            reset(size - 1);
        }
    }

    /**
     * 预览下一个播放索引，不移动当前位置
     */
    public int nextIndexPeek() {
        return previousIndex(false);
    }

    public void extendOrder() {
        if (historyList != null) {
            if (size > 0) {
                // Adds one new index per full block of size history entries, each at a random spot
                // in block i: with size 4 and 8 entries, i 0 lands in [0,4) and i 1 in [4,8);
                // historyPosition rises when an insert lands at or before it.
                for (int i = 0, n = historyList.size() / size; i < n; i++) {
                    int at = (int) ((double) size * ((double) i + Math.random()));
                    historyList.add(at, size + i);
                    if (at <= historyPosition) {
                        historyPosition++;
                    }
                }
                ++size;
            } else {
                historyList.add(0);
                size = 1;
            }
        }
    }

    public void removeIndex(int index) {
        try {
            if (index >= 0 && index < size) {
                // reset(size) empties history and refills pending, so index becomes the only
                // history entry and is excluded from the rest of the round.
                reset(size);
                pendingList.remove((Integer)index);
                historyList.add(index);
                historyPosition = 0;
            } else {
                historyPosition = 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private int nextIndex(boolean isNext) {
        if (size <= 0) {
            return DEFAULT_INDEX;
        }

        // 如果当前索引大于历史数据,那么返回历史
        if (historyPosition > 0) {
            int historyIndex = historyPosition - 1;
            if (isNext) {
                historyPosition = historyIndex;
            }
            return getHistoryItem(historyIndex);
        }

        if (pendingList.size() == 0) {
            pendingList.addAll(generateIndices(size));
        }

        // pickRandom returns an int; boxing it to Integer makes remove below drop that value, not
        // the element at that position.
        Integer nextItem = pickRandom(pendingList);
        pendingList.remove(nextItem);

        // If the draw equals the neighbouring history entry and another candidate remains, a
        // second draw is used and the first put back, so one index is not returned twice in a row
        // across rounds.
        if (pendingList.size() >= 1 && historyList.size() > 0 && nextItem.equals(historyList.get(0))) {
            Integer swap = pickRandom(pendingList);
            pendingList.remove(swap);
            pendingList.add(nextItem);
            nextItem = swap;
        }

        historyList.add(0, nextItem);

        // With size 4, reaching 12 entries drops the 4 at the end away from this insertion side.
        if (historyList.size() >= size * maxHistory) {
            List<Integer> list = new ArrayList<>();
            list.addAll(historyList.subList(0, historyList.size() - size));
            historyList.clear();
            historyList.addAll(list);
        }
        // The front insert shifted every entry up by one, so the position follows its item; the
        // recursive call then returns from history.
        historyPosition++;
        return nextIndex(isNext);
    }


    private int previousIndex(boolean isNext) {
        if (size <= 0) {
            return DEFAULT_INDEX;
        }
        // From an empty state (position -1, no history) one index is drawn and appended; the
        // recursive call finds it at position 0 and returns it, moving there only when isNext.
        if (historyPosition < historyList.size() - 1) {
            int historyIndex = historyPosition + 1;
            if (isNext) {
                historyPosition = historyIndex;
            }
            return getHistoryItem(historyIndex);
        }
        try {
            if (pendingList.size() == 0) {
                pendingList.addAll(generateIndices(size));
            }
            Integer nextItem = pickRandom(pendingList);
            pendingList.remove(nextItem);
            if (pendingList.size() >= 1 && historyList.size() > 0 && nextItem.equals(historyList.get(historyList.size() - 1))) {
                Integer swap = pickRandom(pendingList);
                pendingList.remove(swap);
                pendingList.add(nextItem);
                nextItem = swap;
            }
            historyList.add(nextItem);
            if (historyList.size() >= size * maxHistory) {
                List<Integer> list = new ArrayList<>();
                // Dropping the first size entries shifts indices down, so historyPosition drops by
                // size to stay on its item.
                list.addAll(historyList.subList(size, historyList.size()));
                historyList.clear();
                historyList.addAll(list);
                historyPosition -= size;
            }
        }catch (ArrayIndexOutOfBoundsException ignored){ }
        try {
            return previousIndex(isNext);
        }catch (StackOverflowError ignored){ }
        return 0;
    }

    public void decrementPosition() {
        historyPosition--;
    }

    private int pickRandom(List<Integer> list) {
        if (list == null || list.size() == 0) {
            return DEFAULT_INDEX;
        }
        // Scaling by 100 before the modulo still gives an index in [0, n): with n 3 and a random
        // 0.37, 111 % 3 = 0.
        final int idx = (int) (Math.random() * 100 * list.size()) % list.size();
        int item = 0;
        try {
            Integer nullable = list.get(idx);
            item = (nullable != null) ? nullable : 0;
        } catch (IndexOutOfBoundsException ignored) { }

        return item;
    }

}
