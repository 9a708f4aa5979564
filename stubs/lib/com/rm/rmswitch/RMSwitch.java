/* Replacement for the RMSwitch library (not served here): an on/off switch (the framework Switch) that tells its
 * observers each change of its state, whether tapped or set with setChecked. */
package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

public class RMSwitch extends Switch {

    public interface RMSwitchObserver {
        void onCheckStateChange(boolean isChecked);
    }

    private final List<RMSwitchObserver> observers = new ArrayList<>();

    public RMSwitch(Context context) {
        this(context, null);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (RMSwitchObserver observer : new ArrayList<>(observers)) {
                    observer.onCheckStateChange(isChecked);
                }
            }
        });
    }

    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }
}
