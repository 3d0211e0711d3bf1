package com.solmetia.mall.bbc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solmetia.mall.bbc.address.HomeFragment;
import com.solmetia.mall.bbc.category.CategoryFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: splash, main screen, bottom tabs and Back (the saved login at start: MemberTest). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
    }

    private static Fragment top(MainActivity main, int tab) {
        return (Fragment) main.getStacks()[tab].peek();
    }

    private static void tapTab(MainActivity main, int index) throws InterruptedException {
        int[] tabs = {R.id.bottom_tab01, R.id.bottom_tab02, R.id.bottom_tab03, R.id.bottom_tab04};
        main.findViewById(tabs[index]).performClick();
        AppHost.idle(200);
    }

    @Test
    public void splashHandsOverToTheHomeTab() throws Exception {
        MainActivity main = AppHost.launch();
        assertEquals(0, main.getTabAdapter().getCurrentTab());
        assertTrue(top(main, 0) instanceof HomeFragment);
        assertTrue(top(main, 0).getView().isShown());
    }

    @Test
    public void bottomMenuSwitchesTabsAndAsksToLogInForCartAndMember() throws Exception {
        MainActivity main = AppHost.launch();
        tapTab(main, 1);
        assertEquals(1, main.getTabAdapter().getCurrentTab());
        assertTrue(top(main, 1) instanceof CategoryFragment);
        assertTrue(top(main, 1).getView().isShown());
        assertFalse(top(main, 0).getView().isShown());

        tapTab(main, 2);
        assertTrue(top(main, 2) instanceof LoginFragment);
        tapTab(main, 3);
        assertTrue(top(main, 3) instanceof LoginFragment);
        assertTrue(top(main, 3).getView().isShown());

        tapTab(main, 0);
        assertTrue(top(main, 0).getView().isShown());
    }

    @Test
    public void backPopsTheTabStackAndASecondBackAtTheRootQuits() throws Exception {
        MainActivity main = AppHost.launch();
        tapTab(main, 1);
        WebFragment page = new WebFragment();
        Bundle args = new Bundle();
        args.putString("web_key", "http://www.shop.example/images/page.png");
        page.setArguments(args);
        FragmentNavigator.add(main, page);
        AppHost.idle(200);
        assertEquals(2, main.getStacks()[1].size());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(200);
        assertEquals(1, main.getStacks()[1].size());
        assertTrue(top(main, 1).getView().isShown());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
