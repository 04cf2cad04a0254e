/*
 * Contract for the menu play view. IView adds nothing to Viewer, and VmProvider supplies menu view
 * models: it builds a MenBarVm from isInternet, currentType and an id list, and returns ContentVm
 * entries by selection, flag, mode, state, type, index, default or next.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

import java.util.List;

public interface MenuPlayViewContract  {
    interface IView extends Viewer{}

    interface VmProvider {
        ContentVm getFavoriteVm();

        MenBarVm getMenBarVm();

        MenBarVm createMenBarVm(boolean isInternet, int currentType, List<Integer> ids);


        ContentVm getSelectedVm();

        ContentVm getVmByFlag(boolean isMenuHoverFirstDefaultVm);

        ContentVm getVmForMode(boolean b);

        ContentVm getVmByType(int selectedType);

        ContentVm getNextVm();

        ContentVm getVmForState(boolean b);

        ContentVm getDefaultVm();

        ContentVm getVmByIndex(int index);



    }
}
