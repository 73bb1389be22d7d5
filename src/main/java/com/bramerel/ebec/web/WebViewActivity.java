/*
 * Hosts a web fragment built from intent extras and sets the screen title from an optional title
 * extra.
 */
package com.bramerel.ebec.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.WebViewFragment;
import com.bramerel.ebec.home.R;
import com.bramerel.module.BasicFragmentActivity;

@Route(path = "/home/web")
public class WebViewActivity extends BasicFragmentActivity {

    public void setUrl(String url) {
        mUrl = url;
    }

    private String mUrl;
    private String mHtmlForm;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected Fragment onCreateFragment() {
        mUrl = getIntent().getStringExtra("ROUTER_EXTRA_URL");
        mHtmlForm = getIntent().getStringExtra("ROUTER_EXTRA_FORM");
        // A non-empty HTML form extra takes priority: the page is rendered from that markup and
        // any URL is ignored.
        if(!TextUtils.isEmpty(mHtmlForm)) {
            return WebViewFragment.newInstanceByHtml(mHtmlForm);
        } else {
            // Otherwise a data URI on the intent, when present, replaces the URL extra; with
            // neither, the fragment gets a null URL.
            if(getIntent().getData() != null) {
                mUrl = getIntent().getData().toString();
            }
            return WebViewFragment.newInstance(mUrl);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);

        // A null or empty title keeps the default one.
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

}
