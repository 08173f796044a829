/*
 * Colouring screen: loads a picture chosen by the intent extra "id", scales it to fit the display,
 * and lets a tap flood-fill the touched region with the colour picked from a row of buttons.
 * DrawingView owns the source image. The scaled copy lives in the activity field drawingBitmap,
 * which DrawingView draws, FloodFillTask fills on a worker thread, SaveBitmapTask copies to
 * storage and shareimg inserts into the gallery. Saving uses MediaStore on Android 10 and later,
 * and a file under external storage followed by a media scan before that. Back shows a loaded
 * interstitial ad first and finishes the screen when the ad is dismissed.
 */
package com.jalveria.carcolouring;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import runtime.permission.request.core.PermissionHelper;

public class DrawingActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    /**
     * Scaled picture that is drawn, filled, saved and shared. The DrawingView constructor assigns
     * it, so it stays null until onCreate has built that view.
     */
    public Bitmap drawingBitmap;

    ImageButton greenButton;

    ImageButton redButton;

    ImageButton darkButton;

    ImageButton blueButton;
    ImageButton orangeButton;
    AdView adView;
    /**
     * Assigned by scanSavedFile and read back by the ScanListener callbacks, which scan the file
     * and then disconnect through this field.
     */
    private MediaScannerConnection mediaScanner;
    ImageButton newButton3;
    private RelativeLayout container;
    /**
     * Filled only by the pre-Android-10 branch of saveBitmapToFile and read by the share branch of
     * SaveBitmapTask.onPostExecute.
     */
    private String savedImagePath;
    private DrawingView drawingView;
    /**
     * A value of 1 makes SaveBitmapTask report the result in a toast. Any other value makes it
     * share the file at savedImagePath instead.
     */
    int saveMode = 1;
    ImageButton whiteButton;
    ImageButton blackButton;
    ImageButton pinkButton;
    ImageButton seaGreenButton;
    ImageButton newButton1;
    // Background resource to restore on the currently selected colour button
    int selectedBackground;
    /**
     * Button currently shown as selected. imgclik gives it back selectedBackground before
     * highlighting the new one, so this field and selectedBackground must describe the same
     * button.
     */
    ImageButton selectedButton;
    PermissionHelper permissionHelper;
    ImageButton newButton2;
    ImageButton newButton4;

    /**
     * Set to 2 while more than one pointer is down, and to 1 on a single-finger press, by
     * DrawingView.onTouchEvent.
     */
    public int touchMode;

    /**
     * Connecting the scanner triggers a scan of one path, and the finished scan closes the
     * connection held in mediaScanner.
     */
    class ScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

        final String path;

        ScanListener(String path) {
            this.path = path;
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            DrawingActivity.this.mediaScanner.scanFile(this.path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            DrawingActivity.this.mediaScanner.disconnect();
        }
    }

    public class FloodFill {
        // Scanline flood fill of the area connected to point that has targetColor
        public void fill(Bitmap bitmap, Point point, int targetColor, int replacementColor) {
            Point current = point;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // When the two colours are equal, the method returns at once. Otherwise repainting
            // target pixels with the same colour would leave them as targets, and rows would keep
            // queueing each other forever. The -1/-1 pair that onTouchEvent sends for untargeted
            // touches also ends here.
            if (targetColor != replacementColor) {
                // Holds one seed per run of target pixels found just above or below a filled span.
                Queue<Point> queue = new LinkedList<>();
                do {
                    int x = current.x;
                    int y = current.y;
                    // Walks left to the first pixel of the run: it steps onto x-1 and steps back
                    // if that pixel is not the target. Example: targets at x 2..5 and a seed at 4
                    // step to 3, 2, then 1, and end back on 2.
                    while (true) {
                        if (x > 0) {
                            x--;
                            if (bitmap.getPixel(x, y) != targetColor) {
                                x++;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // These flags record whether the current run of target pixels in the row above
                    // or below already has a seed, so each run is queued once per span. Example: a
                    // span 2..5 under a row with targets at 2, 3 and 5 queues (2,y-1) and (5,y-1),
                    // because the flag resets at 4.
                    boolean spanUp = false;
                    boolean spanDown = false;
                    // Paints rightwards until a non-target pixel or the right edge. A seed whose
                    // pixel was filled earlier paints nothing here.
                    while (x < width && bitmap.getPixel(x, y) == targetColor) {
                        bitmap.setPixel(x, y, replacementColor);
                        if (!spanUp && y > 0 && bitmap.getPixel(x, y - 1) == targetColor) {
                            queue.add(new Point(x, y - 1));
                            spanUp = true;
                        } else if (spanUp && y > 0 && bitmap.getPixel(x, y - 1) != targetColor) {
                            spanUp = false;
                        }
                        if (!spanDown && y < height - 1 && bitmap.getPixel(x, y + 1) == targetColor) {
                            queue.add(new Point(x, y + 1));
                            spanDown = true;
                        } else if (spanDown && y < height - 1 && bitmap.getPixel(x, y + 1) != targetColor) {
                            spanDown = false;
                        }
                        x++;
                    }
                    // poll returns null once the queue is empty, which ends the fill.
                    current = queue.poll();
                } while (current != null);
            }
        }
    }

    /**
     * Shows drawingBitmap at its top-left corner, so touch coordinates equal bitmap pixel
     * coordinates, and turns taps into background flood fills.
     */
    public class DrawingView extends View {

        public Bitmap sourceBitmap;
        /**
         * Shared by every FloodFillTask: shown when a task is built and dismissed in its
         * onPostExecute.
         */
        public ProgressDialog progressDialog;
        Display display;
        private Paint paint = new Paint();

        public int scaledWidth;

        public int scaledHeight;

        /**
         * Reused for every touch; each FloodFillTask receives this same Point object.
         */
        final Point touchPoint = new Point();

        /**
         * Runs FloodFill off the main thread behind the progress dialog, then redraws the view
         * once the bitmap has been filled.
         */
        class FloodFillTask extends AsyncTask<Void, Integer, Void> {

            Bitmap bitmap;

            Point point;

            int replacementColor;

            int targetColor;

            public FloodFillTask(Bitmap bitmap, Point point, int targetColor, int replacementColor) {
                this.bitmap = bitmap;
                this.point = point;
                this.replacementColor = replacementColor;
                this.targetColor = targetColor;
                // Shows the dialog as soon as the task is created. onPreExecute shows it again,
                // and the dialog stays up until onPostExecute dismisses it.
                DrawingView.this.progressDialog.setMessage("Filling....");
                DrawingView.this.progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                new FloodFill().fill(this.bitmap, this.point, this.targetColor, this.replacementColor);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                DrawingView.this.progressDialog.dismiss();
                // invalidate leads to onDraw, which draws the filled drawingBitmap.
                DrawingView.this.invalidate();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPreExecute() {
                DrawingView.this.progressDialog.show();
            }
        }

        public DrawingView(Context context) {
            super(context);
            this.paint.setAntiAlias(true);
            this.progressDialog = new ProgressDialog(context);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeWidth(5.0f);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false decodes the image at its own pixel size instead of scaling it for
            // screen density. copy(ARGB_8888, true) asks for a mutable 32-bit bitmap.
            options.inScaled = false;
            // The picture resource comes from the intent extra "id"; R.drawable.spo4 is used when
            // the extra is missing.
            this.sourceBitmap = BitmapFactory.decodeResource(getResources(), DrawingActivity.this.getIntent().getIntExtra("id", R.drawable.spo4), options).copy(Bitmap.Config.ARGB_8888, true);
            // Must run before createScaledBitmap below, which reads the scaledWidth and
            // scaledHeight that it sets.
            getbmpsize();
            // Filter false samples the nearest pixels without blending, so the scaled picture
            // gains no in-between colours along region borders.
            DrawingActivity.this.drawingBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, this.scaledWidth, this.scaledHeight, false);
        }

        public void setPaintColor(int color) {
            this.paint.setColor(color);
        }

        public int getCurrentPaintColor() {
            return this.paint.getColor();
        }

        // Fits the picture into the screen area while keeping its aspect ratio
        void getbmpsize() {
            this.display = DrawingActivity.this.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            this.display.getSize(point);
            // Leaves 70 pixels of width and 110 of height outside the picture.
            int maxWidth = point.x - 70;
            int maxHeight = point.y - 110;
            float ratio = ((float) this.sourceBitmap.getWidth()) / ((float) this.sourceBitmap.getHeight());
            float widthF = (float) maxWidth;
            float heightF = (float) maxHeight;
            // A free area wider in proportion than the picture makes height the limit. Example: a
            // 1080x1920 display gives 1010x1810 of free space. An 800x600 picture has ratio 1.333,
            // and 1010/1810 = 0.558 is smaller, so width is the limit: scaledWidth is 1010 and
            // scaledHeight is (int)(1010/1.333) = 757.
            if (widthF / heightF > ratio) {
                this.scaledHeight = maxHeight;
                this.scaledWidth = (int) (heightF * ratio);
                return;
            }
            this.scaledWidth = maxWidth;
            this.scaledHeight = (int) (widthF / ratio);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            this.paint.setColor(getCurrentPaintColor());
            // Drawn at the origin without scaling, which matches the pixel lookups in
            // onTouchEvent.
            canvas.drawBitmap(DrawingActivity.this.drawingBitmap, 0.0f, 0.0f, this.paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int action = motionEvent.getAction();
            // Using -1 for both colours means no fill, because FloodFill.fill returns at once when
            // the colours are equal. This happens for multi-touch, non-down events and presses
            // outside the picture.
            int replacementColor = -1;
            int targetColor = -1;
            if (motionEvent.getPointerCount() != 1) {
                DrawingActivity.this.touchMode = 2;
            } else if (action == MotionEvent.ACTION_DOWN) {
                Point point = this.touchPoint;
                int touchX = (int) x;
                point.x = touchX;
                int touchY = (int) y;
                point.y = touchY;
                // Only a press inside the picture's bounds reads the colour under the finger and
                // the current paint colour. touchPoint is updated either way.
                if (y < ((float) DrawingActivity.this.drawingBitmap.getHeight())) {
                    if (x < ((float) DrawingActivity.this.drawingBitmap.getWidth())) {
                        targetColor = DrawingActivity.this.drawingBitmap.getPixel(touchX, touchY);
                        replacementColor = this.paint.getColor();
                    }
                }
                DrawingActivity.this.touchMode = 1;
            }
            // A task starts for every event, including moves and releases. Those carry equal
            // colours and only show and dismiss the progress dialog.
            new FloodFillTask(DrawingActivity.this.drawingBitmap, this.touchPoint, targetColor, replacementColor).execute();
            invalidate();
            // Returning true keeps this view receiving the rest of the gesture.
            return true;
        }
    }

    /**
     * Saves drawingBitmap on a worker thread while touches are blocked. It then reports the result
     * or opens a share chooser, depending on saveMode.
     */
    private class SaveBitmapTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A copy is saved, because the path for older API levels recycles the bitmap it
                // is given while drawingBitmap is still drawn and filled.
                return DrawingActivity.this.saveBitmapToFile(DrawingActivity.this.drawingBitmap.copy(Bitmap.Config.ARGB_8888, false));
            } catch (Exception e) {
                // Any exception while copying or saving becomes a false result, which
                // onPostExecute reports as failure.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (DrawingActivity.this.saveMode == 1) {
                Toast toast = Toast.makeText(DrawingActivity.this.getBaseContext(), saved ? "Drawing Succefully Saved" : "Something went wrong", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Clears FLAG_NOT_TOUCHABLE, which onPreExecute sets so touches are blocked while
                // the save runs.
                DrawingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                return;
            }
            // The share path builds its URI from savedImagePath, which only the pre-Android-10
            // save branch sets.
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.parse(DrawingActivity.this.savedImagePath);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                DrawingActivity.this.startActivity(Intent.createChooser(intent, "My Drawing ..."));
            } catch (ActivityNotFoundException e) {
                // When no app can take the share intent, the error is only logged.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            DrawingActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Back exits through here. A loaded interstitial is shown, and the listener's
     * onInterstitialDismissed finishes the activity; without a loaded ad the activity finishes
     * now.
     */
    private void showAdThenFinish() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    public Uri insertBitmapToGallery(Context context, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Writes the bitmap into the MediaStore images collection with the title Drawingaimage,
        // and returns the content URI that insertImage reports.
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Drawingaimage", null));
    }

    public void loadInterstitialAd() {
        // Apart from onInterstitialDismissed, which ends the activity, the callbacks only log. So
        // the ad shown by showAdThenFinish closes the screen when the user dismisses it.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("ContentValues", "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ContentValues", "Interstitial ad dismissed.");
                DrawingActivity.this.finish();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("ContentValues", "Interstitial ad impression logged!");
            }
        };
        this.interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before onCreate created the ad objects.
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; showAdThenFinish decides whether the ad or
        // finish comes first.
        showAdThenFinish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built before setContentView. Its constructor already uses the window manager and intent,
        // and fills drawingBitmap.
        this.drawingView = new DrawingView(this);
        setContentView(R.layout.activity_drawing);
        this.container = findViewById(R.id.rl_image_view_container);
        ImageView imageView = findViewById(R.id.imgback);
        loadInterstitialAd();
        this.adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();
        this.whiteButton = findViewById(R.id.pass0);
        this.blackButton = findViewById(R.id.pass1);
        this.greenButton = findViewById(R.id.pass2);
        this.redButton = findViewById(R.id.pass3);
        this.darkButton = findViewById(R.id.pass4);
        this.blueButton = findViewById(R.id.pass5);
        this.orangeButton = findViewById(R.id.pass6);
        this.pinkButton = findViewById(R.id.pass7);
        this.seaGreenButton = findViewById(R.id.pass8);
        this.newButton1 = findViewById(R.id.new1);
        this.newButton2 = findViewById(R.id.new2);
        this.newButton3 = findViewById(R.id.new3);
        this.newButton4 = findViewById(R.id.new4);
        // White is the starting colour. Its button and restore background are recorded so the
        // first imgclik can reset the button.
        this.selectedBackground = R.drawable.swhite;
        this.selectedButton = this.whiteButton;
        this.drawingView.setPaintColor(Color.WHITE);
        // Adds the view built above to the layout container, since activity_drawing does not
        // contain it.
        this.container.addView(this.drawingView);
        this.permissionHelper = new PermissionHelper() {
        };
        // Results come back through onRequestPermissionsResult below, which hands them to this
        // same helper.
        this.permissionHelper.request(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void savephoto(View view) {
        // A saveMode of 1 makes SaveBitmapTask end with a toast.
        this.saveMode = 1;
        new SaveBitmapTask().execute();
    }

    public void shareimg(View view) {
        // Sharing is refused once drawingBitmap is recycled; saving recycles only a copy of it.
        if (!this.drawingBitmap.isRecycled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, insertBitmapToGallery(getApplicationContext(), this.drawingBitmap));
            try {
                startActivity(Intent.createChooser(intent, "My Drawing ..."));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Image Already Saved Now You Can Share From Gallery", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG and returns whether it succeeded.
     * SaveBitmapTask.doInBackground calls it on a worker thread.
     */
    public boolean saveBitmapToFile(Bitmap bitmap) {
        // Android 10 and later write through MediaStore into Pictures/CarColoring. Older versions
        // write a file directly and scan it afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = getContentResolver();
            Calendar calendar = Calendar.getInstance();
            ContentValues contentValues = new ContentValues();
            // Month (zero-based), day, year, hour, minute and second are joined without
            // separators. Different times can give the same name.
            String timestamp = String.valueOf(calendar.get(Calendar.MONTH))
                    + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.YEAR)
                    + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                    + calendar.get(Calendar.SECOND);
            // Example of two times giving the same name: minute 1 with second 23 and minute 12
            // with second 3 both end the name in 123.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "img" + timestamp + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "CarColoring");
            // insert creates the MediaStore row that openOutputStream below writes to.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // Runs on the AsyncTask worker thread, so the toasts are shown on the main thread.
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                runOnUiThread(() -> Toast.makeText(this, "Image Saved SuccessFull", Toast.LENGTH_SHORT).show());
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, "Something went wrong " + e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
                return false;
            }
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), "CarColoring");
            // The result of mkdir is not checked. It returns false when the folder already exists,
            // and the write below still goes ahead.
            file.mkdir();
            Calendar calendar = Calendar.getInstance();
            String timestamp = String.valueOf(calendar.get(Calendar.MONTH))
                    + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.YEAR)
                    + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                    + calendar.get(Calendar.SECOND);
            // Kept for the share branch of SaveBitmapTask.onPostExecute.
            this.savedImagePath = file.getAbsolutePath() + timestamp + ".png";
            File imageFile = new File(file, timestamp + ".png");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // The bitmap is recycled after saving; SaveBitmapTask hands in a copy, so drawingBitmap
            // stays usable.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Scans the new file by its full path so it appears in media listings.
            scanSavedFile(imageFile.toString());
        }
        return true;
    }

    public void scanSavedFile(String path) {
        // mediaScanner is assigned before connect because ScanListener reaches the connection
        // through that field when its callbacks arrive.
        this.mediaScanner = new MediaScannerConnection(this, new ScanListener(path));
        this.mediaScanner.connect();
    }

    // Selects a paint colour and swaps the highlighted button
    public void imgclik(View view) {
        // Every branch keeps the same order: set the colour, give the old button back its stored
        // background, highlight the new button, then store the new button and its background for
        // the next click. An id not listed here changes nothing.
        if (view.getId() == R.id.pass0) {
            this.drawingView.setPaintColor(Color.parseColor("#ffffff"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.whiteButton.setBackgroundResource(R.drawable.uwhite);
            this.selectedButton = this.whiteButton;
            this.selectedBackground = R.drawable.swhite;
        } else if (view.getId() == R.id.pass1) {
            this.drawingView.setPaintColor(Color.parseColor("#000000"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.blackButton.setBackgroundResource(R.drawable.ublack);
            this.selectedButton = this.blackButton;
            this.selectedBackground = R.drawable.sblack;
        } else if (view.getId() == R.id.pass2) {
            this.drawingView.setPaintColor(Color.parseColor("#0DF602"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.greenButton.setBackgroundResource(R.drawable.ugreen);
            this.selectedButton = this.greenButton;
            this.selectedBackground = R.drawable.sgreen;
        } else if (view.getId() == R.id.pass3) {
            this.drawingView.setPaintColor(Color.parseColor("#F60202"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.redButton.setBackgroundResource(R.drawable.ured);
            this.selectedButton = this.redButton;
            this.selectedBackground = R.drawable.sred;
        } else if (view.getId() == R.id.pass4) {
            this.drawingView.setPaintColor(Color.parseColor("#C0392B"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.darkButton.setBackgroundResource(R.drawable.udark);
            this.selectedButton = this.darkButton;
            this.selectedBackground = R.drawable.sdark;
        } else if (view.getId() == R.id.pass5) {
            this.drawingView.setPaintColor(Color.parseColor("#0275F6"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.blueButton.setBackgroundResource(R.drawable.ublue);
            this.selectedButton = this.blueButton;
            this.selectedBackground = R.drawable.sblue;
        } else if (view.getId() == R.id.pass6) {
            this.drawingView.setPaintColor(Color.parseColor("#F6F602"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.orangeButton.setBackgroundResource(R.drawable.uorng);
            this.selectedButton = this.orangeButton;
            this.selectedBackground = R.drawable.sorng;
        } else if (view.getId() == R.id.pass7) {
            this.drawingView.setPaintColor(Color.parseColor("#F602E0"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.pinkButton.setBackgroundResource(R.drawable.upink);
            this.selectedButton = this.pinkButton;
            this.selectedBackground = R.drawable.spink;
        } else if (view.getId() == R.id.pass8) {
            this.drawingView.setPaintColor(Color.parseColor("#02F6EB"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.seaGreenButton.setBackgroundResource(R.drawable.useegreen);
            this.selectedButton = this.seaGreenButton;
            this.selectedBackground = R.drawable.sseegreen;
        } else if (view.getId() == R.id.new1) {
            this.drawingView.setPaintColor(Color.parseColor("#FFBA15"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.newButton1.setBackgroundResource(R.drawable.newselect1);
            this.selectedButton = this.newButton1;
            this.selectedBackground = R.drawable.new1;
        } else if (view.getId() == R.id.new2) {
            this.drawingView.setPaintColor(Color.parseColor("#07D3D0"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.newButton2.setBackgroundResource(R.drawable.newselect2);
            this.selectedButton = this.newButton2;
            this.selectedBackground = R.drawable.new2;
        } else if (view.getId() == R.id.new3) {
            this.drawingView.setPaintColor(Color.parseColor("#A61687"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.newButton3.setBackgroundResource(R.drawable.newselect3);
            this.selectedButton = this.newButton3;
            this.selectedBackground = R.drawable.new3;
        } else if (view.getId() == R.id.new4) {
            this.drawingView.setPaintColor(Color.parseColor("#36D087"));
            this.selectedButton.setBackgroundResource(this.selectedBackground);
            this.newButton4.setBackgroundResource(R.drawable.newselect4);
            this.selectedButton = this.newButton4;
            this.selectedBackground = R.drawable.new4;
        }
    }
}
