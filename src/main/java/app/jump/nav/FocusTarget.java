package app.jump.nav;

/**
 * 可聚焦目标。
 */
public interface FocusTarget {

    /**
     * 开启 / 关闭焦点态。
     *
     * @param isFocusEnable true=开启；false=关闭
     */
    void setFocusEnabled(boolean isFocusEnable);

    /**
     * 主动请求焦点。
     *
     * @return 是否获得焦点
     */
    boolean requestFocus();
}
