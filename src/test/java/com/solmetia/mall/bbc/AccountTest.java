/*
 * Robolectric checks of the login and register forms against a newly started shop server. Each
 * test launches the app and reaches the form through a tab. It then feeds inputs that fail one
 * check at a time and reads the toast each refusal shows. Each test ends with a submit that gets
 * past the local checks.
 */
package com.solmetia.mall.bbc;

import android.widget.TextView;

import com.solmetia.mall.bbc.checkout.CartFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.user.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmetia.mall.bbc.MemberTest.tap;
import static com.solmetia.mall.bbc.MemberTest.tapTab;
import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.type;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static org.junit.Assert.assertEquals;

/** The checks of the login and register screens, with their messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // A new server per test means nothing registered or changed by an earlier test is left
        // behind.
        AppHost.freshServer();
    }

    @Test
    public void loginChecksFieldsAndFromTheCartTabReturnsToTheCart() throws Exception {
        MainActivity main = AppHost.launch();
        // With no one logged in, tapping tab 2 brings up the login form instead of the cart.
        tapTab(main, 2);
        LoginFragment login = waitTop(main, LoginFragment.class);
        tap(login, R.id.btn_request_login);
        toast("用户名或密码不能为空！");
        // " ab " is four characters yet is refused as shorter than 3, so the check counts it
        // without its spaces. "123 " below is refused as shorter than 4 in the same way.
        type(login, R.id.et_login_account, " ab ");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_request_login);
        toast("会员名称不能小于3位");
        type(login, R.id.et_login_account, "test");
        type(login, R.id.et_password, "123 ");
        tap(login, R.id.btn_request_login);
        toast("密码不能小于4位");

        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_request_login);
        // A login started from tab 2 ends on the cart, with that tab still the current one.
        waitTop(main, CartFragment.class);
        assertEquals(2, main.getTabAdapter().getCurrentTab());
    }

    @Test
    public void registerChecksPhoneCodeAndPasswords() throws Exception {
        MainActivity main = AppHost.launch();
        tapTab(main, 3);
        tap(waitTop(main, LoginFragment.class), R.id.tv_login_register);
        RegisterFragment reg = waitTop(main, RegisterFragment.class);
        tap(reg, R.id.send_verification_code_button);
        toast("手机号码不能为空！");
        type(reg, R.id.register_phone_edit, "12345678901");
        tap(reg, R.id.send_verification_code_button);
        toast("手机号格式不正确");
        // 13812345678 is already a member in the server's data, so a code is refused for it, and
        // the send button keeps its first label.
        type(reg, R.id.register_phone_edit, "13812345678");
        tap(reg, R.id.send_verification_code_button);
        toast("该手机号已注册");
        assertEquals("获取验证码", ((TextView) reg.getView().findViewById(R.id.send_verification_code_button)).getText().toString());

        tap(reg, R.id.register_submit_button);
        toast("注册信息全部不能为空！");
        // This number is new and no code was requested for it. Once both passwords pass, the code
        // check is the only one left to fail.
        type(reg, R.id.register_phone_edit, "13912340000");
        type(reg, R.id.register_code_edit, "123456");
        type(reg, R.id.register_password_edit, "123");
        tap(reg, R.id.register_submit_button);
        toast("密码不能小于4位");
        type(reg, R.id.register_password_edit, "1234");
        type(reg, R.id.register_confirm_password_edit, "12345");
        tap(reg, R.id.register_submit_button);
        toast("2次输入密码不一致");
        type(reg, R.id.register_confirm_password_edit, "1234");
        tap(reg, R.id.register_submit_button);
        toast("验证码错误");
    }
}
