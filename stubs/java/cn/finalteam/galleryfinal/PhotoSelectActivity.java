/*
 * Part of the stand-in for the GalleryFinal fork (cn.finalteam.galleryfinal; not served here): a
 * window-less screen that runs the system picker or camera, copies what comes back into the app's
 * cache as files and hands them to GalleryFinal's callback.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_MAX = "max";
    static final int MODE_GALLERY = 0;
    static final int MODE_CAMERA = 1;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_GALLERY) == MODE_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (RuntimeException e) {
            GalleryFinal.deliver(null, "no app can pick photos");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            // cancelled: nothing was picked and nothing is reported
            finish();
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        try {
            if (getIntent().getIntExtra(EXTRA_MODE, MODE_GALLERY) == MODE_CAMERA) {
                // Without EXTRA_OUTPUT the camera app hands back only a small thumbnail bitmap in
                // this extra. The JPEG saved here is therefore far smaller than the full-size
                // photo GalleryFinal gets by having the camera write to a file.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = newFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                photos.add(toPhoto(file, "image/jpeg"));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // The system picker sets no upper count, so picks past max are dropped here
                // without notice, while GalleryFinal's own photo grid stops the user at the limit.
                for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                    File file = newFile();
                    try (InputStream in = getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    String type = getContentResolver().getType(uri);
                    photos.add(toPhoto(file, type == null ? "image/jpeg" : type));
                }
            }
            GalleryFinal.deliver(photos, photos.isEmpty() ? "no photo was picked" : null);
        } catch (Exception e) {
            GalleryFinal.deliver(null, String.valueOf(e.getMessage()));
        }
        finish();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        return new File(dir, "photo_" + System.nanoTime() + ".jpg");
    }

    private static PhotoInfo toPhoto(File file, String mimeType) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(file.getAbsolutePath());
        photo.setMineType(mimeType);
        photo.setWidth(bounds.outWidth);
        photo.setHeight(bounds.outHeight);
        return photo;
    }
}
