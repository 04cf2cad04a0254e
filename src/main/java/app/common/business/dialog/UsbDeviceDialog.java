package app.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util.call.ParamAction;

/**
 * Lists the mounted USB storages; choosing one closes the dialog and hands its path to the action.
 */
public class UsbDeviceDialog extends Dialog {

    private final List<String> paths;
    private final ParamAction<String> onChosen;

    public UsbDeviceDialog(Context context, Collection<String> paths, ParamAction<String> onChosen) {
        super(context);
        this.paths = new ArrayList<>(paths);
        this.onChosen = onChosen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onChosen != null) {
                onChosen.call(paths.get(position));
            }
        });
        setContentView(list);
    }
}
