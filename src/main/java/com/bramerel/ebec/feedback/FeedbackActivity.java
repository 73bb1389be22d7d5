/*
 * Screen where the user writes feedback. A watcher on the text field keeps the character counter
 * and the submit button's enabled state in step with the text. Clicking the button sends a request
 * through the user API and reports success or failure through AppUI. The request is created under
 * this activity's tag, so onDestroy can dispose it by that same tag.
 */
package com.bramerel.ebec.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.home.R;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.BalanceInfo;
import com.bramerel.module.BasicActivity;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;

import io.reactivex.functions.Action;

@Route(path = "/home/feedback")
public class FeedbackActivity extends BasicActivity {

    /**
     * Tag that groups this screen's requests; onDestroy passes the same value to
     * RxObservable.dispose.
     */
    private String mTag = FeedbackActivity.class.getSimpleName();
    private IUserApi mUserApi;

    @BindView(R.id.feed_back_text)
    EditText mText;
    @BindView(R.id.feed_back_text_length)
    TextView mTextLength;
    @BindView(R.id.feed_back_done)
    Button mDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mUserApi = ApiFactory.getInstance().getUserApi();

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character, spaces included, and shows it against the 200 limit.
                int textLength = s.length();
                mTextLength.setText(textLength + "/200");
                // The button is enabled only for 4 to 200 characters: "abc" shows 3/200 and stays
                // disabled, while "abcd" shows 4/200 and enables it.
                mDone.setEnabled(textLength > 3 && textLength <= 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    @OnClick(R.id.feed_back_done)
    public void onDoneClick() {
        // Disabled while the request runs so repeated taps do not send it twice; doFinally
        // restores the button and its label after either success or error.
        mDone.setEnabled(false);
        mDone.setText("提交中，请稍后..");

        RxObservable.create(mUserApi.getBalanceInfo(), mTag)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mDone.setEnabled(true);
                        mDone.setText("提交");
                    }
                })
                .subscribe(new ApiDefaultObserver<BalanceInfo>() {
                    @Override
                    protected void onError(String s) {
                        AppUI.failed(getContext(), s);
                    }

                    @Override
                    protected void accept(BalanceInfo balanceInfo) {
                        AppUI.success(getContext(), "感谢反馈");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes requests created with mTag so their callbacks do not touch views after the
        // activity is gone.
        RxObservable.dispose(mTag);
    }
}
