/*
 * Drives the profile edit screen through Robolectric. Each test logs in a user through Replies and
 * reaches the edit screen from the user centre. It then checks three things: what the screen
 * shows, what is saved in shared preferences under USER_INFO, and what the server returns when
 * that user logs in again. Field edits go through the second screen via change, which builds that
 * screen from the recorded intent and hands its result back to the edit screen itself. The avatar
 * test installs the Pictures provider, answers the camera, gallery and crop requests by hand, and
 * waits until the upload sets an image URL.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.open;
import static com.selrotia.technology.Ui.popup;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selrotia.technology.activity.user.EditActivity;
import com.selrotia.technology.activity.user.EditTwoActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.fragment.MainActivity;
import com.selrotia.technology.widget.ImageUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Editing the profile: each field on its own screen, the avatar, and saving to the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * The phone's picture store: each picture is a file named by its Uri, read from there only
     * (Robolectric's own store hands out file descriptors that JDK 17 can't close).
     */
    public static class Pictures extends ContentProvider {

        /**
         * Maps a Uri to a file in the JVM temp directory named by the Uri's last path segment, so
         * the Uri returned by insert, the path returned by query and the file the test writes for
         * the crop all meet at one place; two Uris ending in the same segment share one file.
         */
        static File file(Uri uri) {
            return new File(System.getProperty("java.io.tmpdir"), uri.getLastPathSegment());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores nothing and only appends the display name to the collection Uri, so a picture
            // inserted as crop.jpg gets a Uri ending in crop.jpg, which file() later turns into
            // tmpdir/crop.jpg.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row holding only the DATA column, set to the path
            // file() gives for the Uri, whatever projection, selection or order is asked for; the
            // file need not exist yet.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { file(uri).getPath() });
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no state to set up.
            return true;
        }

        /**
         * The remaining operations do nothing here: no MIME type is given, and delete and update
         * report zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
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

    /** The edit screen as the user centre opens it. */
    private static EditActivity edit() {
        // The edit screen is reached only as a user would reach it, by tapping the centre's title
        // text, rather than by being opened directly.
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_title_text);
        return follow(centre, EditActivity.class);
    }

    /** Taps the row, then on the second screen types the value (or taps the choice) and confirms. */
    private static void change(EditActivity edit, int row, int field, String value) {
        // Tapping the row must start the second screen for a result.
        click(edit, row);
        // The same intent is passed back to receiveResult below, which is how the edit screen's
        // pending request is matched with the answer.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditTwoActivity two = open(EditTwoActivity.class, intent);
        // A null value marks a choice screen, where the field id is a button or layout to tap
        // instead of a text box.
        if (value == null) {
            click(two, field);
        } else {
            type(two, field, value);
        }
        // Confirming through the title-bar control must finish the second screen; its result code
        // and intent are then delivered to the edit screen by the test itself.
        click(two, R.id.usedcar_title_user);
        assertTrue(two.isFinishing());
        shadowOf(edit).receiveResult(intent, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
    }

    @Test
    public void fieldsEditedOnTheirScreensAreSavedToTheServerAndTheLogin() throws Exception {
        // A freshly logged-in user, whose name shows on the edit screen and whose identity starts
        // as 个人.
        JSONObject user = Replies.loggedIn();
        EditActivity edit = edit();
        assertEquals(user.getString("userName"), text(edit, R.id.user_info_edit_name_content));
        assertEquals("个人", text(edit, R.id.user_info_edit_identity_content));

        // This first visit to the identity screen only checks which choice buttons it shows: the
        // second is visible and the first is gone. The screen is then left alone, and change opens
        // a new one.
        click(edit, R.id.user_info_edit_identity_layout);
        EditTwoActivity identity = follow(edit, EditTwoActivity.class);
        assertEquals(View.VISIBLE, identity.findViewById(R.id.edit_two_two_bt).getVisibility());
        assertEquals(View.GONE, identity.findViewById(R.id.edit_two_one_bt).getVisibility());

        // Name and phone both come from Replies.phone; the name gets a letter in front.
        String name = "e" + Replies.phone();
        String tel = Replies.phone();
        change(edit, R.id.user_info_edit_name_layout, R.id.edit_two_edit, name);
        change(edit, R.id.user_info_edit_sign_layout, R.id.edit_two_three_edit, "周末自驾");
        // Identity is changed by tapping the first choice's layout, which must switch the shown
        // identity from 个人 to 商家.
        change(edit, R.id.user_info_edit_identity_layout, R.id.edit_two_one_layout, null);
        change(edit, R.id.user_info_edit_phone_layout, R.id.edit_two_edit, tel);
        assertEquals(name, text(edit, R.id.user_info_edit_name_content));
        assertEquals("周末自驾", text(edit, R.id.user_info_edit_sign_content));
        assertEquals("商家", text(edit, R.id.user_info_edit_identity_content));
        assertEquals(tel, text(edit, R.id.user_info_edit_phone_content));

        // The edits are saved only when the title-bar control is tapped; the toast marks the
        // server's answer.
        click(edit, R.id.usedcar_title_user);
        awaitToast("修改成功");
        // The saved copy is the user object inside the USER_INFO JSON. The server copy comes from
        // logging in again under the new name, so that query finds the user only if the rename
        // reached the server.
        JSONObject saved = new JSONObject(LBApp.getSharedPreferences().getString("USER_INFO", "")).getJSONObject("user");
        JSONObject server = Replies.get("user/login?passWord=pw123&userName=" + name).getJSONObject("user");
        // Both copies must keep the original userId and carry all four edited fields.
        for (JSONObject got : new JSONObject[] { saved, server }) {
            assertEquals(user.getString("userId"), got.getString("userId"));
            assertEquals(name, got.getString("userName"));
            assertEquals("周末自驾", got.getString("signature"));
            assertEquals("商家", got.getString("userType"));
            assertEquals(tel, got.getString("tel"));
        }
    }

    @Test
    public void aSavedNameShowsInTheCentreOpenedFromTheMarket() throws Exception {
        Replies.loggedIn();
        EditActivity edit = edit();
        String name = "n" + Replies.phone();
        change(edit, R.id.user_info_edit_name_layout, R.id.edit_two_edit, name);
        click(edit, R.id.usedcar_title_user);
        awaitToast("修改成功");
        // A newly launched MainActivity must show the saved name in the user centre opened from
        // its user icon.
        MainActivity main = StartApp.launch(false);
        click(main, R.id.img_user);
        assertEquals(name, text(follow(main, UserCenterActivity.class), R.id.user_info_adress));
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedUploadedAndSaved() throws Exception {
        // Registers Pictures under the media store authority, so MediaStore inserts and queries in
        // this test go to it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        JSONObject user = Replies.loggedIn();
        EditActivity edit = edit();
        click(edit, R.id.edit_head_layout);
        View popup = popup();

        // Camera path: the result carries no data, so the crop request must use the Uri kept in
        // ImageUtils.imageUriFromCamera.
        popup.findViewById(R.id.Taking_pictures).performClick();
        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(ImageUtils.imageUriFromCamera, crop.intent.getData());

        // Gallery path: the crop request must carry exactly the Uri the gallery returned.
        popup.findViewById(R.id.local_photo).performClick();
        IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/77");
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());

        // the crop app writes its picture to the file of the Uri it was given
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/user_info_img1.png").toPath());
        // Writes a real PNG to the file behind ImageUtils.cropImageUri, so the path Pictures
        // answers for that Uri finds picture bytes. deleteOnExit removes the file when the JVM
        // stops.
        File file = Pictures.file(ImageUtils.cropImageUri);
        file.deleteOnExit();
        Files.write(file.toPath(), png);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The crop result leads to an upload, and the wait ends once the logged-in user's image
        // URL is no longer empty.
        Replies.await(() -> !"".equals(LBDataManage.getInstance().getUserinforbean().getUser().getImgUrl()));

        click(edit, R.id.usedcar_title_user);
        awaitToast("修改成功");
        String url = new JSONObject(LBApp.getSharedPreferences().getString("USER_INFO", ""))
                .getJSONObject("user").getString("imgUrl");
        // After saving, the stored URL must contain the server's upload path and equal the one the
        // server returns on a new login.
        assertTrue(url, url.contains("/upload/"));
        assertEquals(url, Replies.get("user/login?passWord=pw123&userName=" + user.getString("userName"))
                .getJSONObject("user").getString("imgUrl"));
    }
}
