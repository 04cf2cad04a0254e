// Stand-in for AbstractFileFilter of AndroidFilePicker (me.rosuh.filepicker.config), which is not
// served from Maven Central. doFilter returns the items the picker may offer.
package me.rosuh.filepicker.config;

import java.util.ArrayList;

import me.rosuh.filepicker.bean.FileItemBeanImpl;

public abstract class AbstractFileFilter {

    public abstract ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> listData);
}
