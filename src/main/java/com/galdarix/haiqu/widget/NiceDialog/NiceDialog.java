/*
 * Supplies the layout id and binding step that BaseNiceDialog asks its subclasses for, both taken
 * from fields set by chained setters before show.
 */
package com.galdarix.haiqu.widget.NiceDialog;

/**
 * A BaseNiceDialog built from a layout id and a ViewConvertListener:
 * NiceDialog.init().setLayoutId(id).setConvertListener(listener).show(fragmentManager).
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // The id is 0 when setLayoutId was not called, or when the system recreated the dialog,
        // since these fields are not saved in its state; BaseNiceDialog then dismisses it.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Without a listener, the inflated layout is shown unbound.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
