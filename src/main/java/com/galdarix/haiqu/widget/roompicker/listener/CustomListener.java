package com.galdarix.haiqu.widget.roompicker.listener;

import android.view.View;

/**
 * Binds a picker's own top layout (given by setLayoutRes) after it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
