/*
 * Shows a feedback form with a content field and a contact field, checks that both are filled, and
 * sends them to the data service on a background task before reporting success or failure in a
 * toast. init inflates the layout and gets the service. findControls looks up the fields and the
 * button that setListener then uses, so it has to run first. The submit button starts a
 * SubmitTask, which shows loading before the call and hides it once the reply arrives.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.callback.FragmentCallback;

/**
 * 反馈意见Fragment
 */

public class FeedbackFragment extends BaseFragment {
    private int requestCode;
    private DataService service;

    private EditText contentInput;      // 意见内容
    private EditText mobileInput;       // 联系方式
    private Button submitButton;        // 提交按钮

    public FeedbackFragment() {
        super();
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCanPopup = true;

        View view = inflater.inflate(R.layout.view_feedback, container, false);
        try {
            // The activity is optional as a callback: if it does not implement FragmentCallback,
            // the cast fails, a warning is logged and mCallback keeps its previous value.
            mCallback = (FragmentCallback) getActivity();
        } catch (ClassCastException e) {
            Logger.warn(this, "not IFragmentCallback activity: " + getActivity().toString());
        }

        // Without arguments, the request code defaults to this fragment's own layout id.
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putInt("RequestCode", R.layout.view_feedback);
        }
        requestCode = mBundle.getInt("RequestCode");
        service = DataService.getInstance(getActivity());
        return view;
    }

    @Override
    protected void findControls(View view) {
        // 意见内容
        contentInput = view.findViewById(R.id.et_feedback_content);
        // 联系方式
        mobileInput = view.findViewById(R.id.et_feedback_mobile);
        // 提交按钮
        submitButton = view.findViewById(R.id.btn_feedback_submit);
    }

    @Override
    protected void setHeader(View view) {
        super.setHeader(view);
        mHeaderView.setText(R.string.feedback_view_title);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_dark));
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentInput.getText().toString();
                String mobile = mobileInput.getText().toString();
                // Content is checked before the contact field, so with both empty only the content
                // prompt is shown and nothing is sent.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请填写反馈意见", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(mobile)) {
                    Toast.makeText(mContext, "请填写联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    // Order matters: submitFeedback passes params[0] as the contact and params[1]
                    // as the content to sendFeedback.
                    new SubmitTask().execute(mobile, content);
                }
            }
        });
    }

    private class SubmitTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            return submitFeedback(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected String submitFeedback(String[] params) {
            String result = null;
            try {
                // A ServiceException is printed and leaves result null, which showResult treats as
                // failure.
                result = service.sendFeedback(params[0], params[1]);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showResult(String result) {
            super.onPostExecute(result);
            finishLoading();
            // Only a reply equal to "ok", ignoring case, counts as success; null or any other text
            // shows the failure tip.
            if (result != null && result.equalsIgnoreCase("ok")) {
                Toast.makeText(mContext, mContext.getString(R.string.tips_feedback_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.tips_feedback_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
