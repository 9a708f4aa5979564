/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the base of the engine's floating
 * views, a plain ImageView. */
package com.uzmap.pkg.uzcore.external.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseFloatView extends ImageView {

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
