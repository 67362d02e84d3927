/*
 * Displays an HTML article, passed in through the Intent, inside a web view under a titled top bar
 * with an ad banner. start packs the title, content and image URL into extras. initView reads the
 * title and content and turns anchor tags into paragraphs. processHtml then uses Jsoup to fit
 * images to the view width, repair image sources, and cut the text at two marker phrases before
 * the page is loaded. Taps on links inside the page are swallowed by the WebViewClient.
 */
package com.branerix.lvtu.activty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.branerix.lvtu.R;
import com.branerix.lvtu.d.BaseActivity;
import com.branerix.lvtu.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GlDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvContent)
    ProgressWebView tvContent;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Every img gets width 100% and height auto so it scales to the view width. Any img whose src
     * does not start with "http" takes its data-original value instead; Jsoup returns "" for an
     * absent attribute, so a relative src with no data-original ends up empty.
     */
    private String processHtml(String html) {
        Element doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element
                    .attr("width", "100%")
                    .attr("height", "auto");
            String dataOriginal = element.attr("data-original");
            String src = element.attr("src");
            if (!src.startsWith("http")) {
                element.attr("src", dataOriginal);
            }
        }
        // The whole parsed document is serialised, including the html/head/body wrappers Jsoup
        // adds around a fragment. Each cut keeps everything before the first occurrence of its
        // marker; for example, a marker at index 500 keeps characters 0 to 499. The second cut
        // runs on the already shortened string, so it changes the result only when its marker came
        // before the first one.
        String content = doc.toString();
        // Cut off the trailing page sections
        if (content.contains("阅读更多内容")) {
            int i = content.indexOf("阅读更多内容");
            content = content.substring(0, i);
        }
        if (content.contains("最新评论")) {
            int i = content.indexOf("最新评论");
            content = content.substring(0, i);
        }
        Log.d("VACK", content);
        return content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gl_detail;
    }

    @Override
    protected void initView() {

        // The back arrow simply finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        String title = getIntent().getStringExtra("title");
        topBar.setTitle(title);

        // If the activity is launched without a content extra this is null, and the replaceAll
        // below throws a NullPointerException.
        String content = getIntent().getStringExtra("content");
        // Turn links into plain paragraphs
        content = content.replaceAll("<a","<p");
        // replaceAll takes a regex, but neither pattern has special characters, so both match
        // literally. "<a" also matches the start of any tag name that begins with a.
        content = content.replaceAll("a/>","p/>");
        // With a null base URL the HTML is loaded as data with no origin page, so relative URLs
        // left in it cannot resolve.
        tvContent.loadDataWithBaseURL(null, processHtml(content), "text/html", "utf-8", null);
        tvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled, so a tapped link navigates
                // nowhere and the article stays on screen.
                return true;
            }
        });

        loadBanner(bannerView, findViewById(R.id.bannerView2));

    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * The imgUrl extra is written here, but initView never reads it.
     */
    public static void start(Context mContext,String title, String content, String imgUrl) {
        Intent intent = new Intent(mContext, GlDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        mContext.startActivity(intent);
    }

}
