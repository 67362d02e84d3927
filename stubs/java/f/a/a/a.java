// Replacement for an unknown library's wallpaper helper f.a.a.a: sets the device wallpaper from an image file
// through WallpaperManager.
package f.a.a;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a {

    /**
     * Sets the picture at path as the wallpaper; authority names the app's FileProvider, which a direct
     * set does not need.
     */
    public static void a(Context context, String path, String authority) {
        try (InputStream in = new FileInputStream(path)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.e("wallpaper", "set failed: " + path, e);
        }
    }
}
