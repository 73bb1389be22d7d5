/*
 * Collects a real name and an ID number, and submits them through the user API for real-name
 * verification. One TextWatcher on both fields keeps the done button enabled only while both
 * inputs are long enough. A tap checks for empty fields and shows a loading dialog. It then sends
 * the request under the tag mTag; the dialog is dismissed in doFinally whatever the outcome. On
 * success it posts an UpdateUserInfoEvent, opens the status screen with the entered values, sets
 * RESULT_OK and finishes; on failure it shows the server message.
 */
package com.bramerel.ebec.user.auth;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.ebec.user.R;
import com.bramerel.ebec.user.register.TextViewCompat;
import com.bramerel.model.event.UpdateUserInfoEvent;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/nameAuth")
public class NameAuthActivity extends BasicActivity {

    @BindView(R.id.et_id_card)
    EditText mIdCard;

    @BindView(R.id.et_name)
    EditText mName;

    @BindView(R.id.btn_done)
    Button mDoneButton;

    private IUserApi mUserApi;
    private TextWatcher mTextWatcher;

    /**
     * The same tag is given to RxObservable.create in onDoneClick and to RxObservable.dispose in
     * onDestroy, so the two must stay equal.
     */
    private String mTag = "nameAuth";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_auth);

        mUserApi = ApiFactory.getInstance().getUserApi();

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the watcher sits on both fields, an edit to either one re-checks both
                // lengths. For example, an 18-character ID with a 1-character name leaves the
                // button disabled; a 2-character name enables it.
                if (mIdCard.length()>=18 && mName.length()>1){
                    mDoneButton.setEnabled(true);
                }else {
                    mDoneButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The same watcher instance and fields are passed to unregisterFormListener in onDestroy,
        // which is why the watcher is kept in a field.
        TextViewCompat.registerFormListener(mTextWatcher, mIdCard, mName);
    }

    @Override
    protected void onDestroy() {
        TextViewCompat.unregisterFormListener(mTextWatcher, mIdCard, mName);
        RxObservable.dispose(mTag);
        super.onDestroy();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    public String getIdCard() {
        return mIdCard.getText().toString();
    }

    public String getName() {
        return mName.getText().toString();
    }


    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        // The length rule normally prevents empty input from reaching here, but if it does, the
        // field's own hint text is used as the error message.
        if (TextUtils.isEmpty(getIdCard())) {
            AppUI.failed(this, mIdCard.getHint().toString());
        } else if (TextUtils.isEmpty(getName())) {
            AppUI.failed(this, mName.getHint().toString());
        } else {
            AppUI.loading(this, "正在提交认证信息");
            // The API takes the name first and the ID second, which is the reverse of the field
            // order on screen.
            RxObservable.create(mUserApi.realNameIdentify(getName(), getIdCard()), mTag)
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AppUI.dismiss();
                        }
                    })
                    .subscribe(new ApiDefaultObserver<Empty>() {
                        @Override
                        protected void onError(String message) {
                            AppUI.failed(getContext(), message);
                        }

                        @Override
                        protected void accept(Empty empty) {
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            // The name and ID are read again from the fields at success time and
                            // passed to the status screen. The status screen then shows them
                            // directly instead of fetching them.
                            AppRouter.routeToNameAuthStatus(getContext(), getName(), getIdCard());
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        }
    }
}
