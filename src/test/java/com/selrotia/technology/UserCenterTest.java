/*
 * Covers the user centre and the screens it leads to, putting login state straight into the app's
 * shared preferences instead of typing on the login screen. One test stores a real login reply and
 * checks the centre's texts, icons and avatar size, and the Intent each row starts. A second goes
 * from the market through settings to cache clearing and logout, then checks that every stored
 * user and merchant key was emptied and that the user icon now leads to login. A third starts the
 * remaining screens directly and checks only that they open and what their rows start.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.art;
import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.open;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.selrotia.technology.activity.user.BrowseRecordActivity;
import com.selrotia.technology.activity.user.CarCollectActivity;
import com.selrotia.technology.activity.user.CommerciaActivity;
import com.selrotia.technology.activity.user.EditActivity;
import com.selrotia.technology.activity.user.MyAppointmentActivity;
import com.selrotia.technology.activity.user.MyYeWuActivity;
import com.selrotia.technology.activity.user.SettingActivity;
import com.selrotia.technology.activity.user.UploadImgActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre from the market's user icon, its settings and logout, and the unreached screens. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void centreShowsTheUserWithAvatarAndOpensEachRow() throws Exception {
        // The reply from the server's login endpoint is stored as USER_INFO, so the centre parses
        // the same JSON a real login would have saved.
        String reply = Replies.get("user/login?userName=alice&passWord=alice123").toString();
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u1").putString("USER_NAME", "alice")
                .putString("USER_INFO", reply).commit();
        MainActivity main = StartApp.launch(false);
        click(main, R.id.img_user);
        // Because USER_ID is set, the market's user icon starts the centre and not the login
        // screen.
        final UserCenterActivity centre = follow(main, UserCenterActivity.class);
        assertEquals("alice", text(centre, R.id.user_info_adress));
        assertEquals(R.drawable.ge, art(centre.findViewById(R.id.user_info_shang_img)));
        assertEquals(R.drawable.yuyue_img, art(centre.findViewById(R.id.user_info_yuyue_img)));
        // The avatar's width must equal element 1 of the array that getDisplayHightAndWightPx
        // returns.
        assertEquals(LBApp.getInstance().getDisplayHightAndWightPx()[1],
                centre.findViewById(R.id.user_info_img).getLayoutParams().width);
        // The background becomes a BitmapDrawable only after the avatar picture has loaded, which
        // happens asynchronously.
        Replies.await(() -> centre.findViewById(R.id.user_info_img).getBackground() instanceof BitmapDrawable);

        // tap consumes the Intent it returns, so each of these checks sees only the Intent that
        // its own tap started.
        assertEquals(MyAppointmentActivity.class.getName(), target(tap(centre, R.id.user_info_yuyue_car)));
        assertEquals(CarCollectActivity.class.getName(), target(tap(centre, R.id.user_info_collect_layout)));
        assertEquals(SettingActivity.class.getName(), target(tap(centre, R.id.user_info_set_car)));
        assertEquals(EditActivity.class.getName(), target(tap(centre, R.id.user_info_title_text)));
        // Browse starts no screen and only shows a toast.
        click(centre, R.id.user_info_browse_layout);
        assertEquals("coming soon", toast());
        click(centre, R.id.user_info_back);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndLogOut() throws Exception {
        // The permission is granted before the app starts.
        shadowOf(LBApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Replies.loggedIn();
        // A merchant id is stored so the logout check below has a merchant key that actually has a
        // value to clear.
        LBApp.getSharedPreferences().edit().putString("SHANGJIA_ID", "m1").commit();
        MainActivity main = StartApp.launch(false);
        StartApp.marketGrid(main);
        String cars = "http://www.carmarket.example:8080/birdie/car/findList";
        // Loading the market grid caches its reply under this URL, and checking it now means the
        // null check after clearing proves that the clearing removed it.
        assertNotNull(new CacheJsonDao(LBApp.getInstance()).getCacheData(cars));
        click(main, R.id.img_user);
        UserCenterActivity centre = follow(main, UserCenterActivity.class);
        click(centre, R.id.user_info_set_car);
        SettingActivity settings = follow(centre, SettingActivity.class);
        assertEquals("V1.0", text(settings, R.id.user_info_set_verson_content));
        assertEquals(View.GONE, settings.findViewById(R.id.usedcar_title_user).getVisibility());
        // Each click flips the push button's background between click_bt_no and click_bt, so two
        // clicks bring it back.
        click(settings, R.id.push_click_bt);
        assertEquals(R.drawable.click_bt_no, art(settings.findViewById(R.id.push_click_bt)));
        click(settings, R.id.push_click_bt);
        assertEquals(R.drawable.click_bt, art(settings.findViewById(R.id.push_click_bt)));

        click(settings, R.id.user_info_set_clean_layout);
        assertEquals("缓存清理成功", toast());
        assertNull(new CacheJsonDao(LBApp.getInstance()).getCacheData(cars));

        click(settings, R.id.exit_user_bt);
        // Logout reports its result asynchronously, so the test waits for the toast rather than
        // reading it at once.
        awaitToast("退出成功");
        for (String key : new String[] { "USER_ID", "USER_NAME", "USER_TYPE", "USER_TEL", "USER_INFO",
                "SHANGJIA_ID", "SHANGJIA_NAME", "SHANGJIA_INFO" }) {
            // The default "x" differs from "", so a key that was removed returns "x" and fails,
            // which means each key must still be present and hold the empty string.
            assertEquals(key, "", LBApp.getSharedPreferences().getString(key, "x"));
        }
        // Logout finishes both the settings screen and the centre that lies under it.
        assertTrue(settings.isFinishing() && centre.isFinishing());
        click(main, R.id.img_user);
        // With the user data cleared, the same icon now opens the login screen, and that screen
        // stays open.
        assertFalse(follow(main, UserLoginActivity.class).isFinishing());
    }

    @Test
    public void unreachedScreensOpenWhenStartedDirectly() throws Exception {
        Replies.loggedIn();
        // CommerciaActivity is started here directly, and its two rows start the settings and
        // business screens.
        CommerciaActivity shop = open(CommerciaActivity.class);
        assertEquals(SettingActivity.class.getName(), target(tap(shop, R.id.sh_info_set_car)));
        assertEquals(MyYeWuActivity.class.getName(), target(tap(shop, R.id.sh_info_zixun_car)));
        // These screens are only checked to open and not finish at once.
        assertFalse(open(MyYeWuActivity.class).isFinishing());
        assertFalse(open(UploadImgActivity.class).isFinishing());
        BrowseRecordActivity browse = open(BrowseRecordActivity.class);
        // The browse image must have the same width as the avatar in the centre test.
        assertEquals(LBApp.getInstance().getDisplayHightAndWightPx()[1],
                browse.findViewById(R.id.iv).getLayoutParams().width);
    }
}
