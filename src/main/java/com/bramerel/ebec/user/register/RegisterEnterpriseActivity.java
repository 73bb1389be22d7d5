/*
 * Collects a legal person's name, an ID number and a business licence image for enterprise
 * registration; mobile, password and SMS code come from the starting intent. Text changes and a
 * successful image pick both call validateForm, which enables the register button only when the
 * form is complete. Register shows a cancellable loading dialog and asks the presenter. The
 * presenter reads the fields back through this view's getters and answers with onRegisterSuccess
 * or onRegisterFailed.
 */
package com.bramerel.ebec.user.register;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.ui.AppUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 企业用户注册页面
 */
@Route(path = "/user/register/enterprise")
public class RegisterEnterpriseActivity extends BasicActivity implements RegisterEnterpriseContract.View {
    /**
     * Request code for the gallery pick; onActivityResult takes an image only under this code.
     */
    private static final int REQ_IMAGE = 1023;
    @BindView(R.id.img_license)
    ImageView mLicenseImage;
    @BindView(R.id.btn_register)
    Button mRegButton;
    @BindView(R.id.et_name)
    EditText mNameText;
    @BindView(R.id.et_id_card)
    EditText mIdCardText;
    /**
     * Stays null until a pick succeeds; validateForm requires it, and it is resolved to a file
     * path when registering.
     */
    private Uri mUri;
    /**
     * Kept in a field so the same watcher can be unregistered in onDestroy.
     */
    private TextWatcher mTextWatch;
    private RegisterEnterpriseContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_enterprise);

        mPresenter = inject(RegisterEnterpriseContract.Presenter.class);

        mTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit in either field re-runs the form check.
                validateForm();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        TextViewCompat.registerFormListener(mTextWatch, mNameText, mIdCardText);

        // 添加过滤
        List<InputFilter> filterList = new ArrayList<>();
        // The field's existing filters are kept and the new one appended, so earlier limits still
        // apply.
        filterList.addAll(Arrays.asList(mIdCardText.getFilters()));
        filterList.add(new InputFilter() {
            Pattern mPattern = Pattern.compile("[a-zA-Z0-9]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion and always passes.
                if (!"".equals(source.toString())) { //不为空
                    Matcher matcher = mPattern.matcher(source.toString());
                    // find() needs just one letter or digit, so a pasted chunk such as "a-1" is
                    // kept whole, while a lone "-" or space is dropped by returning ""; returning
                    // null keeps the input as typed.
                    if (!matcher.find()) {
                        return "";
                    }
                }
                return null;
            }
        });
        // The sized array lets toArray fill it in place.
        InputFilter[] filters = new InputFilter[filterList.size()];
        mIdCardText.setFilters(filterList.toArray(filters));
    }

    @Override
    protected void onDestroy() {
        TextViewCompat.unregisterFormListener(mTextWatch, mNameText, mIdCardText);
        super.onDestroy();
    }

    private void requestPermission() {
        // Read and write storage are requested together, but only when read is not granted yet;
        // the answer arrives under code 10089.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10089);
        }
    }

    private void validateForm() {
        // For example, a 2-character name with a 15-character ID and a chosen image enables the
        // button; a 1-character name or a 14-character ID does not.
        if (mNameText.length() > 1 && mIdCardText.length() >= 15 && mUri != null) {
            mRegButton.setEnabled(true);
        } else {
            mRegButton.setEnabled(false);
        }
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.img_license, R.id.btn_license})
    public void onImageLicenseClick() {
        onButtonLicenseClick();
        mLicenseImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_license)
    public void onButtonLicenseClick() {
        // Any exception while requesting or launching is shown as a gallery-access failure instead
        // of crashing.
        try {
            requestPermission();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Swaps the action while keeping the image data and type set above.
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQ_IMAGE);
            // Cleared after launching, so a cancelled pick leaves no image chosen and the form
            // is checked again.
            mUri = null;
            validateForm();
        } catch (Exception e) {
            e.printStackTrace();
            AppUI.failed(this, "没有权限访问系统相册");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10089) {
            // An empty result is treated as a denial; only the first result, read storage, is
            // checked.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppUI.failed(this, "请授权访问才能继续下一步操作");
            }
        }
    }

    /**
     * URIs with no scheme or the file scheme use their path directly; the content scheme reads the
     * DATA column of the first row. A null URI, any other scheme, a null or empty cursor or a
     * missing column all give null.
     */
    public String getImageUriFilePath(Uri uri) {
        String imagePath = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if (null == scheme) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex > -1) {
                            imagePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return imagePath;
    }

    @OnClick(R.id.btn_register)
    public void onRegClick() {
        // Cancelling the dialog cancels the pending request through the presenter.
        AppUI.loading(this, "正在注册..").setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mPresenter.cancel();
            }
        });
        mPresenter.register();
    }

    @Override
    public String getMobile() {
        // Mobile, password and SMS code are read from the starting intent; a missing extra returns
        // null.
        return getIntent().getStringExtra("mobile");
    }

    @Override
    public String getPassword() {
        return getIntent().getStringExtra("password");
    }

    @Override
    public String getSmsCode() {
        return getIntent().getStringExtra("smsCode");
    }

    @Override
    public String getLegalPersonName() {
        return mNameText.getText().toString();
    }

    @Override
    public String getLegalPersonCertNo() {
        return mIdCardText.getText().toString();
    }

    @Override
    public String getBizLicencePicture() {
        // Resolved on each call from the current URI, so it is null while no image is picked.
        return getImageUriFilePath(mUri);
    }

    @Override
    public void onRegisterSuccess() {
        // Dismisses the loading, opens the status page and returns OK to the caller before
        // closing.
        AppUI.dismiss();
        //go to register status page
        AppRouter.routeToRegisterSuccessStatus(this);
        //return result to caller
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterFailed(String error) {
        AppUI.dismiss();
        AppUI.failed(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancel or empty data falls through to the base class, and mUri
        // stays as the pick launch left it.
        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mUri = data.getData();
            mLicenseImage.setImageURI(mUri);
            mLicenseImage.setVisibility(View.VISIBLE);
            validateForm();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
