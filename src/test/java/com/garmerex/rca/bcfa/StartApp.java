package com.garmerex.rca.bcfa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garmerex.rca.bcfa.activity.BootActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric from MainApplication and the launcher
 * BootActivity through to MainActivity, and writes a PNG of the screen (-Dscreen=path, default target/screen.png).
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		BootActivity boot = Robolectric.buildActivity(BootActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = shadowOf(boot).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View decor = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));

		File out = new File(System.getProperty("screen", "target/screen.png"));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screen of " + main.getClass().getSimpleName() + " written to " + out.getAbsolutePath());
	}
}
