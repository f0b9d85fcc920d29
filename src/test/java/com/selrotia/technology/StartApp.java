/*
 * Starts the app the way a user does. launch() sets the first-run flag, opens the splash and runs
 * its delay. On a first run it walks the guide to its button, and in either case it returns the
 * MainActivity the splash starts. marketGrid() waits until the car market's grid holds the
 * server's cars, and SellCarTest also uses launch(). The first-run test also draws the screen into
 * target/screen.png at the fixed 360 by 640 dp xhdpi configuration, with native graphics.
 */
package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selrotia.technology.activity.base.LunchActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.CarMarketFragment;
import com.selrotia.technology.fragment.MainActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: splash, the guide on a first run, then MainActivity with the car market showing the
 * server's cars. Run alone (README), it also writes target/screen.png and prints what is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Lets the splash pass and returns the Activity that LunchActivity starts. */
    static MainActivity launch(boolean firstRun) {
        // The flag is written before the splash opens, because the splash reads it to choose
        // between the guide and going straight on.
        LBApp.getSharedPreferences().edit().putBoolean("ISFIRST", firstRun).commit();
        LunchActivity lunch = Ui.open(LunchActivity.class);
        // Three seconds of looper clock let the splash's delayed step run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        if (firstRun) {
            // On a first run the guide pager is shown and nothing has been started yet, so
            // MainActivity waits for the guide's button.
            assertEquals(View.VISIBLE, lunch.findViewById(R.id.viewpager).getVisibility());
            assertEquals(null, shadowOf(lunch).getNextStartedActivity());
            ViewPager guide = (ViewPager) lunch.findViewById(R.id.viewpager);
            // The guide's button is found after moving to page 2; idling first lets the pager
            // settle on that page.
            guide.setCurrentItem(2);
            ShadowLooper.idleMainLooper();
            guide.findViewById(R.id.input_bt).performClick();
        }
        // Both paths end by finishing the splash; follow then picks up the MainActivity it
        // started.
        assertTrue(lunch.isFinishing());
        return Ui.follow(lunch, MainActivity.class);
    }

    /** The car market's grid once the server's cars are in it. */
    static GridView marketGrid(final MainActivity main) {
        final GridView grid = (GridView) main.findViewById(R.id.usedcar_listview);
        // An adapter alone is not enough; it must also hold at least one car from the server.
        Replies.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    @Test
    public void firstRunShowsTheGuideThenTheMarket() throws Exception {
        MainActivity main = launch(true);
        GridView grid = marketGrid(main);
        // The fragment in main_fragment is the tab that is showing, and after launch that must be
        // the car market.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertTrue(tab instanceof CarMarketFragment);
        screenshot(main);
        System.out.println("Showing: " + main.getClass().getSimpleName() + ", tab "
                + tab.getClass().getSimpleName() + ", " + grid.getAdapter().getCount() + " cars, first: "
                + ((TextView) grid.getChildAt(0).findViewById(R.id.text_carName)).getText());
    }

    @Test
    public void laterRunGoesStraightToTheMarketWithTheServersCars() {
        MainActivity main = launch(false);
        GridView grid = marketGrid(main);
        String title = Ui.text(grid.getChildAt(0), R.id.text_carName);
        // The first car's title must hold four digits followed by the model-year mark.
        assertTrue(title, title.matches(".*\\d{4}款.*"));
    }

    private static void screenshot(Activity activity) throws Exception {
        // One second of looper clock runs pending layout and posted work, so the decor view has a
        // size before it is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view in pixels; 360 dp at xhdpi is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
