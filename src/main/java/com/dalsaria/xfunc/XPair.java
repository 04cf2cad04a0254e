package com.dalsaria.xfunc;

/**
 * 二元组
 *
 * @param <K> 第一个值的类型
 * @param <V> 第二个值的类型
 */
public class XPair<K, V> {
    public K key;
    public V value;

    public XPair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "XPair{" + "key=" + key + ", value=" + value + '}';
    }
}
