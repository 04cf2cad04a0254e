package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * 菜单栏内容项的基类，type 决定它在菜单列表中用哪种视图显示
 */
public class BaseContentVm {
    public int type;

    public BaseContentVm(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
