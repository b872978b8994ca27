/*
 * Exercises the account screen and the profile-picture screen under Robolectric with native
 * graphics, against the stub server, with a user logged in before each test. Pictures come either
 * from a camera shadow that returns a blue 640x480 JPEG or from a one-file content provider
 * registered as the media store. The picture screen asks for the uCrop screen; the test runs that
 * screen and hands its result back. The upload is then checked in the server's player row, the
 * local player record and the stored image bytes, which must be square. Account edits are checked
 * on the server and on the main screen's drawer.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.DrawerJobsTest.mainScreen;
import static com.dravitro.futplayersapp.account.DrawerJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.profile.AccountActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.profile.JPictureActivityV2;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import stubserver.StubServer;

/** Editing the account and changing the profile picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * These fields are filled by logIn before each test and read by the helpers and tests.
     */
    private Application app;
    private User user;
    private StubServer server;

    /** The device's media store: every picked picture is the one file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider from its class, not the test. It must be
         * set before the provider is registered and queried.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection and selection are ignored: every query gets a one-row cursor
            // whose DATA column holds path, which is how a file path is read from the media store.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports JPEG for any URI, matching the file written in the gallery test.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        user = TestSession.logIn("Ana Perez");
    }

    /** The account screen as the drawer's edit button opens it. */
    private AccountActivityV2 account(JMainActivityV2 main) {
        // The click only records the start intent. The account screen is then built from that
        // intent by hand, since Robolectric does not launch started activities itself.
        main.findViewById(R.id.editProfile).performClick();
        return Robolectric.buildActivity(AccountActivityV2.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the first position of the catalogue in the positions dialog. */
    private static void pickFirstPosition(AccountActivityV2 account) {
        account.findViewById(R.id.position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        // performItemClick needs a view for the row; a fresh one from the adapter is enough to
        // fire the dialog's item listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialog.findViewById(R.id.confirmAccept).performClick();
    }

    /** Saves and waits for the alert with this message, then closes it. */
    private static void saveUntil(AccountActivityV2 account, int message) throws Exception {
        account.findViewById(R.id.saveAccount).performClick();
        // The save reaches the server asynchronously, so this polls until an alert with the
        // expected text is on screen. An alert with a different message never satisfies the wait.
        TestSession.until(() -> shown(R.id.alertMessage, account.getString(message)) != null);
        // The alert is looked up again and accepted, so it is closed before the caller goes on.
        shown(R.id.alertMessage, account.getString(message)).findViewById(R.id.alertAccept).performClick();
    }

    /** The picture's centre is red: the uploaded photo, not the placeholder. */
    private static boolean isRed(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Thresholds are used instead of an exact match because JPEG compression shifts colours. A
        // red centre tells the red gallery photo from the placeholder, and the blue camera photo
        // fails the check.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /** Crops, waits for the upload; the server's picture, which must be square. */
    private Bitmap cropAndUpload(JPictureActivityV2 picture) throws Exception {
        crop(picture);
        // The picture screen finishes once the upload has been answered, so its result intent is
        // read only after that.
        TestSession.until(picture::isFinishing);

        String image = shadowOf(picture).getResultIntent().getStringExtra("image");
        // The same image name must appear in the server's player row and in the local player
        // record.
        assertEquals(image, StubServer.str(server.store("players").get(user.getId()), "image"));
        assertEquals(image, new DPlayer(app).get().getImage());
        Bitmap uploaded = BitmapFactory.decodeByteArray(server.image("players", image), 0, server.image("players", image).length);
        // Decoding the bytes the server stored shows that the cropped upload is square, whatever
        // the source's aspect ratio.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        return uploaded;
    }

    /** Runs the crop screen the picture screen asked for and hands its result back, which starts the upload. */
    private static void crop(JPictureActivityV2 picture) {
        // The picture screen asked for the crop screen for a result. Its intent is taken, the crop
        // screen is run from it, and the crop screen's result code and data are fed back as if it
        // had returned.
        Intent toCrop = shadowOf(picture).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop).setup().get();
        shadowOf(picture).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** A device camera whose shutter gives a 640x480 JPEG (Robolectric's gives no bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The frame is landscape 640x480 and solid blue, so tests can check the crop size and
            // tell it from the red gallery photo. Only the jpeg callback is called, with a null
            // camera; the shutter and raw callbacks are not.
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** The picture screen after a photo is taken with the app's camera. */
    private JPictureActivityV2 cameraPhoto() {
        // A back camera at id 0 and a front camera at id 1 are registered before the screen
        // starts, so the screen sees both.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // The public Pictures directory is created before the screen starts, so it exists when the
        // photo is handled.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        JPictureActivityV2 picture = Robolectric.buildActivity(JPictureActivityV2.class,
                new Intent(app, JPictureActivityV2.class).putExtra("imageName", "")).setup().get();

        picture.findViewById(R.id.camera).performClick();
        // The camera button opens a dialog. Its fab triggers takePicture, which PhotoCamera
        // answers in the tests configured with that shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.fab).performClick();
        return picture;
    }

    @Test
    @Config(shadows = PhotoCamera.class)
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        // 640x480 turned upright, then its centre square
        assertEquals(480, cropAndUpload(cameraPhoto()).getWidth());
    }

    /** The session has expired, so the server refuses the upload: the screen stays open and the stored player keeps his picture. */
    @Test
    @Config(shadows = PhotoCamera.class)
    public void aRefusedUploadLeavesThePictureScreenOpenAndThePlayerAsHeWas() throws Exception {
        JPictureActivityV2 picture = cameraPhoto();
        String before = new DPlayer(app).get().getImage();
        // Every token's expiration is set to the epoch, so the session the app holds is expired
        // when the upload reaches the server.
        for (JsonObject token : server.store("tokens").all())
            token.addProperty("expiration", server.date(new Date(0)));
        crop(picture);
        // The dialog may still be null before the upload starts, hence the null check. Once the
        // dialog is hidden, the request has been answered.
        TestSession.until(() -> picture.mProgressDialog != null && !picture.mProgressDialog.isShowing());

        assertFalse(picture.isFinishing());
        assertEquals(before, new DPlayer(app).get().getImage());
    }

    @Test
    public void editAccountSavesUserAndPlayerAndTheMainScreenShowsThem() throws Exception {
        ActivityController<JMainActivityV2> main = mainScreen();
        AccountActivityV2 account = account(main.get());
        // The main screen is paused while the account screen is in front, so resuming it below
        // lets it reload and show the saved data.
        main.pause();
        type(account, R.id.name, "Ana María Pérez");
        type(account, R.id.alias, "Anita");
        type(account, R.id.weightKg, "61");
        type(account, R.id.heightCm, "168");
        pickFirstPosition(account);
        saveUntil(account, R.string.message_user_updated);

        assertTrue(account.isFinishing());
        assertEquals("Ana María Pérez", StubServer.str(server.store("users").get(user.getId()), "name"));
        JsonObject player = server.store("players").get(user.getId());
        assertEquals("Anita", StubServer.str(player, "nickName"));
        assertEquals(61.0, player.get("weight").getAsDouble(), 0);
        assertEquals(168.0, player.get("height").getAsDouble(), 0);
        // The server's first position id must match the first type-3 entry of the local catalogue,
        // which is the entry pickFirstPosition clicked at index 0.
        Classifier first = new DClassifier(app).getListByType(3).get(0);
        assertEquals((long) first.getId(), player.getAsJsonArray("collectionPosition").get(0).getAsJsonObject().get("id").getAsLong());

        main.resume();
        // The drawer header shows the name followed by the alias in parentheses.
        assertEquals("Ana María Pérez (Anita)", ((TextView) main.get().findViewById(R.id.username)).getText().toString());
        assertEquals(first.getName(), ((TextView) account(main.get()).findViewById(R.id.position)).getText().toString());
    }

    @Test
    public void accountIsNotSavedWithABlankNameOrAnUnknownOrTakenEmail() throws Exception {
        // A second registered user provides an email that is already taken.
        String takenEmail = TestSession.register("Bea Ruiz").getLogin();
        AccountActivityV2 account = account(mainScreen().get());
        pickFirstPosition(account);

        // A name that is only a space counts as blank. The field shows error_name and no
        // service-error alert appears.
        type(account, R.id.name, " ");
        account.findViewById(R.id.saveAccount).performClick();
        assertEquals(account.getString(R.string.error_name), ((EditText) account.findViewById(R.id.name)).getError().toString());
        assertNull(shown(R.id.alertMessage, account.getString(R.string.message_service_error)));

        type(account, R.id.name, "Ana Nueva");
        type(account, R.id.email, "nadie@mail.test");
        saveUntil(account, R.string.message_email_not_found);
        type(account, R.id.email, takenEmail);
        // A taken email gets the generic service-error message, unlike the unknown-email case just
        // before it.
        saveUntil(account, R.string.message_service_error);

        // After all three refusals, the stored login and name are still the originals.
        JsonObject stored = server.store("users").get(user.getId());
        assertEquals(user.getLogin(), StubServer.str(stored, "login"));
        assertEquals("Ana Perez", StubServer.str(stored, "name"));
    }

    @Test
    public void galleryPictureIsCroppedUploadedAndLoadedFromTheServer() throws Exception {
        // The gallery's only picture is a red 300x200 JPEG written to the cache directory.
        File picked = new File(app.getCacheDir(), "gallery.jpg");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");

        AccountActivityV2 account = account(mainScreen().get());
        account.findViewById(R.id.editImage).performClick();
        // The account screen starts the picture screen for a result. The same intent is kept so
        // the result can be returned later.
        Intent toPicture = shadowOf(account).getNextStartedActivityForResult().intent;
        JPictureActivityV2 picture = Robolectric.buildActivity(JPictureActivityV2.class, toPicture).setup().get();

        picture.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The 300x200 photo is cropped to its centre square, which is 200 pixels on each side.
        assertEquals(200, cropAndUpload(picture).getWidth());

        // Handing the picture screen's result to the account screen makes it show the new picture.
        // The wait ends when the view holds a bitmap with a red centre.
        shadowOf(account).receiveResult(toPicture, Activity.RESULT_OK, shadowOf(picture).getResultIntent());
        ImageView shown = account.findViewById(R.id.userImage);
        TestSession.until(() -> shown.getDrawable() instanceof BitmapDrawable && isRed((BitmapDrawable) shown.getDrawable()));
    }
}
