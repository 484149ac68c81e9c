package game.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MoreGamesView {
    WebView webView;
    /**
     * buildLayout appends the query parameters to this only on the call that creates the layout,
     * so each instance adds them once.
     */
    private String moreGamesUrl = "https://moregames.example/mobileads/moregames/an/an_moregames_v2.php?";
    private static boolean visible = false;
    /**
     * Its text at build time becomes the insts query value.
     */
    private static final StringBuilder instrumentLog = new StringBuilder();
    private RelativeLayout layout;
    boolean hasError = false;

    static String stripUrl(String url) {
        return extractId(url);
    }

    /**
     * Returns the text after the first "?id=", up to the first "&". For example, for a link ending
     * "details?id=a.b&hl=en", endPart is "a.b&hl=en", paramsStart is 3 and the result is "a.b". If
     * "?id=" is missing, indexOf gives -1, so the first three characters become the prefix and are
     * removed.
     */
    private static String extractId(String link) {
        String packageNamePrefix = link.substring(0, link.indexOf("?id=") + 4);
        String endPart = link.replace(packageNamePrefix, "");
        int paramsStart = endPart.indexOf("&");
        // a link may carry only the id, with no further parameters
        if (paramsStart < 0) {
            return endPart;
        }
        return endPart.replace(endPart.substring(paramsStart), "");
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing before buildLayout has created the layout, or when the activity has no
     * rootLayout. Otherwise it hides and detaches the overlay so that show() can attach it again.
     */
    public void hide() {
        if (GameContextHolder.getActivity().rootLayout != null && this.layout != null) {
            this.layout.setVisibility(View.INVISIBLE);
            GameContextHolder.getActivity().rootLayout.removeView(this.layout);
            visible = false;
        }
    }

    public void buildLayout(final int width, final int height) {
        if (this.layout == null) {
            int panelWidth = Math.round(width * 0.84f);
            int panelHeight = Math.round(height * 0.8f);
            int titleWidth = Math.round(panelWidth);
            // Scales the title height to 132/1024 of its width.
            int titleHeight = Math.round((132.0f * titleWidth) / 1024.0f);
            int margin = Math.round(width * 0.08f);
            // Centers the panel vertically, then moves it down by half the title height. For
            // example, width 1000 and height 2000 give a panel of 840x1600, a title of 840x108, a
            // margin of 80 and a top of 200 + 54 = 254.
            int top = Math.round(((height - panelHeight) / 2.0f) + (titleHeight * 0.5f));
            this.layout = new RelativeLayout(GameContextHolder.getContext());
            RelativeLayout panel = new RelativeLayout(GameContextHolder.getContext());
            ImageView titleImage = new ImageView(GameContextHolder.getContext());
            this.layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            this.layout.setBackgroundColor(Color.argb(180, 0, 0, 0));
            RelativeLayout.LayoutParams paramsAll = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
            paramsAll.leftMargin = margin;
            paramsAll.topMargin = top;
            titleImage.setImageResource(GameConstants.moreGamesTitleImage);
            // Places the title right above the panel; in the example, 254 - 108 = 146.
            int titleTop = top - titleHeight;
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
            titleParams.leftMargin = margin;
            titleParams.topMargin = titleTop;
            Button closeButton = new Button(GameContextHolder.getContext());
            float titleWidthF = titleWidth;
            // A square hit area over the right end of the title, with a side of 12% of the title
            // width: round(100.8) = 101 in the example, so its left margin is 80 + 840 - 101 =
            // 819.
            int closeBtnSide = Math.round(0.12f * titleWidthF);
            int closeBtnW = closeBtnSide;
            int closeBtnH = closeBtnSide;

            closeButton.setBackgroundColor(Color.TRANSPARENT);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreGamesView.this.hide();
                }
            });
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeBtnW, closeBtnH);
            closeParams.leftMargin = (margin + panelWidth) - closeBtnW;
            closeParams.topMargin = titleTop;
            this.webView = new WebView(GameContextHolder.getContext());
            String packageName = GameContextHolder.getContext().getPackageName();
            String shortPackageName = packageName.replace("com.ralrozo.an.", "");
            // Adds src (the package name with a fixed prefix removed), insts and w (the overlay
            // width) to the base URL.
            moreGamesUrl += "src=" + shortPackageName + "&insts=" + instrumentLog + "&w=" + width;
            this.hasError = false;
            this.webView.loadUrl(moreGamesUrl);
            this.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only a failed page, not one of its images or scripts, is replaced. hasError
                    // tells the next buildLayout call to reload the remote page instead of keeping
                    // the error page.
                    if (request.isForMainFrame()) {
                        MoreGamesView.this.hasError = true;
                        MoreGamesView.this.webView.loadUrl("about:blank");
                        MoreGamesView.this.webView.loadUrl("file:///android_asset/errorpage.html");
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    System.out.println("====WebView Overloading URL = " + request.getUrl() + " Url = " + url);
                    // Only links containing play.google are taken over; returning false lets the
                    // WebView load every other link itself.
                    if (url.contains("play.google")) {
                        System.out.println("====WebView Overloading URL = 0");
                        try {
                            // If no app handles the market intent, startActivity throws, and
                            // returning false then lets the WebView open the original link
                            // instead.
                            Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MoreGamesView.stripUrl(url)));
                            GameContextHolder.getContext().startActivity(i);
                            return true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }
            });

            int webWidth = (int) (width * 0.9f);
            int webHeight = (int) (0.9f * height);
            RelativeLayout.LayoutParams paramsWV = new RelativeLayout.LayoutParams(webWidth, webHeight);
            panel.addView(this.webView, paramsWV);
            this.layout.addView(closeButton, closeParams);
            this.layout.addView(titleImage, titleParams);
            this.layout.addView(panel, paramsAll);
            // Stays false until show(), which runs just below.
            visible = false;
        } else if (this.hasError) {
            this.hasError = false;
            this.webView.loadUrl(moreGamesUrl);
        }
        show();
    }

    /**
     * Attaches the layout on every call, so it must not be attached already: addView throws
     * IllegalStateException for a view that already has a parent. Calls must therefore alternate
     * with hide().
     */
    public void show() {
        if (GameContextHolder.getActivity().rootLayout != null && this.layout != null) {
            this.layout.setVisibility(View.VISIBLE);
            GameContextHolder.getActivity().rootLayout.addView(this.layout);
            visible = true;
        }
    }
}
