/*
 * A fragment whose view is a WebView, created in onCreateView and destroyed in onDestroyView. The
 * factory methods store either a URL or an HTML string under its own argument key, and the view
 * loads whichever one is present.
 */
package com.bramerel.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page, either from a URL or from an HTML text (e.g. a form that posts itself).
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_HTML = "html";

    private WebView mWebView;

    public static WebViewFragment newInstance(String url) {
        return newInstance(ARG_URL, url);
    }

    public static WebViewFragment newInstanceByHtml(String html) {
        return newInstance(ARG_HTML, html);
    }

    /**
     * Only one key is set per fragment, so the other reads back as null in onCreateView.
     */
    private static WebViewFragment newInstance(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Needs the arguments set by a factory method. HTML wins over a URL, and with neither the
        // view stays blank.
        String html = getArguments().getString(ARG_HTML);
        if (html != null) {
            // With a null base URL, relative links inside the text have no base to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            String url = getArguments().getString(ARG_URL);
            if (url != null) {
                mWebView.loadUrl(url);
            }
        }
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is released here; a later onCreateView builds a fresh one and loads it from
        // the same arguments.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
