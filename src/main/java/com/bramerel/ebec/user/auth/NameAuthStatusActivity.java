/*
 * Displays a user's verified ID number and name in masked form. If the launching intent carries
 * non-empty "idCard" and "name" extras, those are shown directly. Otherwise the info is fetched
 * with getUserAuthInfo, under a tag equal to this activity's toString(), and that tag is disposed
 * in onDestroy. On a failed fetch, both views show an error hint instead of text.
 */
package com.bramerel.ebec.user.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.R;
import com.bramerel.model.UserAuthInfo;
import com.bramerel.module.BasicActivity;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;

@Route(path = "/user/nameAuthStatus")
public class NameAuthStatusActivity extends BasicActivity{

    private String mName;
    private String mIdCard;

    @BindView(R.id.tv_id_card)
    TextView mIdCardView;

    @BindView(R.id.tv_name)
    TextView mNameView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_auth_status);

        mIdCard = getIntent().getStringExtra("idCard");
        mName = getIntent().getStringExtra("name");
        // Both extras must be non-empty; if only one is present, the server fetch is used for both
        // values.
        if (!TextUtils.isEmpty(mIdCard) && !TextUtils.isEmpty(mName)){
            onLoadData(mIdCard, mName);
        }else {
            // toString() on the same instance returns the same string here and in onDestroy,
            // unless a superclass overrides it to vary, so it serves as a per-instance tag.
            RxObservable.create(ApiFactory.getInstance().getUserApi().getUserAuthInfo(), toString())
                    .subscribe(new ApiDefaultObserver<UserAuthInfo>() {
                        @Override
                        protected void onError(String message) {
                            mIdCardView.setHint("获取实名认证信息失败");
                            mNameView.setHint("获取实名认证信息失败");
                        }

                        @Override
                        protected void accept(UserAuthInfo userAuthInfo) {
                            onLoadData(userAuthInfo.getCertNo(), userAuthInfo.getRealName());
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        RxObservable.dispose(toString());
        super.onDestroy();
    }

    private void onLoadData(String idCard, String name){
        mIdCardView.setText(blockIdCard(idCard));
        mNameView.setText(blockName(name));
    }

    /**
     * Keeps the first and last characters and masks everything between them. For example, "ABCD"
     * becomes "A**D"; names of one or two characters come back unchanged, and null or empty input
     * is returned as is.
     */
    private String blockName(String name){
        if (!TextUtils.isEmpty(name)){
            char[] chars = name.toCharArray();
            int len = chars.length;
            for (int i=0; i<len; i++){
                if (i != 0 && i != len-1){
                    chars[i] = '*';
                }
            }
            name = new String(chars);
        }
        return name;
    }

    private String blockIdCard(String idCard) {
        if (!TextUtils.isEmpty(idCard)) {
            char[] chars = idCard.toCharArray();
            int len = chars.length;
            for (int i = 0; i < len; i++) {
                // Masks indices 4 through len-4 inclusive. For an 18-character ID, that is indices
                // 4 to 14, leaving the first four and the last three characters visible.
                if (i >= 4 && i <= len - 4) {
                    chars[i] = '*';
                }
            }
            idCard = new String(chars);
        }
        return idCard;
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }
}
