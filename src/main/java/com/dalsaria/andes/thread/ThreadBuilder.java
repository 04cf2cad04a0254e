/*
 * Generic factory contract whose build() returns a T to the caller.
 */
package com.dalsaria.andes.thread;

/***
 * Description：线程生成器
 */
public interface ThreadBuilder<T> {
    T build();
}
