/*
 * Builds the change-password screen and exposes its three password fields, progress bar, last
 * error message and a Handler to the classes in this package. ModifyPasswordSubmitListener
 * validates the fields and sends the request. ModifyPasswordResponseHandler sets message and posts
 * the results, and ModifyPasswordHandler shows them and goes back on success. Page visibility is
 * reported to MobclickAgent.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class ModifyPasswordFragment extends Fragment {
    ProgressBar progressBar;

    /**
     * ModifyPasswordResponseHandler fills this before it posts what=2 for ModifyPasswordHandler to
     * display.
     */
    public String message = null;
    private TitleView titleView;
    // 旧密码
    EditText oldPasswordInput;
    // 新密码
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private Button submitButton;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that creates the fragment.
     */
    Handler handler = new ModifyPasswordHandler(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_modify_password, container,
                false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progressbar);

        // 旧密码
        oldPasswordInput = (EditText) view
                .findViewById(R.id.et_original_password);
        newPasswordInput = (EditText) view
                .findViewById(R.id.et_new_password);
        // 确认新密码
        confirmPasswordInput = (EditText) view
                .findViewById(R.id.et_new_password_confirm);

        submitButton = (Button) view
                .findViewById(R.id.btn_submit_password_confirm);
        titleView = (TitleView) view
                .findViewById(R.id.tv_order_title);
        titleView.show("修改密码", "back",
                "", "");

        titleView.leftButton
                .setOnClickListener(new ModifyPasswordBackListener(this));
        // Submit validation and the request live in ModifyPasswordSubmitListener, which reads the
        // three inputs directly from this fragment.
        submitButton
                .setOnClickListener(new ModifyPasswordSubmitListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserModifyPswFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserModifyPswFragment");
    }
}
