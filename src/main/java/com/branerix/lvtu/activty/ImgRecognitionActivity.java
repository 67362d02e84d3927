/*
 * Shows an image chosen by the caller and lists recognition results for it. initView reads
 * imgPath, sets up the banner and a one-column result list, then calls recognize. recognize loads
 * the preview and returns early with a notice unless the remote switch is "1" or forceEnabled is
 * set. Otherwise a background thread reads and base64-encodes the file and then hands the result
 * back to the UI thread for RecognitionClient.recognize. The JSON that comes back is parsed into
 * RecognitionResult and shown, or a notice appears if it holds no results.
 */
package com.branerix.lvtu.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.branerix.lvtu.R;
import com.branerix.lvtu.d.AppConfig;
import com.branerix.lvtu.d.BaseActivity;
import com.branerix.lvtu.e.ResultAdapter;
import com.branerix.lvtu.entity.RecognitionResult;
import com.branerix.lvtu.util.MediaUtils;
import com.branerix.lvtu.h.o.Base64Encoder;
import com.branerix.lvtu.h.o.RecognitionCallback;
import com.branerix.lvtu.h.o.RecognitionClient;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgRecognitionActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.tvShibie)
    TextView tvShibie;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;



    /**
     * The file path taken from the imgPath extra; it is used both for the Glide preview and for
     * the byte read.
     */
    private String imagePath;
    private ResultAdapter resultAdapter;


    private void recognize() {
        Glide.with(mActivity).load(imagePath).into(iv);
        iv.setVisibility(View.VISIBLE);
        tvShibie.setVisibility(View.VISIBLE);
        // Before each attempt the view resets to preview plus status text, with the result list
        // hidden.
        list.setVisibility(View.GONE);
        // Trace: with getSwitch() returning "0" and forceEnabled false, both checks pass, so the
        // notice shows and no thread is started.
        if (!"1".equals(AppConfig.getSwitch()) && !AppConfig.forceEnabled) {
            showNoticeTip(topBar,"未识别到相关结果");
            return;
        }

        // The file read and encoding run on a worker thread; the tip and the client call are
        // posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = MediaUtils.readFileBytes(imagePath);
                // A null byte array from readFileBytes shows an error tip and ends the thread
                // without calling the client.
                if (bytes == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorTip(topBar,"文件错误");
                        }
                    });
                    return;
                }
                String base64 = Base64Encoder.encode(bytes);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecognitionClient.recognize(ImgRecognitionActivity.this, base64, new RecognitionCallback() {
                            @Override
                            public void onSuccess(String result) {
                                RecognitionResult recognitionResult = new Gson().fromJson(result, RecognitionResult.class);
                                // Results are shown only for a non-null object with a non-empty
                                // list; otherwise the same no-result notice appears as when the
                                // switch is off.
                                if(recognitionResult != null && recognitionResult.getResult().size() >0){
                                    resultAdapter.setList(recognitionResult.getResult());
                                    tvShibie.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }else {
                                    showNoticeTip(topBar,"未识别到相关结果");
                                }
                            }
                        });
                    }
                });

            }
        }).start();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_recognition;
    }


    /**
     * The type extra is written here, but initView reads only imgPath.
     */
    public static void start(Context mContext, String imgPath, int type) {
        Intent intent = new Intent(mContext, ImgRecognitionActivity.class);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.setTitle("识别结果");

        imagePath = getIntent().getStringExtra("imgPath");

        loadBanner(bannerView, findViewById(R.id.bannerView2));


        resultAdapter = new ResultAdapter();
        // A GridLayoutManager with a span count of 1 lays the results out in a single column.
        list.setLayoutManager(new GridLayoutManager(mActivity, 1));
        list.setAdapter(resultAdapter);

        recognize();
    }

    private void onBackClick(View v) {
        finish();
    }
}
