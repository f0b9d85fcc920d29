/*
 * Runs the account flows against the test server through the real screens: logging in as a person
 * or a dealer, logging in on behalf of a calling screen, registering with a texted code, applying
 * as a dealer and resetting a forgotten password. setUp grants the phone-state permission before
 * every test. The tests check toasts, IDs kept in shared preferences, and which screens are
 * started or finished. loginFromMarket and login are shared by several tests.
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
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.selrotia.technology.activity.user.ForgetPasswordActivity;
import com.selrotia.technology.activity.user.MyServiceActivity;
import com.selrotia.technology.activity.user.ObtainCodeActivity;
import com.selrotia.technology.activity.user.ShangJiaRegisterActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.activity.user.UserRegisterActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.fragment.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Log in, register, apply as a dealer and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Before
    public void setUp() {
        shadowOf(LBApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Reaches the login screen through the user icon while nobody is logged in, after marketGrid
     * has run on the fresh main screen.
     */
    private static UserLoginActivity loginFromMarket() {
        MainActivity main = StartApp.launch(false);
        StartApp.marketGrid(main);
        click(main, R.id.img_user);
        return follow(main, UserLoginActivity.class);
    }

    /**
     * Fills both boxes and taps login. Callers then wait for the toast, because the answer comes
     * from the server.
     */
    private static void login(UserLoginActivity login, String name, String password) {
        type(login, R.id.user_name_content, name);
        type(login, R.id.user_pws_content, password);
        click(login, R.id.user_login_bt);
    }

    @Test
    public void marketIconLogsInAPersonAndOpensTheCentre() {
        UserLoginActivity login = loginFromMarket();
        // A wrong password must leave the screen open with an error toast; the right one then logs
        // in alice, whose ID is u1.
        login(login, "alice", "wrong");
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        login(login, "alice", "alice123");
        awaitToast("登陆成功");
        assertEquals("u1", LBApp.getSharedPreferences().getString("USER_ID", ""));
        assertTrue(login.isFinishing());
        UserCenterActivity centre = follow(login, UserCenterActivity.class);
        assertEquals("alice", text(centre, R.id.user_info_adress));
        assertEquals("我的预约", text(centre, R.id.user_info_yuyue_text));
    }

    @Test
    public void dealerLoginOpensTheDealersCentreAlsoFromTheMarketIconLater() {
        UserLoginActivity login = loginFromMarket();
        click(login, R.id.person_shangjia_bt);
        // Tapping the dealer button must switch it to its selected art, and the login that follows
        // is stored under SHANGJIA_ID instead of USER_ID.
        assertEquals(R.drawable.shangjia_bt, art(login.findViewById(R.id.person_shangjia_bt)));
        login(login, "pudong", "shop123");
        awaitToast("登陆成功");
        assertEquals("m1", LBApp.getSharedPreferences().getString("SHANGJIA_ID", ""));
        UserCenterActivity centre = follow(login, UserCenterActivity.class);
        assertEquals("pudong", text(centre, R.id.user_info_adress));
        assertEquals("服务记录", text(centre, R.id.user_info_yuyue_text));

        // Clearing the in-memory dealer bean leaves only what was saved. A new main screen must
        // still open the dealer centre, whose bookings row starts MyServiceActivity.
        LBDataManage.getInstance().setMshangjiabean(null);
        MainActivity main = StartApp.launch(false);
        click(main, R.id.img_user);
        centre = follow(main, UserCenterActivity.class);
        assertEquals("服务记录", text(centre, R.id.user_info_yuyue_text));
        assertEquals(MyServiceActivity.class.getName(), target(tap(centre, R.id.user_info_yuyue_car)));
    }

    @Test
    public void loginAskedForByAScreenClosesBackToIt() {
        // With ISFINISH true, a successful login must finish the screen without starting any other
        // screen.
        Intent intent = new Intent(LBApp.getInstance(), UserLoginActivity.class).putExtra("ISFINISH", true);
        UserLoginActivity login = open(UserLoginActivity.class, intent);
        login(login, "bob", "bob123");
        awaitToast("登陆成功");
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("u3", LBApp.getSharedPreferences().getString("USER_ID", ""));
    }

    @Test
    public void registerWithTheTextedCodeLogsTheNewUserIn() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.login_register_new_user);
        // Idling a second lets any delayed step of the register tap run before the person/dealer
        // choice layout is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_person_shangjia_in_layout).getVisibility());
        click(login, R.id.person_register_bt);
        ObtainCodeActivity code = follow(login, ObtainCodeActivity.class);

        // Empty input is refused step by step: asking for a code with no phone gives a dialog,
        // confirming with no phone gives a toast, and confirming with a phone but no code gives
        // another toast.
        click(code, R.id.user_register_code_bt);
        assertEquals("请输入手机号码",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(code, R.id.usedcar_title_user);
        assertEquals("手机号不能为空", toast());
        String phone = Replies.phone();
        type(code, R.id.obtain_code_phone_content, phone);
        click(code, R.id.usedcar_title_user);
        assertEquals("请输入验证码", toast());

        // Clearing the code lets the wait below tell when the server's new code has arrived.
        LBDataManage.getInstance().setCode(null);
        click(code, R.id.user_register_code_bt);
        // One second after the request the button counts down at 59 and is disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59", text(code, R.id.user_register_code_bt));
        assertFalse(code.findViewById(R.id.user_register_code_bt).isClickable());
        Replies.await(() -> LBDataManage.getInstance().getCode() != null);
        // The real code with a letter in front must not open the next screen.
        type(code, R.id.user_register_code_content, "x" + LBDataManage.getInstance().getCode());
        click(code, R.id.usedcar_title_user);
        assertNull(shadowOf(code).getNextStartedActivity());
        // Sixty more seconds bring the button back to its label and make it clickable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(code, R.id.user_register_code_bt));
        assertTrue(code.findViewById(R.id.user_register_code_bt).isClickable());

        // Even the right code needs the agreement ticked before the register screen opens.
        type(code, R.id.user_register_code_content, LBDataManage.getInstance().getCode());
        click(code, R.id.usedcar_title_user);
        assertEquals("请阅读并同意《用户协议》", toast());
        assertNull(shadowOf(code).getNextStartedActivity());
        click(code, R.id.obtain_code_agreement_select);
        click(code, R.id.usedcar_title_user);
        UserRegisterActivity register = follow(code, UserRegisterActivity.class);
        // Each missing or mismatched field gives its own toast, in the order name, password,
        // confirmation, mismatch.
        click(register, R.id.usedcar_title_user);
        assertEquals("用户名不能为空", toast());
        type(register, R.id.user_register_name_content, "n" + phone);
        click(register, R.id.usedcar_title_user);
        assertEquals("密码不能为空", toast());
        type(register, R.id.user_register_pws_content, "secret1");
        click(register, R.id.usedcar_title_user);
        assertEquals("确认密码不能为空", toast());
        type(register, R.id.user_register_confirm_pws_content, "secret2");
        click(register, R.id.usedcar_title_user);
        assertEquals("确认密码不正确", toast());
        type(register, R.id.user_register_confirm_pws_content, "secret1");
        click(register, R.id.usedcar_title_user);
        // Success logs the new user in with the typed name and phone and finishes the register,
        // code and login screens, leaving the app's activity list empty.
        awaitToast("注册成功");
        assertEquals("n" + phone, LBApp.getInstance().getUserName());
        assertEquals(phone, LBApp.getInstance().getUserTel());
        assertTrue(register.isFinishing() && code.isFinishing() && login.isFinishing());
        assertTrue(LBApp.getInstance().getActivityList().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        // Sets the static phone and code on ObtainCodeActivity and opens the register screen
        // directly. The server must refuse this code, and the screen must stay open.
        ObtainCodeActivity.userphone = Replies.phone();
        ObtainCodeActivity.code = "0000x";
        UserRegisterActivity register = open(UserRegisterActivity.class);
        type(register, R.id.user_register_name_content, "n" + ObtainCodeActivity.userphone);
        type(register, R.id.user_register_pws_content, "secret1");
        type(register, R.id.user_register_confirm_pws_content, "secret1");
        click(register, R.id.usedcar_title_user);
        awaitToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void dealerApplicationIsSentAndWaitsForReview() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.login_register_new_user);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(login, R.id.shangjia_register_bt);
        ShangJiaRegisterActivity apply = follow(login, ShangJiaRegisterActivity.class);
        String phone = Replies.phone();
        type(apply, R.id.shangjia_register_name_content, "新店" + phone);
        type(apply, R.id.shangjia_register_phone_content, phone);
        click(apply, R.id.usedcar_title_user);
        awaitToast("注册成功,请等待审核");
        assertTrue(apply.isFinishing() && login.isFinishing());

        // A second application with the same phone must be refused, and the screen must stay open.
        apply = open(ShangJiaRegisterActivity.class);
        type(apply, R.id.shangjia_register_name_content, "再来" + phone);
        type(apply, R.id.shangjia_register_phone_content, phone);
        click(apply, R.id.usedcar_title_user);
        awaitToast("该电话已提交过申请");
        assertFalse(apply.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetForTheTypedPhoneThenLogsIn() throws Exception {
        // A new server user supplies the phone whose password is reset.
        JSONObject user = Replies.newUser();
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.login_register_forget_pws);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        // Asking for a code with no phone, or confirming with a phone but no code, each fails with
        // a toast.
        click(forget, R.id.forget_password_code_bt);
        assertEquals("手机号不能为空", toast());
        type(forget, R.id.forget_password_phone, user.getString("tel"));
        click(forget, R.id.usedcar_title_user);
        assertEquals("修改密码失败", toast());

        LBDataManage.getInstance().setCode(null);
        click(forget, R.id.forget_password_code_bt);
        Replies.await(() -> LBDataManage.getInstance().getCode() != null);
        // The code with a 9 in front must be refused by the server; the exact code then changes
        // the password and closes the screen.
        type(forget, R.id.forget_password_code, "9" + LBDataManage.getInstance().getCode());
        type(forget, R.id.forget_password_new_password, "new456");
        click(forget, R.id.usedcar_title_user);
        awaitToast("验证码错误");
        type(forget, R.id.forget_password_code, LBDataManage.getInstance().getCode());
        click(forget, R.id.usedcar_title_user);
        awaitToast("修改密码成功");
        assertTrue(forget.isFinishing());

        // The login screen from the start is still open. Logging in there shows the old password
        // no longer works and the new one does.
        login(login, user.getString("userName"), "pw123");
        awaitToast("用户名或密码错误");
        login(login, user.getString("userName"), "new456");
        awaitToast("登陆成功");
        assertEquals(user.getString("userId"), LBApp.getSharedPreferences().getString("USER_ID", ""));
    }
}
