/*
 * Produces a shuffled order over cursor list positions by keeping a history of indices and a
 * position inside it. Moving forward past the end of history draws from a pool of undrawn indices
 * and appends; moving back past the start draws and prepends, so earlier tracks are random too.
 * The pool refills with every index when it runs out, so each index is drawn once per round.
 * History is trimmed by cursor entries once it reaches capacity times cursor. PlayList calls reset
 * on size changes, markPlayed on a jump and the peek and advance methods to navigate.
 */
package app.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机播放顺序控制器
 * 提供前后播放的随机序列管理，使用历史记录和随机池确保播放随机性
 */
public class ShuffleOrder {
    public static final String TAG = "k";
    public static int NO_INDEX = -1;

    /**
     * Indices in play order; historyIndex points at the current entry.
     */
    public final ArrayList<Integer> history = new ArrayList<>(0);
    public List<Integer> pool = new ArrayList<>();  // 随机池

    /**
     * Holds the size set by reset; at 0 or below, every next and previous call returns NO_INDEX.
     */
    public int cursor = NO_INDEX;

    /** 历史记录长度上限相对列表大小的倍数 */
    public final int capacity = 3;
    /**
     * Position of the current entry in history; NO_INDEX before any entry is current.
     */
    public int historyIndex = NO_INDEX;

    /**
     * 获取下一首播放索引（实际推进）
     */
    public int next() {
        return advanceNext();
    }
    
    /**
     * 预览下一首播放索引（不实际推进）
     */
    public int peekNext() {
        return nextIndex(false);
    }

    /**
     * 预览上一首播放索引（不实际推进）
     */
    public int peekPrevious() {
        return previousIndex(false);
    }
    
    /**
     * 获取前一首播放索引（实际推进）
     */
    public int previous() {
        return previousIndex(true);
    }
    
    /**
     * 前进一步（实际推进）
     */
    public int advanceNext() {
        return nextIndex(true);
    }

    /**
     * 列表减少一项后按新的大小重置
     */
    public void shrink() {
        // Acts only when cursor is above 0: the order is rebuilt for cursor - 1 items and the
        // position cleared, so earlier history is lost. Example: cursor 5 becomes 4 with pool 0 to
        // 3.
        if (history != null) {
            int count = this.cursor;
            if (count > 0) {
                historyIndex = NO_INDEX;
                count--;
                reset(count);
            }
        }
    }

