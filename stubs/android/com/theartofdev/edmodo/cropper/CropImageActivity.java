// Working replacement for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageActivity): a
// plain Activity without a crop window. It takes the source image (the uri given to CropImage.activity,
// or else one the user picks through ACTION_GET_CONTENT), crops it with Bitmap operations (the largest
// centred square when the aspect ratio is fixed, the whole image otherwise; an oval shape clears the
// corners outside the oval), writes it to the cache dir (PNG for an oval, JPEG for a rectangle) and
// returns its file uri with RESULT_OK. A failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE; a
// cancelled pick returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            cropAndFinish(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropAndFinish(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropAndFinish(Uri source) {
        Intent result = new Intent();
        try {
            result.putExtra(CropImage.EXTRA_RESULT_URI, crop(source));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            // Only the result code marks failure; the real activity also returns the exception.
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            // EXIF orientation is not applied, unlike the library, which rotates the image by it.
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("not an image: " + source);
        }

        int width = image.getWidth();
        int height = image.getHeight();
        if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int side = Math.min(width, height);
            width = side;
            height = side;
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);

        boolean oval = CropImageView.CropShape.OVAL.name()
                .equals(getIntent().getStringExtra(CropImage.EXTRA_CROP_SHAPE));
        if (oval) {
            Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(masked).drawOval(new RectF(0, 0, width, height), paint);
            cropped = masked;
        }

        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("cannot write " + out);
            }
        }
        return Uri.fromFile(out);
    }
}
