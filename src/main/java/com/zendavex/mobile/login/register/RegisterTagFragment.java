/*
 * Shows the interests loaded from the server in a three-column grid and uploads the member's
 * choice. Loading starts when the view is ready and fills the adapter on the main thread. Saving
 * reads the signed-in token and sends either the adapter's selected tags or nothing, depending on
 * the skipped flag. The next button clears the flag and saves, while onSkip only sets it, so a
 * caller must follow onSkip with proceed. A successful save finishes the host activity; a failed
 * one shows a toast and keeps the page.
 */
package com.zendavex.mobile.login.register;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.RegisterTagResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.RegisterTag;
import com.zendavex.mobile.v2.ui.adapter.RegisterTagAdapter;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Registration page of interest tags: a three-column grid of the interests; proceed() uploads the
 * chosen tags (none after onSkip) for the signed-in member and closes the registration screen.
 */
public class RegisterTagFragment extends BaseFragment {
    static final String TAG = "*RegisterTagFragment";
    RecyclerView recyclerView;
    TextView tvNext;
    RegisterTagAdapter tagAdapter;
    ZendavexApiService apiService;
    /**
     * Read by SaveTagsTask on its background thread; true sends null instead of the selection.
     */
    boolean skipped = false;

    public RegisterTagFragment() {
    }

    public RegisterTagFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tag_change, container, false);
        apiService = ZendavexApiService.getInstance(activity);
        // Exists before any data arrives; LoadTagsTask fills it later, and until then the grid is
        // empty.
        tagAdapter = new RegisterTagAdapter(activity);
        return view;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        tvNext = view.findViewById(R.id.tv_next);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        super.onOtherClick(v);
        if (v.getId() == R.id.tv_next) {
            // Clears any earlier onSkip so tapping next always uploads the current selection.
            skipped = false;
            proceed();
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        new LoadTagsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onSkip() {
        skipped = true;
    }

    public void proceed() {
        new SaveTagsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadTagsTask extends AsyncTask<Void, Void, RegisterTagResponse> {
        @Override
        protected RegisterTagResponse doInBackground(Void... params) {
            try {
                String result = HttpUtil.get("https://api.shop.example:8888/api/v1/user/register/interests");
                return new Gson().fromJson(result, RegisterTagResponse.class);
            } catch (Exception e) {
                // Any failure, parse errors included, ends in null, which onPostExecute ignores,
                // leaving the grid empty.
                LogUtils.log(TAG, "load interests failed.");
                return null;
            }
        }

        @Override
        protected void onPostExecute(RegisterTagResponse response) {
            // Also covers Gson returning null for an empty body.
            if (!isAdded() || response == null || response.getData() == null) {
                return;
            }
            tagAdapter.setData(response.getData().getInterests());
            tagAdapter.notifyDataSetChanged();
        }
    }

    class SaveTagsTask extends AsyncTask<Void, Void, RegisterTagResponse> {
        @Override
        protected RegisterTagResponse doInBackground(Void... params) {
            try {
                // A missing token makes the next line throw, which the catch turns into a null
                // result and so a failure toast.
                LoginToken token = app.getToken();
                // updateUserTags gets null for a skip, and an array otherwise, which is empty when
                // nothing is selected.
                List<RegisterTag> selected = skipped ? null : tagAdapter.getSelectedTags();
                String result = apiService.updateUserTags(token.getToken_type(), token.getAccess_token(),
                        selected == null ? null : selected.toArray(new RegisterTag[selected.size()]));
                return new Gson().fromJson(result, RegisterTagResponse.class);
            } catch (Exception e) {
                LogUtils.log(TAG, "save tags failed.");
                return null;
            }
        }

        @Override
        protected void onPostExecute(RegisterTagResponse response) {
            // A missing return code counts as success. For example, a body without return_code
            // finishes the screen, "fail" shows the toast, and "success" passes in any letter
            // case.
            if (response == null || (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code()))) {
                if (isAdded()) {
                    Toast.makeText(activity, R.string.error_get_suggestion_submit_failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Runs even after the fragment is detached; only the toast is guarded by isAdded.
            activity.finish();
        }
    }
}
