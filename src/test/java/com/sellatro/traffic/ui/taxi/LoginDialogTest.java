/*
 * Tests the login dialog opened from MeActivity's title while logged out: phone and code checks,
 * the verification-code countdown and a login that refreshes MainActivity. RxJava's computation
 * scheduler is swapped for a TestScheduler so the 60 s countdown is stepped second by second, and
 * the IO scheduler for an immediate one so the code request completes inside the click. tearDown
 * resets these hooks so later tests run on the normal schedulers. The code that is sent is
 * captured from System.out and typed back in.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.ui.main.MainActivity;
import com.sellatro.traffic.ui.main.MeActivity;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginDialogTest extends AppTest {


    // unregisters the screens from the shared EventBus
    @After
    public void tearDown() {
        // Restores the default schedulers that smsCodeLogsInAndRefreshesHome replaced through
        // RxJavaHooks.
        RxJavaHooks.reset();
    }

    // the profile screen shows the dialog when its title is tapped while logged out
    private MaterialDialog openFromMe() {
        // MeActivity is opened while logged out; tapping its title shows the login dialog, which
        // is then the latest dialog.
        click(open(MeActivity.class, null), R.id.me_title);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String phone, String code) {
        ((TextView) dialog.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) dialog.findViewById(R.id.login_code)).setText(code);
    }

    private static void login(MaterialDialog dialog) {
        // Pressing positive submits; idling the main looper lets the toast and the dismissal run
        // before any assertion.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void smsCodeLogsInAndRefreshesHome() {
        // MainActivity is opened first so the test can check its header after login.
        MainActivity main = open(MainActivity.class, null);
        MaterialDialog dialog = openFromMe();
        assertEquals("登录", dialog.getTitleView().getText().toString());
        // the countdown runs on a test clock; the request runs at once
        TestScheduler clock = new TestScheduler();
        // The hooks are installed after the dialog opens and before the code is requested, so the
        // countdown and the request use them.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        enter(dialog, "13900000004", "");
        // the stand-in prints the code it "sends"; the user reads it there
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // System.out is redirected, with autoflush, only for the click and restored in finally
        // even if the click throws.
        System.setOut(new PrintStream(sms, true));
        TextView getCode = (TextView) dialog.findViewById(R.id.login_get_code);
        try {
            getCode.performClick();
        } finally {
            System.setOut(out);
        }
        // The countdown shows 60秒 right after the click, before any test-clock time passes.
        assertEquals("60秒", getCode.getText().toString());
        shadowOf(getMainLooper()).idle();
        // The code is found as the phone number followed by digits; group 1 is typed in later.
        Matcher code = Pattern.compile("13900000004：您的验证码是(\\d+)").matcher(sms.toString(StandardCharsets.UTF_8));
        assertTrue(code.find());
        // Each advanced second needs a main-looper idle for the label to change: 60 becomes 59
        // after one, and after 59 more, 60 in all, the button reads 重新验证 and is clickable again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals("59秒", getCode.getText().toString());
        for (int i = 0; i < 59; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("重新验证", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // A wrong code is rejected with a toast and leaves the user logged out before the right
        // code is tried.
        enter(dialog, "13900000004", "000000");
        login(dialog);
        assertEquals("验证码不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtil.getIsLogin(mApp));
        enter(dialog, "13900000004", code.group(1));
        login(dialog);
        // Success closes the dialog, stores the login and the account, and MainActivity shows the
        // account with the default name text.
        assertFalse(dialog.isShowing());
        assertTrue(UserInfoUtil.getIsLogin(mApp));
        assertEquals("13900000004", UserInfoUtil.getAccount(mApp));
        assertEquals("未完善个人信息", ((TextView) main.findViewById(R.id.main_name)).getText().toString());
        assertEquals("13900000004", ((TextView) main.findViewById(R.id.main_phone)).getText().toString());
    }

    @Test
    public void phoneAndCodeChecks() {
        MaterialDialog dialog = openFromMe();
        TextView getCode = (TextView) dialog.findViewById(R.id.login_get_code);
        // An empty phone is rejected first; a ten-digit number is rejected as malformed and the
        // label stays 获取验证码, so no countdown started.
        click(getCode);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        enter(dialog, "1390000000", "");
        click(getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", getCode.getText().toString());
        // Login checks run in order: phone present, code present, then that a code was requested;
        // the dialog stays open through every failure.
        enter(dialog, "", "123456");
        login(dialog);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        enter(dialog, "13900000005", "");
        login(dialog);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        enter(dialog, "13900000005", "123456");
        login(dialog);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(UserInfoUtil.getIsLogin(mApp));
    }
}
