/*
 * Shows a picture in a full-window dialog with a title and a close button. onCreate chooses the
 * source: a non-null imageUrl other than the text "null" is loaded by Glide, with the launcher
 * icon as placeholder and error image, and otherwise the supplied Bitmap is shown.
 * processImagePath decodes a file with downsampling and EXIF rotation, and getImageUri saves a
 * bitmap to the media store; both draw into imageView, so they need onCreate to have run first.
 * getBitmapImageFromBase64 is a static helper that turns Base64 text into a Bitmap.
 */
package com.drarovo.cyberengine.csce248_vehicle_usage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarovo.cyberengine.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Class: ImageLargeViewDialog
 * Description: This class is using to show document in large view
 */
public class ImageLargeViewDialog extends Dialog {

    private ImageView imageView;
    private Context context;
    private String imageUrl, title;
    private Bitmap bitmapImg;

    /**
     * @param context  set context
     * @param imageUrl set document url
     * @param title    set title
     */
    public ImageLargeViewDialog(Context context, String imageUrl, String title, Bitmap bitmapImg) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        super((Activity) context, R.style.CustomDialogTheme);
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        this.bitmapImg = bitmapImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; together with the transparent
        // background it leaves the layout to draw the whole dialog.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_image_large_view);

        TextView titleTv = findViewById(R.id.titleTv);
        imageView = findViewById(R.id.imageView);
        ImageButton closeDialogIBtn = findViewById(R.id.closeDialogIBtn);

        titleTv.setText(title);

        if (imageUrl != null && !imageUrl.equals("null")) {

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);

            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } else {
            // This branch requires bitmapImg to be non-null; the bitmap is compressed to JPEG at
            // quality 100, Base64-encoded, decoded back, and the decoded bitmap is displayed.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] byteArray = baos.toByteArray();
            String image = Base64.encodeToString(byteArray, Base64.DEFAULT);

            byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imageView.setImageBitmap(imgBitmap);
        }


        closeDialogIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * this method is using to set rotated image in imageview
     *
     * @param imagePath set image path which is get from camera or gallery
     */
    private void processImagePath(String imagePath) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inScaled = true;
        int imgWidth = BitmapFactory.decodeFile(imagePath).getWidth();
        int imgHeight = BitmapFactory.decodeFile(imagePath).getHeight();
        // For example, 3000x2000 passes both limits but falls in neither 5-megapixel range, giving
        // 6; 2592x1944 gives 4; 1920x1080 fails the first test and gives 2. A sample size of n
        // keeps every nth pixel in each direction.
        if ((imgWidth > 2048 && imgHeight > 1536)) {
            if (((imgHeight > 1536 && imgHeight <= 1944) || (imgWidth > 2048 && imgWidth <= 2592)) /*5 megapixel*/) {
                bfOptions.inSampleSize = 4;
            } else {
                bfOptions.inSampleSize = 6;
            }
        } else {
            bfOptions.inSampleSize = 2;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bfOptions);
        if (bitmap != null) {
            try {
                ExifInterface exif = null;
                int rotation = 0;
                exif = new ExifInterface(imagePath);
                // Missing tags default to normal; a rotation of -90 equals 270 clockwise, and
                // orientations not listed, such as flips, get no transform.
                rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Matrix rotationMatrix = new Matrix();
                switch (rotation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationMatrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationMatrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationMatrix.postRotate(-90);
                }

                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        rotationMatrix, true);

                Glide.with(context).load(bitmap).into(imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A null result means the file could not be decoded, so a "not found" toast is shown
            // in place of the image.
            Toast.makeText(context, "not found", Toast.LENGTH_LONG).show();
        }
    }

    public static Bitmap getBitmapImageFromBase64(String imageUrl) {
        // Invalid Base64 makes decode throw IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] imageBytes = Base64.decode(imageUrl, Base64.DEFAULT);
        Bitmap imgBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        return imgBitmap;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // The 1000x1000 copy ignores aspect ratio and is only displayed; the unscaled inImage is
        // what gets inserted under the title "Title", and null is returned when no path comes
        // back.
        Bitmap new_bitmap = Bitmap.createScaledBitmap(inImage, 1000, 1000, true);
        Glide.with(this.context)
                .load(new_bitmap)
                .into(imageView);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }
}
