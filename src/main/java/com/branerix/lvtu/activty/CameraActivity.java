/*
 * Creates an empty file in the app's picture folder and hands the system camera a content URI for
 * it. When a picture is taken, its path goes on to recognition, and the screen closes either way.
 */
package com.branerix.lvtu.activty;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.branerix.lvtu.App;

import java.io.File;

/**
 * Lets the system camera write a new picture under the app's folder, then opens it for recognition.
 */
public class CameraActivity extends AppCompatActivity {

    private File photo;

    /**
     * Registered as a field, so registration happens before the activity is started, which the
     * result API requires.
     */
    private final ActivityResultLauncher<Uri> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), taken -> {
                if (taken) {
                    ImgRecognitionActivity.start(this, photo.getAbsolutePath(), 0);
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(App.getContext().getSaveDir());
        dir.mkdirs();
        photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared under that name, or getUriForFile
        // throws.
        takePicture.launch(FileProvider.getUriForFile(this, "com.branerix.lvtu.fileprovider", photo));
    }
}
