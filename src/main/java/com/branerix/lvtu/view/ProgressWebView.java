/*
 * Adds a horizontal ProgressBar as a child of the WebView and updates it from the chrome client's
 * progress events.
 */
package com.branerix.lvtu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin bar on top that follows the page's load progress and hides when it is done.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // This is 3 dp in pixels, truncated: at density 2.0 the bar is 6 px high.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView's layout params with x and y of 0 pin the bar to the top left, at full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden, and any lower value shows it again for the next load.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
