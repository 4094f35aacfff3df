/*
 * Exercises the profile screen: showing the logged-in user's details, renaming through a child
 * screen that returns a result, picking sex on a dialog's number wheel, and replacing the avatar
 * by a camera or album flow, then checking what the server stored. Child screens are started by
 * hand from the intent the profile screen recorded, and their outcome is fed back with
 * receiveResult, so each step depends on the one before it. The picture tests register an activity
 * that answers the camera or pick intent so the screen finds a handler, and then act as that app.
 * Native graphics mode gives Bitmap real pixel encoding and decoding, which the size and colour
 * checks need.
 */
package com.lc.sth.shantouhui.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AlterNameActivity;
import com.lc.sth.shantouhui.activity.ModifyInfoActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2 open the profile, C3 nickname, C4 sex, C5 avatar from camera or album, C6 save. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppCase {

    private static String text(Activity activity, int id) {
        // The id may name any TextView, EditText included, as the checks on et_name use.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ModifyInfoActivity openProfile() {
        login("1");
        NavigationActivity home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        // Goes in through the My tab's avatar, then skips started intents until the one for
        // ModifyInfoActivity and starts it with that intent so its extras reach the screen.
        click(home.findViewById(R.id.civ_tou));
        Intent intent;
        do {
            intent = started();
        } while (!intent.getComponent().getClassName().equals(ModifyInfoActivity.class.getName()));
        return start(ModifyInfoActivity.class, intent);
    }

    private void rename(ModifyInfoActivity activity, String name) {
        click(activity.findViewById(R.id.rl_userName));
        // Takes the for-result request the profile screen made, runs the rename screen with its
        // intent, and hands that screen's result code and data back to the profile screen,
        // settling before the caller reads the profile.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AlterNameActivity alter = start(AlterNameActivity.class, request.intent);
        ((EditText) alter.findViewById(R.id.et_alterName)).setText(name);
        click(alter.findViewById(R.id.bt_alter));
        assertTrue(alter.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        settle();
    }

    private static void pickSex(ModifyInfoActivity activity, int position) {
        // Opens the sex dialog, moves its wheel to the given index and presses its confirm button;
        // index 1 shows the female label and is saved as sex 2 in savesANewNicknameAndSex.
        click(activity.findViewById(R.id.rl_sex));
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first in the dialog is taken as the sex wheel.
        find(wheel.getWindow().getDecorView(), NumberPicker.class, null).setValue(position);
        click(find(wheel.getWindow().getDecorView(), TextView.class, "确定"));
    }

    /**
     * Depth-first search in child order: the view itself is returned if it matches, otherwise the
     * first match among its children, or null when none does. A null text checks only the type;
     * when text is given the type must be TextView or a subclass, since a match is read through a
     * TextView cast.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheProfile() {
        ModifyInfoActivity activity = openProfile();
        assertEquals("张三", text(activity, R.id.tv_userName));
        assertEquals("13800000001", text(activity, R.id.text_phone));
        assertEquals("张三", text(activity, R.id.et_name));
        assertEquals("男", text(activity, R.id.tv_sex));
        // Save stays disabled until something changes.
        assertFalse(activity.findViewById(R.id.bt_complete).isEnabled());
    }

    @Test
    public void savesANewNicknameAndSex() {
        ModifyInfoActivity activity = openProfile();
        rename(activity, "张三丰");
        assertEquals("张三丰", text(activity, R.id.tv_userName));
        // Renaming alone enables save.
        assertTrue(activity.findViewById(R.id.bt_complete).isEnabled());
        pickSex(activity, 1);
        assertEquals("女", text(activity, R.id.tv_sex));
        click(activity.findViewById(R.id.bt_complete));
        assertEquals("修改成功", toast());
        assertTrue(activity.isFinishing());
        assertEquals("张三丰", row("users", "id", 1).get("username").getAsString());
        // Wheel index 1 is stored as sex 2.
        assertEquals(2, row("users", "id", 1).get("sex").getAsInt());
        // No picture was chosen, so the avatar path keeps its seeded value.
        assertEquals("uploads/head/1.png", row("users", "id", 1).get("head_portrait_url").getAsString());
    }

    @Test
    public void nicknameAndSaveChecks() {
        login("99");
        // Opened directly for a user whose nickname and sex start empty, as the toasts below show.
        ModifyInfoActivity activity = start(ModifyInfoActivity.class);
        View save = activity.findViewById(R.id.bt_complete);
        EditText realName = activity.findViewById(R.id.et_name);
        realName.setText("王五");
        // Save follows the real-name field: typing in it enables save even with no nickname,
        // clearing it disables save again.
        assertTrue(save.isEnabled());
        click(save);
        assertEquals("用户昵称不能为空", toast());
        realName.setText("");
        assertFalse(save.isEnabled());

        click(activity.findViewById(R.id.rl_userName));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AlterNameActivity alter = start(AlterNameActivity.class, request.intent);
        EditText name = alter.findViewById(R.id.et_alterName);
        click(alter.findViewById(R.id.bt_alter));
        assertEquals("昵称不能为空", toast());
        // Submitting an empty nickname is refused and the rename screen stays open.
        assertFalse(alter.isFinishing());
        name.setText("Li 3!");
        // setText runs the field's input filters, and "Li 3!" comes out as "Li".
        assertEquals("Li", name.getText().toString());

        rename(activity, "小王");
        click(save);
        // With a nickname set, the next refusal is the missing sex.
        assertEquals("请选择性别", toast());
        pickSex(activity, 0);
        // One character is too short, a Latin-letter name is refused as not a real name, and an
        // empty real name gets the general failure message.
        String[][] cases = {{"王", "真实姓名长度不正确"}, {"Tom", "请填写真实姓名"}, {"", "修改失败"}};
        for (String[] c : cases) {
            realName.setText(c[0]);
            click(save);
            assertEquals(c[1], toast());
        }
        assertFalse(activity.isFinishing());
    }

    /** The picture apps are absent here: this test plays them, answering the intents the screen starts. */
    private PopupWindow photoPopup(ModifyInfoActivity activity, String action) throws Exception {
        // External storage is mounted and the camera and storage-write permissions are granted
        // before the avatar click, so the flow runs with both available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, the public picture folder lies on the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName app = new ComponentName("com.example.pictures", "com.example.pictures.Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_PICK.equals(action)) {
            filter.addDataType("image/*");
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        click(activity.findViewById(R.id.civ_tou));
        // The avatar click shows a popup; the latest one is returned so the caller can press
        // camera or album.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private byte[] uploadedHead() throws Exception {
        // The stored path must differ from the seeded one before the file is downloaded from the
        // API host at that relative path.
        String path = row("users", "id", 1).get("head_portrait_url").getAsString();
        assertNotEquals("uploads/head/1.png", path);
        try (InputStream in = new URL("http://api.example/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadsACompressedCameraPhoto() throws Exception {
        ModifyInfoActivity activity = openProfile();
        PopupWindow popup = photoPopup(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        click(popup.getContentView().findViewById(R.id.tv_pop_camera));
        // Choosing camera dismisses the popup.
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The photo must be written to the Uri the screen supplied as EXTRA_OUTPUT, not returned
        // in the result.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        // Every fourth pixel in each direction gets a colour from a fixed-seed Random, so the JPEG
        // carries detail and is the same on each run.
        Random random = new Random(1);
        for (int y = 0; y < 1200; y += 4) {
            for (int x = 0; x < 1600; x += 4) {
                photo.setPixel(x, y, random.nextInt());
            }
        }
        // written through the app's FileProvider, as a camera app does (the descriptor's own close needs JDK internals)
        ParcelFileDescriptor file = activity.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(file.getFileDescriptor())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The result carries no data, as for a capture written to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The photo is handled after the result arrives; settling repeats up to 100 times until
        // save is enabled, and the assertion after the loop fails if it never is.
        for (int i = 0; i < 100 && !activity.findViewById(R.id.bt_complete).isEnabled(); i++) {
            settle();
        }
        assertTrue(activity.findViewById(R.id.bt_complete).isEnabled());
        click(activity.findViewById(R.id.bt_complete));
        assertEquals("修改成功", toast());
        Bitmap sent = BitmapFactory.decodeByteArray(uploadedHead(), 0, uploadedHead().length);
        // The upload is halved in each direction: 1600 by 1200 arrives as 800 by 600.
        assertEquals(800, sent.getWidth());
        assertEquals(600, sent.getHeight());
    }

    @Test
    public void uploadsACroppedAlbumPicture() throws Exception {
        ModifyInfoActivity activity = openProfile();
        PopupWindow popup = photoPopup(activity, Intent.ACTION_PICK);
        click(popup.getContentView().findViewById(R.id.tv_pop_album));
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album answer carries the picked picture's content Uri as its data.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The screen then asks to crop that picture, with an output width of 300.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop answer carries a solid red 300 by 300 bitmap in the "data" extra.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        assertEquals("选择成功", toast());
        assertTrue(activity.findViewById(R.id.bt_complete).isEnabled());
        click(activity.findViewById(R.id.bt_complete));
        assertEquals("修改成功", toast());
        byte[] head = uploadedHead();
        Bitmap sent = BitmapFactory.decodeByteArray(head, 0, head.length);
        // The upload keeps the 300 width, and its centre pixel stays red within JPEG error: red
        // above 240, green below 16.
        assertEquals(300, sent.getWidth());
        int pixel = sent.getPixel(150, 150);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
    }

    /** C5 on a device with no crop app: the picked album picture is answered with a message, the profile stays open. */
    @Test
    public void tellsWhenNoAppCrops() throws Exception {
        ModifyInfoActivity activity = openProfile();
        PopupWindow popup = photoPopup(activity, Intent.ACTION_PICK);
        // With activity checks on, a start that no activity resolves throws
        // ActivityNotFoundException; only pick is registered here, so the crop request cannot
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(popup.getContentView().findViewById(R.id.tv_pop_album));
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("未找到图片裁剪工具", toast());
        assertFalse(activity.isFinishing());
        // No picture arrived, so save stays disabled.
        assertFalse(activity.findViewById(R.id.bt_complete).isEnabled());
    }
}
