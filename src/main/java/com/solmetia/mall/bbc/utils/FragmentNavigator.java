/*
 * Drives per-tab fragment navigation in MainActivity: each tab owns a Stack in
 * activity.getStacks(), and the top of the current tab's stack is the fragment shown in the
 * content container. add, back, gohome and to change a stack and a FragmentManager transaction
 * together so both stay in step, which needs each stack to already hold its tab root. quit keeps a
 * static timestamp for the double-press exit.
 */
package com.solmetia.mall.bbc.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.user.LoginFragment;

import java.util.Stack;

/**
 * Fragment导航
 */
public final class FragmentNavigator {

	/**
	 * 上次提示退出程序的时间
	 */
	private static long lastBackPressTime = 0;

	/**
	 * @param fragment
	 *            添加到当前栈中的Fragment
	 */
	public static void add(final MainActivity activity,
			final Fragment fragment) {
		if (activity != null) {
			// peek throws on an empty stack, so the current tab must already hold its root
			// fragment.
			Stack stack = activity.getStacks()[activity.getTabAdapter().getCurrentTab()];
			FragmentManager fm = activity.getSupportFragmentManager();
			Fragment oldfragment = (Fragment) stack.peek();
			FragmentTransaction ft = fm.beginTransaction();
			// The old top is hidden, not removed, so back can show it again without recreating it.
			ft.hide(oldfragment).add(
					activity.getTabAdapter().getFragmentContentId(),
					fragment);
			ft.commit();
			stack.push(fragment);
		}
	}

	/**
	 * 退出到上一个Fragment
	 */
	public static void back(MainActivity activity) {
		if (activity != null) {
			FragmentManager fm;
			FragmentTransaction ft;
			Fragment fragment;
			int tabIndex = activity.getTabAdapter().getCurrentTab();
			Stack stack = activity.getStacks()[tabIndex];
			// After the pop, the stack must still hold an entry for peek; a login screen on tab 2
			// or 3 while logged out is not popped, and gohome is called instead.
			if (!stack.isEmpty() && stack != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (activity.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				// 标签页2、3的栈顶为LoginFragment且状态未就绪时，直接退回首页
				if (!((tabIndex == 2 || tabIndex == 3)
						&& (!AppConfig.loggedIn || AppConfig.sessionId == null) && (stack
						.peek() instanceof LoginFragment))) {
					fm = activity.getSupportFragmentManager();
					ft = fm.beginTransaction();
					// 将当前栈顶的Fragment移除
					ft.remove((Fragment) stack.pop());
					fragment = (Fragment) stack.peek();
					// The revealed fragment is shown if it was hidden earlier, or added to the
					// container if it never was.
					if (fragment.isAdded()) {
						ft.show((Fragment) stack.peek());
					} else {
						ft.add(
								activity.getTabAdapter()
										.getFragmentContentId(),
								(Fragment) stack.peek());
					}
					ft.commit();
				} else {
					gohome(activity);
				}
			}
		}
	}

	/**
	 * 退回到主页
	 */
	public static void gohome(MainActivity activity) {
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			// Only tab 0's stack is trimmed to its root: a stack of 4 pops and removes 3 fragments
			// in one transaction, leaving other tabs' stacks untouched.
			int stacksize = activity.getStacks()[0].size();
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < stacksize - 1; i++) {
				ft.remove((Fragment) activity.getStacks()[0].pop());
			}
			Fragment fragment = (Fragment) activity
					.getStacks()[0].peek();
			// A tab root not added yet is added to its own container by selectTab below
			if (fragment.isAdded()) {
				ft.show((Fragment) activity.getStacks()[0].peek());
			}
			ft.commit();
			activity.getTabAdapter().selectTab(0);
		}
	}

	/**
	 * 退出程序
	 */
	public static void quit(final MainActivity activity) {
		// A press more than 2000 ms after the last only records the time and warns; a second press
		// within 2000 ms reports process end to the analytics agent, finishes the activity and
		// kills the process.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			lastBackPressTime = System.currentTimeMillis();
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			MobclickAgent.onKillProcess(activity);
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 发送广播
	 */
	public static void refresh(final MainActivity activity, String msg) {
		if (activity != null) {
			Intent data = new Intent();
			// The message becomes the Intent action with no extras, so receivers must register for
			// that exact string.
			data.setAction(msg);
			activity.sendBroadcast(data);
		}
	}

	/**
	 * 显示Toast
	 */
	public static void showmsg(final Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 退回到指定标签页栈底的Fragment
	 */
	public static void to(MainActivity activity, int count) {
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			// count indexes the stacks array and selectTab directly, so it must be a valid tab
			// index; like gohome, all but the bottom fragment are removed.
			int stacksize = activity.getStacks()[count].size();
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < stacksize - 1; i++) {
				ft.remove((Fragment) activity.getStacks()[count].pop());
			}
			Fragment fragment = (Fragment) activity.getStacks()[count]
					.peek();
			// A tab root not added yet is added to its own container by selectTab below
			if (fragment.isAdded()) {
				ft.show((Fragment) activity.getStacks()[count].peek());
			}
			ft.commit();
			activity.getTabAdapter().selectTab(count);
		}
	}
}
