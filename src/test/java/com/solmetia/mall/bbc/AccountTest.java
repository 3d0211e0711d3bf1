package com.solmetia.mall.bbc;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.checkout.CartFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.user.ModifyPasswordFragment;
import com.solmetia.mall.bbc.user.RegisterFragment;
import com.solmetia.mall.bbc.user.SettingsFragment;
import com.solmetia.mall.bbc.user.VerifyIdentityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.ShopServer;

import static com.solmetia.mall.bbc.MemberTest.tap;
import static com.solmetia.mall.bbc.MemberTest.tapTab;
import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.top;
import static com.solmetia.mall.bbc.MemberTest.type;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The checks of the login, register, identity and password screens, with their messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
    }

    @Test
    public void loginChecksFieldsAndFromTheCartTabReturnsToTheCart() throws Exception {
        MainActivity main = AppHost.launch();
        tapTab(main, 2);
        LoginFragment login = waitTop(main, LoginFragment.class);
        tap(login, R.id.btn_request_login);
        toast("用户名或密码不能为空！");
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
        type(reg, R.id.register_phone_edit, "13812345678");
        tap(reg, R.id.send_verification_code_button);
        toast("该手机号已注册");
        assertEquals("获取验证码", ((TextView) reg.getView().findViewById(R.id.send_verification_code_button)).getText().toString());

        tap(reg, R.id.register_submit_button);
        toast("注册信息全部不能为空！");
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

    @Test
    public void identityAndNewPasswordChecks() throws Exception {
        JSONObject m = MemberTest.newMember(server, "pass1");
        MainActivity main = MemberTest.launchLoggedIn(m.getString("uname"), "pass1");
        tap(top(main), R.id.title_msg);
        tap(waitTop(main, SettingsFragment.class), R.id.password_item); // 账户安全
        VerifyIdentityFragment verify = waitTop(main, VerifyIdentityFragment.class);
        tap(verify, R.id.sendCodeBtn);
        toast("手机号不能为空！");
        type(verify, R.id.phone, "1381234");
        tap(verify, R.id.sendCodeBtn);
        toast("手机号格式不正确");
        type(verify, R.id.phone, "13900000001");
        tap(verify, R.id.sendCodeBtn);
        toast("该手机号未注册");
        type(verify, R.id.phone, m.getString("mobile"));
        tap(verify, R.id.sendCodeBtn);
        toast("短信验证码已经发送至手机" + m.getString("mobile") + "请注意查收");
        tap(verify, R.id.sendPswBtn);
        toast("验证码不能为空！");
        String code = server.state.smsCodes.get(m.getString("mobile"));
        type(verify, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.sendPswBtn);
        toast("验证码错误");
        type(verify, R.id.auth_code, code);
        tap(verify, R.id.sendPswBtn);
        toast("验证成功");

        ModifyPasswordFragment modify = waitTop(main, ModifyPasswordFragment.class);
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请输入原始密码！");
        type(modify, R.id.et_original_password, "pass1");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请输入新密码！");
        type(modify, R.id.et_new_password, "pass2");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请再次输入新密码！");
        type(modify, R.id.et_new_password_confirm, "pass3");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("密码输入不一致！");
        assertTrue(top(main) instanceof ModifyPasswordFragment);
        assertEquals("pass1", m.getString("password"));
    }
}
