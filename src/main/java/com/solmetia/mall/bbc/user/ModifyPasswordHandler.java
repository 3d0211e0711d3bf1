/*
 * Applies change-password results on the UI. what=1 shows a success message and pops the screen if
 * the fragment is still attached; what=2 shows fragment.message. The response handler's onFinish
 * hides the progress bar.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ModifyPasswordHandler extends Handler {
    private ModifyPasswordFragment fragment;

    ModifyPasswordHandler(ModifyPasswordFragment modifyPasswordFragment) {
        fragment = modifyPasswordFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.getActivity() != null) {
                    FragmentNavigator.showmsg(fragment.getActivity(),
                            "设置新密码成功");
                    FragmentNavigator.back((MainActivity) fragment.getActivity());
                }
                break;
            case 2:
                FragmentNavigator.showmsg(fragment.getActivity(), fragment.message);
                break;
        }
    }
}
