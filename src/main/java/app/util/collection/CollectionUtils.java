/*
 * Null-tolerant helpers for collections and lists: emptiness and index checks, bounds-checked
 * lookup with a default, predicate-based removal, and several forms of iteration (plain, stopping
 * early, filtered by runtime type, with an index). A null collection counts as empty: isEmpty
 * reports true, isValidIndex false, getOrDefault returns the default, and the iteration and
 * removal methods do nothing. Removal goes through Iterator.remove, so the collection's iterator
 * must support it.
 */
package app.util.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;

/**
 * 集合工具
 */
public final class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.size() == 0;
    }

    // 删除集合中符合 predicate 的第一个值
    public static <T> void removeFirstMatch(@Nullable Collection<T> collection,
                                            @NonNull ParamFunction<T,Boolean> predicate){

        if(collection != null){
            Iterator<T> it = collection.iterator();
            while (it.hasNext()){
                T item = it.next();
                // The Boolean result is unboxed; the loop stops after the first removal, so later
                // elements that also match are kept.
                if(predicate.call(item)){
                    it.remove();
                    break;
                }
            }
        }
    }

    public static <T> void removeMatching(@Nullable Collection<T> collection,
                                          @NonNull ParamFunction<T,Boolean> predicate){
        if(collection != null){
            Iterator<T> it = collection.iterator();
            while (it.hasNext()){
                T item = it.next();
                // Removing through the iterator rather than the collection lets the scan continue
                // without a ConcurrentModificationException.
                if(predicate.call(item)){
                    it.remove();
                }
            }
        }
    }


    /**
     *
     * @param collection 集合
     * @param index index : 某个位置
     * @return  这个 index 是否在集合范围内
     */
    public static boolean isValidIndex(@Nullable Collection<?> collection,int index){
        if(collection ==null) {
            return false;
        }else{
            // Valid indices run from 0 to size()-1; for a 3-element list, both 3 and -1 are
            // rejected.
            return index >= 0 && index < collection.size();
        }
    }

    public static <T> T getOrDefault(@Nullable List<T> collection,int index,@Nullable T def){
        // The bounds check lets getOrDefault and getOrNull take a null list or an out-of-range
        // index without throwing.
        return isValidIndex(collection,index) ? collection.get(index) : def;
    }

    public static <T> T getOrNull(@Nullable List<T> collection,int index){
        return getOrDefault(collection,index,null);
    }

    // 集合迭代器
    public static <T> void forEach(@Nullable Collection<T> collection,
                                   @NonNull ParamAction<T> action){
        if(collection != null){
            for(T item : collection){
                action.call(item);
            }
        }
    }

    // 迭代器 - 跳出 break
    public static <T> void skipUntil(@Nullable Collection<T> collection,
                                     @NonNull ParamFunction<T,Boolean> predicate){
        if(collection != null){
            Iterator<T> it = collection.iterator();
            while (it.hasNext()){
                // Iteration stops at the first element for which the predicate returns true; that
                // element is still passed to the predicate, so the predicate itself does the
                // per-element work.
                if (predicate.call(it.next())){
                    break;
                }
            }
        }
    }

    // 迭代器，判断是否是指定类型
    public static <T,TS> void forEachInstance(@Nullable Collection<T> collection,
                                              Class<TS> clazz,
                                              @NonNull ParamAction<TS> action){
        if(collection != null){
            for(T node : collection){
                if(node == null){
                    continue;
                }
                // Nulls are skipped above because getClass would throw on them; subclasses of
                // clazz also pass this check.
                if(clazz.isAssignableFrom(node.getClass())){
                    action.call(clazz.cast(node));
                }
            }
        }
    }


    public static <T> void forEachIndexed(@Nullable Collection<T> collection,
                                           @NonNull BiAction<Integer,T> action){
        if(collection != null){
            int index = 0;
            for (T node : collection){
                action.accept(index,node);
                index++;
            }
        }
    }

    public static <T,TS> void forEachIndexedInstance(@Nullable Collection<T> collection, Class<TS> clazz,
                                                     @NonNull BiAction<Integer,TS> action)  {
        if(collection != null){
            int index = 0;
            for(T node : collection){
                // index counts every element, including nulls and other types, so an element at
                // position 2 is reported as 2 even when earlier elements were skipped.
                if(node != null && clazz.isAssignableFrom(node.getClass())){
                    action.accept(index,clazz.cast(node));
                }
                index++;
            }
        }
    }



}
