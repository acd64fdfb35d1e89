package com.valsavia.musician;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.valsavia.musician.ui.activity.Splash1Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs the app from its launcher against the API server's stand-in, does the
 * steps of -Dsteps ("tap ID; type ID TEXT; wait SECONDS; back", $sms = the last SMS code the server
 * sent), then prints the texts on the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    private Activity top;

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        top = start(Splash1Activity.class, launcher);
        advance(1500);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            if (w[0].equals("tap")) view(w[1]).performClick();
            else if (w[0].equals("type")) ((TextView) view(w[1])).setText(w[2].replace("$sms", String.valueOf(server.lastSmsCode())));
            else if (w[0].equals("wait")) advance(Long.parseLong(w[1]) * 1000);
            else if (w[0].equals("back")) top.onBackPressed();
            advance(500);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " + dialog" : "") + " ==");
        System.out.println(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** Lets time pass and follows each screen the app opens. */
    private void advance(long millis) {
        settle(millis);
        while (Shadows.shadowOf(top).peekNextStartedActivity() != null) {
            top = follow(top);
            settle();
        }
    }

    private View view(String idName) {
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return v != null ? v : top.findViewById(id);
    }
}
