/*
 * Drives the app end to end under Robolectric, from the manifest's launcher through the menu and a
 * picture book to the drawing screen, and checks navigation, the palette, flood fill, picture
 * scaling, saving and sharing. The helpers chain: launcher() starts the launch activity, menu()
 * clicks play on it, and drawing() opens the sports book and its first picture, each start taking
 * the intent the previous click produced. AsyncTasks go to a paused executor, so a test first runs
 * the background work with background.runAll() and then idles the main looper so that results
 * posted back are applied. The interstitial reports its events later on the main thread, so
 * screens it gates open only after idle().
 */
package com.jalveria.carcolouring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CarColouringTest {
    /**
     * Colours expected after choosing the palette buttons pass3 (red) and pass5 (blue), compared
     * with exact pixel values.
     */
    private static final int RED = Color.parseColor("#F60202");
    private static final int BLUE = Color.parseColor("#0275F6");
    // The first insert into the gallery gets this Uri.
    private static final Uri GALLERY = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds queued AsyncTask work until runAll(); JUnit makes a new test instance for each test,
     * so no task is left over from another test.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void runAsyncTasksOnDemand() {
        // Runs before any activity starts, so every AsyncTask the app starts waits in background
        // instead of running on its own.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private static void idle() {
        // Runs every message posted to the main looper so far, such as the interstitial's
        // callbacks and AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so its views are laid out.
        // The intent needs an explicit component, so a click that started nothing fails here with
        // a NullPointerException.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view, lets the main thread run and returns the intent it started, if any. */
    private static Intent click(Activity activity, int id) {
        // Clears intents started earlier so that only one caused by this click is returned.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        // Needed because some screens start only after posted messages run, as the menu test
        // shows.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity launcher() throws Exception {
        // The package manager's launch intent names the activity that the manifest marks as the
        // launcher.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private MainActivity menu() throws Exception {
        return (MainActivity) start(click(launcher(), R.id.play));
    }

    private DrawingActivity drawing() throws Exception {
        // Play, then the sports book, then its first picture; each step fails in start() if its
        // click opened nothing.
        return (DrawingActivity) start(click(start(click(menu(), R.id.sports)), R.id.img1));
    }

    private static DrawingActivity.DrawingView drawingView(DrawingActivity drawing) {
        ViewGroup container = drawing.findViewById(R.id.rl_image_view_container);
        // Relies on the drawing view being the container's second child; the cast fails if the
        // layout order changes.
        return (DrawingActivity.DrawingView) container.getChildAt(1);
    }

    private void tap(View view, int x, int y) {
        // Only ACTION_DOWN is sent. Whatever background work the touch queued then runs, followed
        // by the main-thread results, so the bitmap is final when tap returns.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        background.runAll();
        idle();
    }

    private static int resourceOf(Drawable drawable) {
        // Gives the resource id a drawable was loaded from, so shown images can be compared by
        // resource rather than by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int drawable(String name) {
        // getIdentifier returns 0 for an unknown name, so a missing drawable shows up as a
        // mismatch against 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Test
    public void launcherAsksForPermissionsAndPlayOpensTheMenu() throws Exception {
        Activity launcher = launcher();
        assertTrue(launcher instanceof PlayScreen);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        assertEquals(MainActivity.class.getName(), click(launcher, R.id.play).getComponent().getClassName());
    }

    @Test
    public void menuOpensEachBookAfterTheInterstitialAndBackWarnsFirst() throws Exception {
        MainActivity menu = menu();
        // Drops any intent the menu started while being set up, so each assertion below sees only
        // the book opened by its own click.
        shadowOf(menu).clearNextStartedActivities();
        int[] buttons = {R.id.sports, R.id.modern, R.id.bikes, R.id.police, R.id.trucks};
        String[] types = {"sp", "mo", "bi", "po", "tr"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // The book does not open on the click itself; it opens only once the interstitial's
            // posted events run.
            assertNull(shadowOf(menu).getNextStartedActivity());
            idle();
            Intent book = shadowOf(menu).getNextStartedActivity();
            assertEquals(Cars.class.getName(), book.getComponent().getClassName());
            assertEquals(types[i], book.getStringExtra("type"));
        }
        // While the shown ad is on screen none is loaded, so the next book opens at once.
        menu.findViewById(R.id.sports).performClick();
        menu.findViewById(R.id.trucks).performClick();
        assertEquals("tr", shadowOf(menu).getNextStartedActivity().getStringExtra("type"));
        idle();
        assertEquals("sp", shadowOf(menu).getNextStartedActivity().getStringExtra("type"));
        // The first back press only shows the warning toast; the second one finishes the menu.
        menu.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bookShowsItsPicturesAndOpensTheTappedOne() throws Exception {
        Cars book = (Cars) start(click(menu(), R.id.bikes));
        assertEquals("MoterBikes Book", ((TextView) book.findViewById(R.id.txtname)).getText().toString());
        // The bikes book holds twelve pictures, img1 to img12. Their drawables are bik1 to bik12,
        // except the eleventh, which is bk11: n = 3 expects "bik3" and n = 11 expects "bk11".
        for (int n = 1; n <= 12; n++) {
            int id = context.getResources().getIdentifier("img" + n, "id", context.getPackageName());
            int shown = resourceOf(((ImageView) book.findViewById(id)).getDrawable());
            assertEquals(drawable(n == 11 ? "bk11" : "bik" + n), shown);
            Intent opened = click(book, id);
            assertEquals(DrawingActivity.class.getName(), opened.getComponent().getClassName());
            // The drawing screen receives the tapped picture's drawable resource id in the "id"
            // extra.
            assertEquals(shown, opened.getIntExtra("id", 0));
        }
        book.onBackPressed();
        // Back does not finish the book at once; finishing waits until the posted main-thread
        // messages run.
        assertFalse(book.isFinishing());
        idle();
        assertTrue(book.isFinishing());
    }

    @Test
    public void paletteMovesTheHighlightAndATapFillsOnlyTheTappedRegion() throws Exception {
        DrawingActivity drawing = drawing();
        DrawingActivity.DrawingView view = drawingView(drawing);
        View white = drawing.findViewById(R.id.pass0);
        View red = drawing.findViewById(R.id.pass3);
        // White (pass0) starts out highlighted with uwhite.
        assertEquals(R.drawable.uwhite, resourceOf(white.getBackground()));
        red.performClick();
        // A second click on the selected colour must keep it selected rather than toggling it off.
        red.performClick();
        assertEquals(RED, view.getCurrentPaintColor());
        assertEquals(R.drawable.ured, resourceOf(red.getBackground()));
        // Choosing red moves the highlight: red shows ured and white goes back to its plain
        // swhite.
        assertEquals(R.drawable.swhite, resourceOf(white.getBackground()));

        Bitmap bitmap = drawing.drawingBitmap;
        int shapeX = bitmap.getWidth() / 2;
        int shapeY = bitmap.getHeight() / 2;
        // The bitmap's centre lies inside the drawn shape, so only the shape turns red while the
        // corner (0, 0) stays white.
        tap(view, shapeX, shapeY);
        assertEquals(RED, bitmap.getPixel(shapeX, shapeY));
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        drawing.findViewById(R.id.pass5).performClick();
        // A blue tap on the corner fills the background as far as the opposite corner but leaves
        // the red shape as it is.
        tap(view, 0, 0);
        assertEquals(BLUE, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
        assertEquals(RED, bitmap.getPixel(shapeX, shapeY));

        Bitmap before = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The view is larger than the bitmap, so the taps below land one pixel past its last row
        // or column; for a 250-pixel-wide bitmap, x = 250 is one past the last column, 249.
        assertTrue(view.getHeight() > bitmap.getHeight() && view.getWidth() > bitmap.getWidth());
        tap(view, shapeX, bitmap.getHeight());
        tap(view, bitmap.getWidth(), shapeY);
        // Taps outside the picture must leave every pixel unchanged.
        assertTrue(before.sameAs(bitmap));
    }

    @Test
    public void saveWritesThePngToThePicturesFolder() throws Exception {
        DrawingActivity drawing = drawing();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Routes whatever the app writes to the first gallery insert into the in-memory stream.
        shadowOf(context.getContentResolver()).registerOutputStream(GALLERY, saved);
        drawing.findViewById(R.id.save).performClick();
        background.runAll();
        idle();
        // The first insert made through the content resolver carries the image's name, type and
        // folder.
        ContentValues values = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("img\\d+\\.png"));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/CarColoring", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] png = saved.toByteArray();
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(drawing.drawingBitmap));
        // The success toast is shown first; the later "Drawing Succefully Saved" toast is the one
        // left as latest.
        assertTrue(ShadowToast.showedToast("Image Saved SuccessFull"));
        assertEquals("Drawing Succefully Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBeforeAndroid10WritesTheFileAndTheDrawingGoesOn() throws Exception {
        // Forces Android 9, so the save takes the path that writes a file under external storage
        // instead of inserting into the gallery.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        DrawingActivity drawing = drawing();
        drawing.findViewById(R.id.save).performClick();
        background.runAll();
        idle();
        // Expects exactly the one saved file in the CarColoring folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CarColoring").listFiles();
        byte[] png = Files.readAllBytes(saved[0].toPath());
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(drawing.drawingBitmap));
        // After the save the drawing must still accept taps; a fill with the initially selected
        // white leaves the corner white.
        tap(drawingView(drawing), 0, 0);
        assertEquals(Color.WHITE, drawing.drawingBitmap.getPixel(0, 0));
    }

    @Test
    public void shareOffersTheDrawingsGalleryUri() throws Exception {
        DrawingActivity drawing = drawing();
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(GALLERY, shared);
        Intent chooser = click(drawing, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(GALLERY, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = shared.toByteArray();
        // JPEG is lossy, so only the decoded width is compared rather than the pixels.
        assertEquals(drawing.drawingBitmap.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void floodFillReturnsAtOnceForEqualColours() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The activity is never started; it only serves as the outer instance that the inner
        // FloodFill needs.
        DrawingActivity.FloodFill floodFill = new DrawingActivity().new FloodFill();
        // Without the check, the fill would queue the same pixels without end.
        Thread fill = new Thread(() -> floodFill.fill(bitmap, new Point(1, 1), Color.WHITE, Color.WHITE));
        // A daemon thread cannot keep the JVM alive if the fill never ends; join waits at most
        // 5000 ms.
        fill.setDaemon(true);
        fill.start();
        fill.join(5000);
        assertFalse(fill.isAlive());
    }

    @Test
    public void floodFillFillsTheWholeBoundedRegionAndNothingElse() {
        // o: the region, #: its border, x: the target colour outside the region.
        String[] rows = {
                "o#o#o#x",
                "ooooo#x",
                "o###o#x",
                "ooooo#x",
        };
        // Seven columns by four rows, drawn from the pattern: '#' becomes black, everything else
        // white.
        Bitmap bitmap = Bitmap.createBitmap(7, rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < 7; x++) {
                bitmap.setPixel(x, y, rows[y].charAt(x) == '#' ? Color.BLACK : Color.WHITE);
            }
        }
        // (2, 1) lies in the row "ooooo#x". The fill reaches the top row's o cells at x = 0, 2 and
        // 4 from below, while the black column at x = 5 shuts the x cells off, so they stay white.
        new DrawingActivity().new FloodFill().fill(bitmap, new Point(2, 1), Color.WHITE, RED);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < 7; x++) {
                char c = rows[y].charAt(x);
                int expected = c == 'o' ? RED : c == '#' ? Color.BLACK : Color.WHITE;
                assertEquals("pixel " + x + "," + y, expected, bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void pictureFitsByHeightWhenTheAreaIsWiderElseByWidth() throws Exception {
        // The default 320 x 470 display leaves an area of 250 x 360.
        DrawingActivity.DrawingView view = drawingView(drawing());
        view.sourceBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        view.getbmpsize();
        // A 100 x 200 picture is narrower in proportion than the 250 x 360 area (0.5 against about
        // 0.69), so it fits by height: 360 high and 360 * 100 / 200 = 180 wide.
        assertEquals(180, view.scaledWidth);
        assertEquals(360, view.scaledHeight);
        view.sourceBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.getbmpsize();
        // A 200 x 100 picture is wider in proportion than the area, so it fits by width: 250 wide
        // and 250 * 100 / 200 = 125 high.
        assertEquals(250, view.scaledWidth);
        assertEquals(125, view.scaledHeight);
    }

    @Test
    public void anUnknownTypeOpensTheTruckBook() throws Exception {
        // "xx" matches none of the five book types, and the book falls back to trucks, whose first
        // picture is trck1.
        Cars book = (Cars) start(new Intent(context, Cars.class).putExtra("type", "xx"));
        assertEquals("Truck Coloring Book", ((TextView) book.findViewById(R.id.txtname)).getText().toString());
        assertEquals(drawable("trck1"), resourceOf(((ImageView) book.findViewById(R.id.img1)).getDrawable()));
    }
}
