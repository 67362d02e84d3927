/*
 * Full-screen wallpaper pager that can set the shown image as wallpaper or download it. initView
 * builds the adapter, and loadWallpapers fills it from the bundled fj.json asset and jumps to the
 * Intent's position. Tapping set or download first asks for storage permission; once it is
 * granted, showAdForAction is called. The tapped view id is kept in clickedViewId so that
 * onContentReady can later post the matching action on currentWallpaper. Item taps update
 * currentWallpaper, and every fifth tap shows an ad that carries no pending action.
 */
package com.branerix.lvtu.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branerix.lvtu.R;
import com.branerix.lvtu.d.BaseActivity;
import com.branerix.lvtu.entity.BizhiInfo;
import com.branerix.lvtu.util.DownloadListener;
import com.branerix.lvtu.util.ImageDownloader;
import com.branerix.lvtu.wallpaper.SlidingRecyclerView;
import com.branerix.lvtu.wallpaper.WallpaperAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ImgDetailActivity extends BaseActivity implements WallpaperAdapter.WallpaperItemClickListener {
    @BindView(R.id.rvImage)
    SlidingRecyclerView rvImage;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private WallpaperAdapter wallpaperAdapter;

    /**
     * An index into wallpapers, read from the Intent and defaulting to 0.
     */
    private int position;
    private ArrayList<BizhiInfo> wallpapers = new ArrayList<>();
    private BizhiInfo currentWallpaper;
    private int clickedViewId;

    /**
     * initView overwrites this with the package-qualified FileProvider authority, which
     * setAsWallpaper then passes on.
     */
    private String fileProviderAuthority = "fileprovider";

    /**
     * The buffer is sized by available(), and the bytes are decoded as UTF-8 and parsed by Gson
     * into BizhiInfo objects. Any exception is only printed; examples are a missing asset, bad
     * JSON, or a position past the end of the list at wallpapers.get. In those cases
     * currentWallpaper stays null.
     */
    private void loadWallpapers() {
        try {
            InputStream is = getAssets().open("fj.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            // The anonymous TypeToken subclass keeps the generic ArrayList<BizhiInfo> type that
            // Gson needs at runtime.
            Type listType = new TypeToken<ArrayList<BizhiInfo>>() {
            }.getType();
            wallpapers.addAll(new Gson().fromJson(json, listType));
            // Items are handed to the adapter before moveToPosition, so the target position exists
            // when the list scrolls to it.
            wallpaperAdapter.setItems(wallpapers);
            rvImage.moveToPosition(position);
            currentWallpaper = wallpapers.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        fileProviderAuthority = "com.branerix.lvtu.fileprovider";

        position = getIntent().getIntExtra("position",0);
        // The activity serves both as the adapter's context and as its item click listener.
        wallpaperAdapter = new WallpaperAdapter(this, this);
        rvImage.setAdapter(wallpaperAdapter);
        // The adapter must be created and attached first, because loadWallpapers calls setItems on
        // it.
        loadWallpapers();

        loadBanner(bannerView, findViewById(R.id.bannerView2));

    }
    private int clickCount=0;

    @Override
    public void onItemClick(int position) {
        // currentWallpaper follows the tapped item, so a later set or download acts on that
        // wallpaper.
        currentWallpaper = wallpaperAdapter.items.get(position);
        // After more than three taps, reset the counter and show the ad without a pending action
        if (clickCount>3){
            clickCount=0;
            // Clearing clickedViewId means the onContentReady switch matches no case, so no button
            // action runs after this ad.
            clickedViewId = 0;
            showAd();
        }else {
            clickCount++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    public static void start(Context context, int position) {
        Intent starter = new Intent(context, ImgDetailActivity.class);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @OnClick({R.id.back, R.id.ivSetting, R.id.ivDownload})
    public void onViewClick(View view) {
        // The id is stored before the switch, so a tap on back is recorded as well; onContentReady
        // has no case for it and ignores it.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivSetting:
            case R.id.ivDownload:
                XXPermissions.with(mActivity)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when every requested permission was granted. A
                                // partial grant shows a toast and requests no ad.
                                if (all) {
                                    showAdForAction();
                                } else {
                                    Toast.makeText(ImgDetailActivity.this, "无法访问本地存储！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }


    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Run the action of the button that was clicked last
        rvImage.post(new Runnable() {
            @Override
            public void run() {
                switch (clickedViewId) {
                    case R.id.ivSetting:
                        setAsWallpaper();
                        break;
                    case R.id.ivDownload:
                        downloadWallpaper();
                        break;
                }
            }
        });
    }


    /**
     * Shows a loader and downloads currentWallpaper's URL through ImageDownloader. Success hides
     * the loader and shows a toast; failure only hides the loader. If loadWallpapers failed,
     * currentWallpaper is null and getUrl throws.
     */
    private void downloadWallpaper() {

        showLoading("");
        ImageDownloader.INSTANCE.downloadImage(ImgDetailActivity.this,currentWallpaper.getUrl(), new DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                hideLoading();
                Toast.makeText(mActivity, "下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailure() {
                hideLoading();
            }
        });

    }

    /**
     * Downloads the same way as downloadWallpaper. On success it passes the saved path and
     * fileProviderAuthority to f.a.a.a.a, then hides the loader and shows a toast.
     */
    private void setAsWallpaper() {

        showLoading("");
        ImageDownloader.INSTANCE.downloadImage(ImgDetailActivity.this,currentWallpaper.getUrl(), new DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                f.a.a.a.a(mActivity, savePath, fileProviderAuthority);
                hideLoading();
                Toast.makeText(mActivity, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailure() {
                hideLoading();
            }
        });


    }

}
