/*
 * Contract between the USB picture screen and its presenter: the presenter scans a set of root
 * directories and pushes picture items back to the viewer in batches.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import java.util.List;
import java.util.Set;

/**
 * @Description 本地照片选择
 */
public interface UsbPicContract {

  interface ISelectPicViewer extends LoadViewer {

    void onRequestPicData(List<SelectPicItemVM> data);

  }

  interface IPicPresenter {

    void loadPics(Set<String> parentDir);

  }

}
