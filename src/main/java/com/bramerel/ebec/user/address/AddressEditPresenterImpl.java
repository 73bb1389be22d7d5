/*
 * Validates the address read from the view and sends it to the user API as an add or an update,
 * reporting back through the view callbacks. start loads the region list from a bundled JSON asset
 * and passes it to the view. Validation failures and API errors both reach the view as failure
 * callbacks with a code and a message.
 */
package com.bramerel.ebec.user.address;

import android.content.Context;
import android.text.TextUtils;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.basic.module.validator.PhoneValidator;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.AddressInfo;
import com.bramerel.sdk.ApiDefaultObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rae.widget.dialog.model.LocationProvinceInfoBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class AddressEditPresenterImpl extends BasicPresenterImpl<AddressEditContract.View>
                                      implements AddressEditContract.Presenter {

    private PhoneValidator mPhoneValidator = new PhoneValidator();
    private IUserApi mUserApi;

    public AddressEditPresenterImpl(Context context, AddressEditContract.View view) {
        super(context, view);
        mUserApi = ApiFactory.getInstance().getUserApi();
    }

    @Override
    public void addAddress() {
        AddressInfo addressInfo = mView.getAddressInfo();
        // checkAddressIsFailed has already told the view about an invalid form, so nothing is sent
        // in that case.
        if (!checkAddressIsFailed(addressInfo)) {
            // The default flag is sent as 1 for true and 0 for false.
            createObservable(mUserApi.addAddress(addressInfo.getMobile(),addressInfo.getAddress(),
                                            addressInfo.getReceiver(),addressInfo.getZipCode(),
                                            addressInfo.getRegion(), addressInfo.isDefault() ? 1 : 0))
                    .subscribe(new ApiDefaultObserver<AddressInfo>() {

                @Override
                protected void onError(String message) {
                    // API errors are reported with code 0.
                    mView.onAddAddressFailed(0,message);
                }

                @Override
                protected void accept(AddressInfo data) {
                    mView.onAddAddressSuccess(data);
                }
            });

        }
    }

    @Override
    public void updateAddress() {
        AddressInfo addressInfo = mView.getAddressInfo();
        if (!checkAddressIsFailed(addressInfo)) {
            // An update needs the id of the address being edited. A form without one is rejected
            // with code 4 before any request is made.
            if(TextUtils.isEmpty(addressInfo.getId())){
                mView.onUpdateAddressFailed(4,"获取地址信息错误，请退出重新填写。");
                return;
            }
            createObservable(mUserApi.updateAddress(addressInfo.getId(),addressInfo.getMobile(),addressInfo.getAddress(),
                    addressInfo.getReceiver(),addressInfo.getZipCode(),addressInfo.getRegion(),addressInfo.isDefault() ? 1 : 0))
                    .subscribe(new ApiDefaultObserver<AddressInfo>() {

                @Override
                protected void onError(String message) {
                    mView.onUpdateAddressFailed(0, message);
                }

                @Override
                protected void accept(AddressInfo data) {
                    mView.onUpdateAddressSuccess();
                }
            });
        }
    }

    /**
     * Checks receiver, then mobile, then address and region together, and stops at the first empty
     * value (null or ""), reporting codes 1, 2 and 3 in that order. For example, a filled receiver
     * with an empty mobile gives code 2. Both add and update report these through
     * onUpdateAddressFailed.
     */
    private boolean checkAddressIsFailed(AddressInfo addressInfo) {
        boolean isFailed;
        if (TextUtils.isEmpty(addressInfo.getReceiver())) {
            mView.onUpdateAddressFailed(1, "请填写收货人");
            isFailed = true;
        } else if (TextUtils.isEmpty(addressInfo.getMobile())) {
            mView.onUpdateAddressFailed(2, "请填写手机号码");
            isFailed = true;
        } else if (TextUtils.isEmpty(addressInfo.getAddress()) || TextUtils.isEmpty(addressInfo.getRegion())) {
            mView.onUpdateAddressFailed(3, "请填写收货地址");
            isFailed = true;
        } else {
            isFailed = false;
        }
        return isFailed;
    }

    @Override
    public void start() {
        loadLocationData();
    }

    private void loadLocationData() {
        // A null result, from a missing file or a read error, is reported as a failure instead of
        // being parsed.
        String json = readAssets("sph_district.json");
        if (json == null) {
            mView.onLoadAreaDataFailed("读取地区数据出错");
            return;
        }
        // The TypeToken supplies the generic list type so that Gson parses the JSON array into
        // LocationProvinceInfoBean items.
        List<LocationProvinceInfoBean> result =
            new Gson().fromJson(json, new TypeToken<List<LocationProvinceInfoBean>>() {
            }.getType());
        mView.onLoadAreaDataSuccess(result);
    }

    /**
     * 根据文件名读取assets文件夹下的文件内容
     */
    protected String readAssets(String filename) {
        String json;
        try {
            // Reads the whole asset in 512-byte chunks into an in-memory buffer, then turns the
            // bytes into text with the platform default charset.
            InputStream is = mContext.getResources().getAssets().open(filename);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] temp = new byte[512];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = bis.read(temp)) != -1) {
                baos.write(temp, 0, len);
            }
            json = baos.toString();
            bis.close();
            is.close();
            baos.close();
        } catch (Exception e) {
            // Any exception yields null, which loadLocationData checks for.
            json = null;
            e.printStackTrace();
        }
        return json;
    }
}
