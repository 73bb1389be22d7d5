/*
 * Pairs the enterprise register view, which supplies the account, legal-person details and licence
 * path and gets the result, with the presenter that registers or cancels.
 */
package com.bramerel.ebec.user.register;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;

public interface RegisterEnterpriseContract {

    interface View extends IPresenterView {
        String getMobile();

        String getPassword();

        String getSmsCode();

        void onRegisterSuccess();

        void onRegisterFailed(String error);

        String getLegalPersonName();

        String getLegalPersonCertNo();

        String getBizLicencePicture();
    }

    interface Presenter extends IPresenter {

        void register();

        void cancel();

    }

}
