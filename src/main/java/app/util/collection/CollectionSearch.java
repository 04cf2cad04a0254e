/*
 * Searches a collection with a Matcher2 that compares each element against a reference value,
 * returning all matches, the first or last match, or matches paired with their positions. Every
 * method returns null, not an empty list, when the reference value is null or the collection is
 * null or empty; when nothing matches, the list methods return an empty list and the single-result
 * methods return null. Index-returning variants count positions in iteration order, including
 * elements skipped by a type check, so indices line up with the original collection. Reverse
 * searches take a List so they can read elements by index.
 */
package app.util.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合检索
 */
public final class CollectionSearch {

    /**
     * Always called as matches(reference, element), with the reference value first.
     */
    public interface Matcher2<E, T> {
        boolean matches(E e, T t);
    }


    /**
     * matcher 匹配符 , 过滤
     * @param other     比较对象
     * @param list      集合比较对象
     * @param matcher   匹配器
     * @param <E>   类型
     * @param <T>   对应list类型
     * @return  符合匹配器条件集合
     */
    @Nullable
    public static <E, T> List<T> filter(@Nullable E other, @Nullable Collection<T> list, @NonNull Matcher2<E, T> matcher) {
        // A null reference short-circuits before the collection is read, so the matcher is never
        // called with a null first argument.
        if (other != null && !CollectionUtils.isEmpty(list)) {
            List<T> results = new ArrayList<>();
            for (T node : list) {
                if (matcher.matches(other, node)) {
                    results.add(node);
                }
            }
            return results;
        } else {
            return null;
        }
    }


    /**
     * matcher 匹配的第一个元素
     * @param other     比较对象
     * @param list      比较集合
     * @param matcher   匹配符
     * @param <E>   类型
     * @param <T>   对应list类型
     * @return  一个 T
     */
    @Nullable
    public static <E, T> T find(@Nullable E other, @Nullable Collection<T> list, @NonNull Matcher2<E, T> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            for (T node : list) {
                if (matcher.matches(other, node)) {
                    return node;
                }
            }
            return null;
        } else {
            return null;
        }
    }


    /**
     * 查找第一个匹配的元素，并且同时获取其在当前集合中的索引
     * @param other     比较对象
     * @param list      比较集合
     * @param matcher   匹配符
     * @param <E>   类型
     * @param <T>   对应list类型
     * @return  XPair< index,T>，没有匹配时为 null
     */
    @Nullable
    public static <E, T> XPair<Integer, T> findWithIndex(@Nullable E other,
                                                         @Nullable Collection<T> list,
                                                         @NonNull Matcher2<E, T> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            int index = 0;
            // An element that matches but is itself null leaves node null, so the result is null
            // as if nothing matched; for [a, null] with a matcher that accepts null at index 1,
            // the result is null, not (1, null).
            T node = null;
            for (T item : list) {
                if (matcher.matches(other, item)) {
                    node = item;
                    break;
                }
                // index only advances past elements that do not match, so after the break it holds
                // the match's position; a match at the third element leaves index 2.
                index++;
            }
            return node == null ? null : new XPair<>(index, node);
        } else {
            return null;
        }
    }


    /**
     * 和 filter 不同的是，返回的集合是 XPair< index,T>
     * @param other     比较对象
     * @param list      比较集合
     * @param matcher   匹配符
     * @param <E>   类型
     * @param <T>   对应list类型
     * @return  符合匹配器条件的 XPair< index,T> 集合
     */
    @Nullable
    public static <E, T> List<XPair<Integer, T>> filterWithIndex(@Nullable E other,
                                                                 @Nullable Collection<T> list,
                                                                 @NonNull Matcher2<E, T> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            List<XPair<Integer, T>> results = new ArrayList<>();
            int index = 0;
            for (T item : list) {
                if (matcher.matches(other, item)) {
                    results.add(new XPair<>(index, item));
                }
                // index advances for every element, matched or not, so each pair carries the
                // element's position in the whole collection.
                index++;
            }
            return results;
        } else {
            return null;
        }
    }


    /**
     * 逆序查找第一个匹配的值 [list 中的一个而已]
     * @param other     比较对象
     * @param list      比较集合
     * @param matcher   匹配符
     * @param <E>   类型
     * @param <T>   对应list类型
     * @return  一个 T，没有匹配时为 null
     */
    @Nullable
    public static <E, T> T findLast(@Nullable E other,
                                    @Nullable List<T> list,
                                    @NonNull Matcher2<E, T> matcher) {
        if (other != null
                && !CollectionUtils.isEmpty(list)) {
            // Walking from size()-1 down to 0 makes the first hit the match nearest the end of the
            // list.
            for (int i = list.size() - 1; i >= 0; i--) {
                T node = list.get(i);
                if (matcher.matches(other, node)) {
                    return node;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    // 过滤指定类型 TS 的值
    public static <E, T, TS> List<TS> filterByClass(E other, Class<TS> clazz, @Nullable Collection<T> list, @NonNull Matcher2<E, TS> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            List<TS> results = new ArrayList<>();
            for (T node : list) {
                // Null elements are skipped before getClass, which would throw on them.
                if (node == null) {
                    continue;
                }
                // isAssignableFrom accepts subclasses and implementors of clazz, so with Number as
                // clazz both Integer and Double elements are kept, and the cast that follows
                // cannot fail.
                if (clazz.isAssignableFrom(node.getClass())) {
                    TS tsNode = clazz.cast(node);
                    if (matcher.matches(other, tsNode)) {
                        results.add(tsNode);
                    }
                }
            }
            return results;
        } else {
            return null;
        }
    }

    // 过滤指定类型的值
    // <idx,matchResult>
    @Nullable
    public static <E, T, TS> List<XPair<Integer, TS>> filterByClassWithIndex(@Nullable E other,
                                                                             Class<TS> clazz,
                                                                             @Nullable Collection<T> list,
                                                                             @NonNull Matcher2<E, TS> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            List<XPair<Integer, TS>> results = new ArrayList<>();
            int index = 0;
            for (T node : list) {
                // Nulls and elements of other types are never matched, but the index below still
                // advances past them.
                if (node != null && clazz.isAssignableFrom(node.getClass())) {
                    TS tsNode = clazz.cast(node);
                    if (matcher.matches(other, tsNode)) {
                        results.add(new XPair<>(index, tsNode));
                    }
                }
                index++;
            }
            return results;
        } else {
            return null;
        }
    }

    // 逆序寻找第一个匹配的T,并返回其<idx,matchResult>
    @Nullable
    public static <E, T> XPair<Integer, T> findLastWithIndex(@Nullable E other,
                                                             @Nullable List<T> list,
                                                             @NonNull Matcher2<E, T> matcher) {
        if (other != null && !CollectionUtils.isEmpty(list)) {
            // -1 marks no match; a match found in the reverse walk stores its forward position i.
            int index = -1;
            T node;
            for (int i = list.size() - 1; i >= 0; i--) {
                node = list.get(i);
                if (matcher.matches(other, node)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // The element is read again at the matched index; if that element is null, the
                // result is null rather than a pair.
                node = list.get(index);
                return node == null ? null : new XPair<>(index, node);
            }
            return null;
        } else {
            return null;
        }
    }




}
