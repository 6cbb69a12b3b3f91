/*
 * Robolectric run that starts whatever activity the manifest marks as launcher, renders it to a
 * PNG and prints the text of every TextView on screen, with no assertions. The launcher class name
 * comes from the package manager's launch intent and is loaded by reflection. Native graphics mode
 * makes the bitmap hold real drawn pixels.
 */
package com.dravevel.android.education.xizang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动示例, 不做断言: 按清单启动应用, 截屏并打印屏幕上的文字
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity; setup
        // takes the activity through create, start, resume and visible, so the decor view has a
        // laid-out size.
        View screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent)
                .setup().get().getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException when either size is 0, so this step needs
        // the layout that setup produced.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        //动画结束后的第一帧里各入口仍透明, 与真机一样画到下一帧
        screen.draw(new Canvas(bitmap));
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen);
    }

    /**
     * Walks the tree depth-first, printing a view's own text before its children's, so lines
     * follow view-tree order; TextView subclasses such as buttons print too.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
