/*
 * Opens the article screen through its start helper and checks how the article is rewritten,
 * reading the HTML loaded into the WebView. Links become p tags that keep their href, and lazy
 * image addresses move into src. Images get full width, and everything from the "阅读更多内容" block on
 * is cut off.
 */
package com.branerix.lvtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.branerix.lvtu.activty.GlDetailActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlDetailActivityTest {

    @Test
    public void articleIsShownProcessedAndLinksStay() {
        Activity from = Robolectric.setupActivity(Activity.class);
        GlDetailActivity.start(from, "西湖游记", "<p>湖光<a href=\"http://a.test/x\">山色</a></p>"
                + "<img src=\"/s/1.jpg\" data-original=\"http://img.test/1.jpg\"><img src=\"http://img.test/2.jpg\">"
                + "<div>阅读更多内容</div><p>尾部</p>", "http://img.test/0.jpg");
        // The activity is built from the intent that start() produced, so the extras take the real
        // path.
        GlDetailActivity activity = Robolectric.buildActivity(GlDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("西湖游记", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        WebView web = activity.findViewById(R.id.tvContent);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p href=\"http://a.test/x\">山色"));
        assertFalse(html, html.contains("<a"));
        // The data-original address replaces the relative src, and both image tags get width 100%
        // and height auto.
        assertTrue(html, html.contains("<img src=\"http://img.test/1.jpg\" data-original=\"http://img.test/1.jpg\" width=\"100%\" height=\"auto\">"));
        assertTrue(html, html.contains("<img src=\"http://img.test/2.jpg\" width=\"100%\" height=\"auto\">"));
        assertFalse(html, html.contains("阅读更多内容") || html.contains("尾部"));
        // true means the WebView does not follow the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://a.test/x"));
    }
}
