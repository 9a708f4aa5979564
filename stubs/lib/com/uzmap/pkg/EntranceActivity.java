/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the engine's entry activity, an empty
 * Activity here (only named as a class by the floating button). */
package com.uzmap.pkg;

import android.app.Activity;

public class EntranceActivity extends Activity {
}
