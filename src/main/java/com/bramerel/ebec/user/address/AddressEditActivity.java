/*
 * Lets the user add a new delivery address, or edit one passed in through the intent extra "data",
 * working with an AddressEditContract.Presenter. onCreate picks add or update mode, fills the form
 * and starts the presenter, which loads region data and hands it back through
 * onLoadAreaDataSuccess to build the region picker. Saving calls the presenter, which reads the
 * form back through getAddressInfo. The success callbacks return the address to the caller as a
 * RESULT_OK result with extra "data" and close the screen. A contact result with request code
 * 10086 fills the name and phone fields.
 */
package com.bramerel.ebec.user.address;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.model.AddressInfo;
import com.bramerel.module.BasicActivity;
import com.bramerel.ui.AppUI;
import com.rae.widget.dialog.impl.ProvinceSelectionDialog;
import com.rae.widget.dialog.model.LocationProvinceInfoBean;

import java.util.List;

@Route(path = "/address/edit")
public class AddressEditActivity extends BasicActivity implements AddressEditContract.View {

    /**
     * Mode values for mOptionType: saveClick sends OPTION_ADD to addAddress and OPTION_UPDATE to
     * updateAddress.
     */
    private static final int OPTION_ADD = 0;
    private static final int OPTION_UPDATE = 1;
    @BindView(R.id.et_receiver_name)
    TextView mNameView;
    @BindView(R.id.et_phone)
    TextView mPhoneView;
    @BindView(R.id.et_address)
    TextView mAddressDetailView;
    @BindView(R.id.et_zip_code)
    TextView mZipCodeView;
    @BindView(R.id.et_city)
    TextView mAreaView;
    @BindView(R.id.cb_address_info_default)
    CheckBox mCbDefaltSelect;
    private AddressEditContract.Presenter mPresenter;
    private ProvinceSelectionDialog mProvinceSelectionDialog;
    private int mOptionType;
    private boolean mIsDefault;
    private boolean mIsFirst;
    /**
     * The address being edited, or a new empty one in add mode. getAddressInfo writes the form
     * back into this same object, so in update mode it keeps the id it arrived with.
     */
    private AddressInfo mAddressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mPresenter = inject(AddressEditContract.Presenter.class);
        // A null extra selects add mode with an empty AddressInfo; a non-null one selects update
        // mode and retitles the screen.
        mAddressInfo = getIntent().getParcelableExtra("data"); // 是否编辑地址
        mIsFirst = getIntent().getBooleanExtra("isFirst",false); //是否是第一个收货地址
        if(mAddressInfo == null){
            mAddressInfo = new AddressInfo();
            mOptionType = OPTION_ADD;
        }else{
            mOptionType = OPTION_UPDATE;
            mIsDefault = mAddressInfo.isDefault();
            setTitle("编辑地址");
        }
        mNameView.setText(mAddressInfo.getReceiver());
        mPhoneView.setText(mAddressInfo.getMobile());
        mAreaView.setText(mAddressInfo.getRegion());
        mAddressDetailView.setText(mAddressInfo.getAddress());
        mZipCodeView.setText(mAddressInfo.getZipCode());
        mCbDefaltSelect.setChecked(mAddressInfo.isDefault());
        // Starting the presenter triggers region loading. Until onLoadAreaDataSuccess runs,
        // areaClick only shows a "not ready" toast.
        mPresenter.start();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned URI points at the picked contact. The display name and id come from its
        // first row, then the phone rows are queried by that contact id. Any exception, such as a
        // null cursor or a missing column, is caught and a toast asks the user to type the details
        // by hand.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            try {
                // 获取联系人的Uri,类似于 content://com.android.contacts/contacts/8
                Uri contactData = data.getData();
                // 设置查询条件
                String[] PHONECONTACTS = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts._ID};
                // 获取手机通讯录数据处理类
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // 获取联系人名字
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(PHONECONTACTS[0]));
                // 获取联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(PHONECONTACTS[2]));
                // 获取联系人电话号码
                Cursor phone = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        "contact_id = ?", new String[]{contactId}, null);
                // Only the first phone number is used. If the contact has no phone, neither field
                // changes, not even the name.
                if (phone.moveToNext()) {
                    // "data1" is the column that holds Phone.NUMBER in the contacts phone data
                    // rows.
                    String usernumber = phone.getString(phone.getColumnIndex("data1"));
                    // Strips spaces and dashes, so "138-0000 1234" becomes "13800001234".
                    usernumber = usernumber.replace(" ","").replace("-","");
                    mPhoneView.setText(usernumber);
                    mNameView.setText(username);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUI.toast(getContext(),"获取联系人出错了，请手动输入。");
            }
        }
    }

    @OnClick(R.id.et_city)
    public void areaClick(View view) {
        if (mProvinceSelectionDialog != null) {
            // Splits the region text on single spaces to preselect province, city and area in the
            // dialog. "A B C" gives province A, city B and areas C. Parts past the third overwrite
            // the area, so "A B C D" gives areas D. Empty text gives province "" and leaves the
            // other two null.
            String[] address=mAreaView.getText().toString().split(" ");
            String province=null;
            String city=null;
            String areas=null;
            for(int i=0;i<address.length;i++){
                String item =address[i];
                if(i==0){
                    province=item;
                }else if(i==1){
                    city = item;
                }else{
                    areas = item;
                }
            }
            mProvinceSelectionDialog.invalidate(province, city, areas);
            mProvinceSelectionDialog.show();
        } else {
            AppUI.toast(getContext(), "省市数据尚未准备好");
        }
    }

    @OnClick(R.id.tv_save)
    public void saveClick(View view) {
        // Each success or failure callback dismisses this loading indicator, including the
        // validation failures reported by the presenter.
        AppUI.loading(this, "正在保存地址");
        switch (mOptionType) {
            case OPTION_ADD:
                mPresenter.addAddress();
                break;
            case OPTION_UPDATE:
                mPresenter.updateAddress();
                break;
        }
    }

    @Override
    public AddressInfo getAddressInfo() {
        // Copies all six form fields into mAddressInfo, and the phone also loses every space
        // through trim. The presenter calls this when saving, and onUpdateAddressSuccess calls it
        // again to build the result.
        mAddressInfo.setReceiver(mNameView.getText().toString());
        mAddressInfo.setMobile(trim(mPhoneView.getText().toString()));
        mAddressInfo.setRegion(mAreaView.getText().toString());
        mAddressInfo.setAddress(mAddressDetailView.getText().toString());
        mAddressInfo.setDefault(mCbDefaltSelect.isChecked());
        mAddressInfo.setZipCode(mZipCodeView.getText().toString());
        return mAddressInfo;
    }

    @Override
    public void onAddAddressSuccess(AddressInfo data) {
        AppUI.dismiss();
        AppUI.toast(getContext(), "新增收货地址成功");
        Intent intent = new Intent();
        // The add result carries the address returned by the API, not the form object.
        intent.putExtra("data",data);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onUpdateAddressSuccess() {
        AppUI.dismiss();
        AppUI.toast(getContext(), "更新收货地址成功");
        Intent intent = new Intent();
        // In update mode the result carries the current form contents, because the update callback
        // returns no address.
        intent.putExtra("data",getAddressInfo());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onAddAddressFailed(int code, String msg) {
        AppUI.dismiss();
        AppUI.toast(getContext(), msg);
    }

    @Override
    public void onUpdateAddressFailed(int code, String msg) {
        AppUI.dismiss();
        AppUI.toast(getContext(), msg);
    }

    @Override
    public void onLoadAreaDataFailed(String msg) {
        AppUI.dismiss();
        AppUI.toast(getContext(), msg);
    }

    @Override
    public void onLoadAreaDataSuccess(List<LocationProvinceInfoBean> data) {
        mProvinceSelectionDialog = new ProvinceSelectionDialog(getContext(), data);
        mProvinceSelectionDialog.setOnDismissListener(new ProvinceSelectionDialog.ProvinceSelectionDismissListener() {
            @Override
            public void onDismiss(String provinceName, String cityName, String areasName, String provinceId,
                                  String cityId, String areasId) {
                // The region text is formatted as "province city area" with single spaces, the
                // same shape areaClick splits on. It is also written straight into mAddressInfo.
                mAreaView.setText(String.format("%s %s %s", provinceName, cityName, areasName));
                mAddressInfo.setRegion(mAreaView.getText().toString());
            }
        });
    }

    private String trim(String str){
         // Trims the ends, then removes every inner ASCII space, so " 138 0000 " becomes
         // "1380000".
         return str.trim().replace(" ","");
    }
}
