/*
 * Integer status constants for KTV initialization, declared on an annotation type.
 */
package com.zenderex.dbmusic.ultimatetv.ktv;

/**
 * 初始化状态码
 */
public @interface KtvInitType {
    int INIT_ERROR = -1;
    int INIT_DEFAULT = -2;
    int INIT_SUCCESS_RECORD = 0;
    int INIT_SUCCESS_NO_RECORD = 1;

}
