package com.dalsaria.dbmusic.model.play.view

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 提示类型：1 上一首，2 返回，3 下一首，5 暂停，6 退出 MV 播放
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FILE, AnnotationTarget.VALUE_PARAMETER)
annotation class MusicToastType
