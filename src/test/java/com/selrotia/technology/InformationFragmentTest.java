/*
 * Checks the news tab of MainActivity: its three tabs with their pages and underline, the article
 * list, and the article screen, using data from the test server through Replies. newsTab launches
 * the app, taps the fourth tab and waits for the industry list to fill, so every test starts on a
 * loaded list. lineEnd reads where the blue line's animation finishes rather than where the view
 * sits.
 */
package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.activity.news.InfoWebActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.MainActivity;
import com.selrotia.technology.widget.DetailViewPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The news tab: its three tabs with the moving line, and opening an article. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    /**
     * The article screen must load this prefix followed by the article's links value.
     */
    private static final String HOST = "http://news.carsite.example:8080/";

    private static MainActivity newsTab() {
        MainActivity main = StartApp.launch(false);
        main.findViewById(R.id.tab_bt_4).performClick();
        Replies.await(() -> ((ListView) main.findViewById(R.id.hangye_zixun_listview)).getCount() > 0);
        return main;
    }

    /** The server's first article, as the news list gives it. */
    private static JSONObject firstArticle() throws Exception {
        return Replies.get("publicity/findList2?pageIndex=0&pageSize=10").getJSONArray("data").getJSONObject(0);
    }

    /** Where the blue line ends up after its animation. */
    private static float lineEnd(MainActivity main) {
        // The tab click leaves an animation on the line view. lineEnd initialises it with unit
        // sizes, starts it at time zero, samples it at 1000 ms and returns the X translation of
        // its matrix, which assumes the animation is over by then.
        Animation move = main.findViewById(R.id.news_title_blue_line).getAnimation();
        move.initialize(1, 1, 1, 1);
        move.setStartTime(0);
        Transformation end = new Transformation();
        move.getTransformation(1000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void tabsSwitchPagesAndMoveTheBlueLine() {
        MainActivity main = newsTab();
        DetailViewPage pages = (DetailViewPage) main.findViewById(R.id.news_content_layout);
        // A third of the second entry of getDisplayHightAndWightPx is the step per tab, and tab
        // i's line must end at i steps. With an entry of 1080, tab 2's line ends at 720, checked
        // within 1 px.
        int third = LBApp.getInstance().getDisplayHightAndWightPx()[1] / 3;
        int[] tabs = { R.id.hangye_zixun, R.id.gouche_gonglue, R.id.car_paty };
        // The order 1, 2, 0 ends with a move back to the first tab.
        for (int i : new int[] { 1, 2, 0 }) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pages.getCurrentItem());
            assertEquals(i * third, lineEnd(main), 1);
            // Only the selected tab's title uses the blue colour; the other two use the black text
            // colour.
            for (int t = 0; t < 3; t++) {
                assertEquals(main.getResources().getColor(t == i ? R.color.zixun_title_blue : R.color.black_text),
                        ((TextView) main.findViewById(tabs[t])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void tappingAnArticleCountsItsClickAndOpensIt() throws Exception {
        MainActivity main = newsTab();
        JSONObject article = firstArticle();
        // The click count is read from the server before the tap; the wait below ends only when
        // the server reports exactly one more.
        int clicks = article.getInt("clickRate");
        Ui.tapRow((ListView) main.findViewById(R.id.hangye_zixun_listview), 0);
        Replies.await(() -> {
            try {
                return firstArticle().getInt("clickRate") == clicks + 1;
            } catch (Exception e) {
                // The condition cannot throw checked exceptions, so a failed fetch becomes an
                // assertion failure.
                throw new AssertionError(e);
            }
        });

        InfoWebActivity web = Ui.follow(main, InfoWebActivity.class);
        assertEquals(article.getString("title"), Ui.text(web, R.id.usedcar_title_search));
        assertEquals(HOST + article.getString("links"),
                shadowOf((WebView) web.findViewById(R.id.info_webview)).getLastLoadedUrl());
        // The title bar's back control must close the article screen.
        Ui.click(web, R.id.usedcar_title_adress);
        assertTrue(web.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedArticleRowShowsItsOwnPicture() {
        ListView news = (ListView) newsTab().findViewById(R.id.hangye_zixun_listview);
        // The two values reusedImage returns for a reused row must agree. Native graphics mode
        // gives real bitmaps, so the pictures can be told apart.
        int[] shown = Ui.reusedImage(news, 0, 1, R.id.info_img);
        assertEquals(shown[1], shown[0]);
    }
}