    /**
     * 获取随机播放索引的核心方法
     * @param advance true=实际推进历史记录，false=仅预览
     */
    private int nextIndex(boolean advance) {
        // Inside history the next stored entry is returned, and made current when advance is true;
        // at the end a new random index is appended and the method recurses to return it.
        if (cursor <= 0) {
            return NO_INDEX;
        }

        // From NO_INDEX with a one-entry history, -1 < 0 holds, so the first entry is returned.
        if (historyIndex < history.size() - 1) {
            // 在历史记录中向前移动
            int index = historyIndex + 1;
            if (advance) {
                this.historyIndex = index;
            }
            return historyAt(index);
        } else {
            try {
                // 历史记录已到末尾，从随机池取新索引追加
                if (pool.size() == 0) {
                    // Refilling with every index makes each round draw all cursor indices once.
                    pool.addAll(createRange(cursor));
                }

                Integer value = pickRandom(pool);
                pool.remove(value);

                // Blocks an immediate repeat across a round boundary: if the draw equals the last
                // history entry and another choice exists, a second draw is taken and the first
                // goes back into the pool.
                if (pool.size() >= 1 && history.size() > 0 && value.equals(history.get(history.size() - 1))) {
                    Integer remove = value;
                    value = pickRandom(pool);
                    pool.remove(value);
                    pool.add(remove);
                }

                history.add(value);

                // Trims the oldest cursor entries at three rounds and shifts historyIndex back to
                // match. Example: cursor 4 with 11 entries and historyIndex 10; the append makes
                // 12, entries 4 to 11 are kept, and historyIndex becomes 6.
                if (history.size() >= cursor * capacity) {
                    List<Integer> tempList = new ArrayList<Integer>();
                    tempList.addAll(history.subList(cursor, history.size()));
                    history.clear();
                    history.addAll(tempList);
                    this.historyIndex -= cursor;
                }

            } catch (ArrayIndexOutOfBoundsException e) {
            }
            try {
                // Each pass adds one entry, so the recursion ends once history reaches past
                // historyIndex; a StackOverflowError falls back to index 0.
                return nextIndex(advance);
            } catch (StackOverflowError e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * 获取随机播放的前一首索引
     * @param advance true=实际推进历史记录，false=仅预览
     */
    private int previousIndex(boolean advance) {
        // Mirror of nextIndex toward the start: inside history it returns the earlier entry; at
        // the start it prepends a random index and recurses.
        if (cursor <= 0) {
            return NO_INDEX;
        }

        if (historyIndex > 0) {
            // 历史记录中向前移动
            int index = historyIndex - 1;
            if (advance) {
                this.historyIndex = index;
            }
            return historyAt(index);
        } else {
            // 历史记录已到开头，从随机池取新索引插入到最前
            if (pool.size() == 0) {
                pool.addAll(createRange(cursor));
            }

            Integer value = pickRandom(pool);
            pool.remove(value);


            // Same repeat guard as nextIndex, checked against the first history entry.
            if (pool.size() >= 1 && history.size() > 0 && value.equals(history.get(0))) {
                Integer remove = value;
                value = pickRandom(pool);
                pool.remove(value);
                pool.add(remove);
            }

            history.add(0, value);

            // Trims the newest cursor entries at three rounds; entries before historyIndex are
            // kept, so historyIndex is not shifted.
            if (history.size() >= cursor * capacity) {
                List<Integer> tempList = new ArrayList<Integer>();
                tempList.addAll(history.subList(0, history.size() - cursor));
                history.clear();
                history.addAll(tempList);
            }

            // Applied even when advance is false, so the position keeps naming the same entry
            // after the prepend. Example: from 0, one entry is prepended, historyIndex becomes 1,
            // and the recursion returns the new entry at 0.
            this.historyIndex++;
            return previousIndex(advance);
        }
    }

    /**
     * 生成 0 到 length-1 的索引列表
     * @param length 列表长度
     * @return 索引列表
     */
    private List<Integer> createRange(int length) {
        List<Integer> collector = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            collector.add(i);
        }
        return collector;
    }

    /**
     * 从随机池中选择随机索引
     * @param list 随机池
     * @return 随机索引，列表为空返回 NO_INDEX
     */
    private int pickRandom(List<Integer> list) {
        if (list == null || list.size() == 0) {
            return NO_INDEX;
        }

        int size = list.size();
        // Scaling by 100 * size, truncating and taking mod size gives a position in [0, size).
        // Example: 0.37 with size 4 gives 148 % 4 = 0.
        int index = (int) ((Math.random() * 100) * size) % size;

        try {
            Integer value = list.get(index);
            // Returns the stored value, not the position; a null element maps to 0.
            return value != null ? value.intValue() : 0;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * 清空所有随机播放数据
     */
    public void clearAll() {
        try {
            if (history != null) {
                history.clear();
            }
            if (pool != null) {
                pool.clear();
            }
            // With cursor at NO_INDEX, next and previous return NO_INDEX until reset is called.
            this.historyIndex = NO_INDEX;
            this.cursor = NO_INDEX;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史记录指定位置的索引值
     * @param position 历史记录位置
     * @return 对应的索引值，位置无效返回 0 或 NO_INDEX
     */
    public int historyAt(int position) {
        if (position >= 0 && position < history.size()) {
            return history.get(position);
        } else {
            return history.size() > 0 ? 0 : NO_INDEX;
        }
    }
    
    /**
     * 按列表大小重置历史记录和随机池
     * @param playlistSize 播放列表大小
     */
    public void reset(int playlistSize) {
        try {
            // Stores the size first so navigation follows it. History is emptied and the pool
            // refilled with 0 to size - 1, but historyIndex is cleared only when the size is 0 or
            // below.
            this.cursor = playlistSize;
            if (playlistSize > 0) {
                history.clear();
                pool.clear();
                history.ensureCapacity(playlistSize);
                pool.addAll(createRange(playlistSize));
            } else {
                history.clear();
                pool.clear();
                this.historyIndex = NO_INDEX;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放指定索引的歌曲时调用
     * 重置后将该索引移出随机池并记为历史记录的起点
     * @param index 当前播放歌曲的索引
     */
    public void markPlayed(int index) {
        try {
            // Indices outside 0 to cursor - 1 only set historyIndex to 0 and keep the existing
            // history. A valid index restarts history with just that index and removes it from the
            // pool, so the rest of the round avoids it.
            if (index >= 0 && index < cursor) {
                reset(cursor);

                pool.remove(Integer.valueOf(index));
                history.add(index);
                this.historyIndex = 0;
            } else {
                this.historyIndex = 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史记录位置后退一步
     */
    public void rewindCursor() {
        // Moves the position back one without returning an entry or checking bounds; from 0 it
        // becomes NO_INDEX.
        historyIndex--;
    }


    /**
     * 列表增加一项：在历史记录中随机位置插入新的索引，并增加数量
     */
    public void spreadPool() {
        if (history != null) {
            if (cursor > 0) {
                int size = history.size() / cursor;
                for (int i = 0; i < size; i++) {
                    double random = Math.random();
                    // 计算在历史记录中的随机插入位置
                    final int dice = (int) ((i + random) * cursor);
                    history.add(dice, cursor + i);
                    // Keeps historyIndex on the same entry when the insertion lands at or before
                    // it.
                    if (dice <= historyIndex) {
                        historyIndex++;
                    }
                }
                cursor++;
            } else {
                // With nothing covered yet, entry 0 is recorded and cursor becomes 1.
                history.add(0);
                cursor = 1;
            }
        }
    }
}
