/*
 * Shows a tools screen whose buttons either open the note screens or offer a take-photo or
 * pick-picture menu that leads to image recognition. A click reaches onClick, which stores the
 * view in clickedView; the runnable that bindClicks posts to the top bar switches on that stored
 * view's id. The camera choice requests storage and camera permissions and then opens
 * CameraActivity. The album choice requests storage permission and then launches the media picker
 * registered in onAttach, whose result sends the first picked path to
 * ImgRecognitionActivity.start.
 */
package com.branerix.lvtu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.branerix.lvtu.R;
import com.branerix.lvtu.activty.CameraActivity;
import com.branerix.lvtu.activty.ImgRecognitionActivity;
import com.branerix.lvtu.activty.NoteActivity;
import com.branerix.lvtu.activty.NoteWriteActivity;
import com.branerix.lvtu.base.BaseFragment;
import com.branerix.lvtu.util.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;
import com.quexin.pickmedialib.PickMediaContract;

import java.util.List;

public class ToolFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topbar.setTitle("更多工具");
    }

    /**
     * Last view passed to onClick; it stays null until a bound button is clicked, and only the
     * runnable posted in bindClicks reads it.
     */
    private View clickedView;

    @Override
    protected void bindClicks() {
        super.bindClicks();
        // post puts the runnable on the top bar's message queue, so it runs once, later, on the UI
        // thread, and acts on whatever clickedView holds at that moment; if it is still null,
        // nothing happens.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView!=null){
                    switch (clickedView.getId()){
                        case R.id.write:
                            Intent intent = new Intent(getContext(), NoteWriteActivity.class);
                            intent.putExtra("pos",0);
                            startActivity(intent);
                            break;
                        case R.id.look:
                            Intent intent1 = new Intent(getContext(), NoteActivity.class);
                            startActivity(intent1);
                            break;
                        // All seven menu buttons share one flow; which of them was pressed does
                        // not change what follows.
                        case R.id.menu1:
                        case R.id.menu2:
                        case R.id.menu3:
                        case R.id.menu4:
                        case R.id.menu5:
                        case R.id.menu6:
                        case R.id.menu7:
                            // The dialog's item index drives the inner switch: 0 is the first
                            // entry (take photo) and 1 is the second (album).
                            String[] items = new String[]{"拍照", "相册"};
                            QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getActivity());
                            builder.addItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // The camera screen opens only from onGranted, and
                                            // this request asks for both storage-management and
                                            // camera permissions.
                                            PermissionHelper.request(requireActivity(), new PermissionHelper.PermissionCallback() {
                                                @Override
                                                public void onGranted() {
                                                    startActivity(new Intent(getContext(), CameraActivity.class));
                                                }
                                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                                            break;
                                        case 1:
                                            PermissionHelper.request(requireActivity(), new PermissionHelper.PermissionCallback() {
                                                @Override
                                                public void onGranted() {
                                                    // Limits the picker to pictures and to at most one,
                                                    // which is why the result handler reads only index
                                                    // 0.
                                                    MediaPickerParameter parameter = new MediaPickerParameter();
                                                    parameter.picture();
                                                    parameter.max(1);
                                                    pickMediaLauncher.launch(parameter);
                                                }
                                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                                            break;
                                    }
                                    // Runs after either branch, and also for any index that
                                    // matches neither case, so the menu always closes.
                                    dialog.dismiss();
                                }

                            });
                            builder.show();
                            break;
                    }
                }
            }
        });
    }

    // Remember the clicked view; its action runs in bindClicks
    @OnClick({R.id.write, R.id.look,R.id.menu2,R.id.menu1,R.id.menu3,R.id.menu4,R.id.menu5,R.id.menu6,R.id.menu7})
    public void onClick(View view) {
        // Stored so that the runnable from bindClicks can dispatch on this view's id.
        clickedView=view;
        performClickAction();
    }
    /**
     * Set in onAttach, which is before the fragment is created, as registerForActivityResult
     * requires; the album branch launches it only after that.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickMediaLauncher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pickMediaLauncher = registerForActivityResult(new PickMediaContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public void onActivityResult(MediaPickerResult result) {
                // Nothing happens when the user backs out without picking; otherwise the single
                // entry's path goes to recognition together with the value 1.
                if (result.isPicked()) {
                    List<MediaModel> list = result.getResultData();
                    String picPath = list.get(0).getPath();
                    ImgRecognitionActivity.start(getContext(), picPath, 1);
                }
            }
        });
    }

}
