/*
 * Wires the exit dialog's three buttons whenever its view is converted. The yes and no handlers
 * get this object so they can reach the stored activity, while the dismiss handler also gets the
 * dialog so it can close it.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;

class ExitDialogConvertListener extends ViewConvertListener {
    final ActivityActivity activity;

    ExitDialogConvertListener(ActivityActivity activity) {
        this.activity=activity;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
            holder.getView(R.id.tv_yes).setOnClickListener(new YesClickListener(this));

            holder.getView(R.id.tv_no).setOnClickListener(new NoClickListener(this));

            holder.getView(R.id.tv_dismiss).setOnClickListener(new DismissClickListener(this, dialog));
    }
}
