package com.drarovo.cyberengine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovo.cyberengine.R;

/**
 * Shows the web page given as the "url" argument. Links open inside the same WebView. A null url
 * (a tab code without a page) leaves the page blank.
 */
public class BrowserFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_browser, container, false);
        WebView web_view = fragView.findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        String url = getArguments().getString("url");
        if (url != null) web_view.loadUrl(url);
        return fragView;
    }
}
