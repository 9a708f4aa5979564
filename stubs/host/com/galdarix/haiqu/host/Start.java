/* The start command (README): runs the app under Robolectric, its host here, with the stand-ins of stubs/host.
   It starts the server stand-in and the water meter, points the base-URL setting at it, launches MainActivity (on the tab or screen
   given by -Dstart.tab=N or -Dstart.screen=<activity class>), prints the visible texts of the screen and saves a
   PNG of it as target/start.png. Not a test: surefire runs it only when asked for by name (-Dtest=Start). */
package com.galdarix.haiqu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.net.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ServerStandIn server = new ServerStandIn();
        RetrofitManager.setBaseUrl(server.start());
        WaterMeterStandIn meter = new WaterMeterStandIn("HQ-0101", "C8:FD:19:00:01:01", new SdkFrameAnswerer())
                .install(RuntimeEnvironment.getApplication());
        try {
            String screen = System.getProperty("start.screen", "");
            Class<? extends Activity> type = screen.isEmpty() ? MainActivity.class
                    : Class.forName(screen).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("tab", Integer.getInteger("start.tab", 0));
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 20; i++) { // let the server's answers reach the screen
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("== " + type.getName() + " ==");
            printTexts(root);
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            meter.uninstall();
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
