/*
 * Shows the feedback form, which has fields for content and contact, a read-only device line and a
 * submit button. onCreateView inflates the layout and fills the title and device line. It then
 * wires the title's back button to FeedbackBackClickListener and the submit button to
 * FeedbackSubmitClickListener. The two EditText fields are package-private because the submit
 * listener reads them directly when it sends.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.List;

public final class FeedbackFragment extends Fragment {
    EditText contactEdit;
    EditText contentEdit;
    private TextView deviceInfoText;
    private Button submitButton;
    private TitleView titleView;

    /**
     * Umeng page tracking pairs onPageEnd here with onPageStart in onResume under the same name,
     * so the time spent on this form is logged as one page view.
     */
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserFeedbackFragment");
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserFeedbackFragment");
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = layoutInflater.inflate(R.layout.user_feedback, viewGroup, false);
        this.submitButton = ((Button) view.findViewById(R.id.feedback_submitbutton));
        this.contentEdit = ((EditText) view.findViewById(R.id.feedback_contentedittext));
        this.contactEdit = ((EditText) view.findViewById(R.id.feedback_contactedittext));
        this.titleView = ((TitleView) view.findViewById(R.id.titleViewOnForm));
        this.deviceInfoText = ((TextView) view.findViewById(R.id.deviceinfo));
        this.titleView.show("意见反馈", "back", "", "");
        List<String> phoneInfo = AppUtils.getPhoneInfo(getActivity());
        // Only entries 0, 3 and 4 of the phone info list are used. If the list is shorter or an
        // entry is null, the exception is printed and the device line keeps its layout text.
        try {
            this.deviceInfoText.setText(new StringBuilder(phoneInfo.get(0)
                    .toString()).append(" Android").append(phoneInfo
                    .get(3).toString()).append(" ").append(phoneInfo.get(4).toString())
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.titleView.leftButton.setOnClickListener(new FeedbackBackClickListener(this));
        this.submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        return view;
    }
}
