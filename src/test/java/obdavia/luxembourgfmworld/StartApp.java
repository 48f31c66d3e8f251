package obdavia.luxembourgfmworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stationserver.StationServer;

/**
 * The app's start, outside the normal test run: the station stand-in of stubs/, reached through the
 * JVM's proxy settings, the launcher activity in Robolectric on a phone with mounted external
 * storage, then a PNG of the main screen it hands over to. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StationServer server = AppTestBase.startStandIn(60_000);
        MainActivity main = StartTest.startFromSplash();
        View decor = main.getWindow().getDecorView();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // A decor view that a real window never laid out has zero size and draws nothing, so it is
        // measured and laid out at the display size first.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + png);
        server.stop();
    }
}
