/*
 * Tests image picking and upload, the RSA helpers and image download, all but the RSA test against
 * a local shop server. pickFromAlbum shows the picker's chooser and clicks its second item, then
 * checks that a GET_CONTENT intent was started. It hands the picture's Uri back through setImag
 * with request code 2 and settles until the shared listener answer sets url or noImage. Those two
 * fields are the only channel from picker to test, so a test that picks twice resets noImage in
 * between. AlbumProvider answers queries on the media authority from one static path.
 */
package cn.tormerio.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import cn.tormerio.apn.client.JSON;
import cn.tormerio.apn.client.NetworkEngine;
import cn.tormerio.apn.client.Util;
import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.base.util.Base64;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {
	/**
	 * This stays null when a test never calls open, as in the RSA test, hence the check in stop.
	 */
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;
	private String url;
	private boolean noImage;

	/**
	 * backImagUrl receives the uploaded image's URL and backImagFile reports that no image came;
	 * each only records its outcome in a field.
	 */
	private final ImageUrlBackListener answer = new ImageUrlBackListener() {
		public void backImagUrl(String imageUrl) {
			url = imageUrl;
		}

		public void backImagFile() {
			noImage = true;
		}
	};

	private void open() throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		host = AppHost.launch();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** An album picture the run supplies. */
	private File albumPicture(String name, int width, int height) throws Exception {
		// Draws a solid-colour bitmap of the given size and writes it as a JPEG of quality 90 into
		// the app's cache directory.
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff2e9e4f);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The album's media provider: the file behind picture 7. */
	public static class AlbumProvider extends ContentProvider {
		/**
		 * Set by the test before the picker queries. The cursor returns it as its single column.
		 */
		static String picture7;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Only args[0] equal to "7" yields a row; any other id gives an empty cursor with the
		 * requested projection. args must be non-null, since args[0] is read unchecked.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if ("7".equals(args[0])) {
				cursor.addRow(new Object[] { picture7 });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ImagePicker pickFromAlbum(Uri picture) throws Exception {
		ImagePicker picker = new ImagePicker(false);
		picker.setImaUrlBackListener(answer);
		// Tag "0" gives request code 2 for the album, the code setImag is called with below.
		// Position 1 in the chooser is the album, as the GET_CONTENT check confirms.
		picker.ShowTakePicDialog(host.getCurrentActivity(), "0", null);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent album = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		picker.setImag(2, Activity.RESULT_OK, new Intent().setData(picture));
		// Up to 50 settle rounds, ending early once the listener has answered either way.
		for (int i = 0; i < 50 && url == null && !noImage; i++) {
			AppHost.settle();
		}
		return picker;
	}

	private String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.tormerio.base.R.id.dialog_message)).getText().toString();
	}

	@Test
	public void albumPictureIsUploadedAndServedBack() throws Exception {
		open();
		pickFromAlbum(Uri.fromFile(albumPicture("album.jpg", 300, 200)));
		// The first upload to a fresh server comes back as upload1.jpg.
		assertEquals(server.url() + "/images/upload1.jpg", url);
		try (InputStream in = new URL(url).openStream()) {
			Bitmap thumbnail = BitmapFactory.decodeStream(in);
			// The 300 by 200 picture is served back at 100 by 100, so the upload scales it to that
			// size.
			assertEquals(100, thumbnail.getWidth());
			assertEquals(100, thumbnail.getHeight());
		}
	}

	@Test
	public void tooManyUploadsAndAnEmptyPictureSayWhy() throws Exception {
		open();
		// Two extra entries in the server's image table make this upload fail with the
		// too-many-pictures message asserted below.
		server.data.getJSONObject("images").fluentPut("a.jpg", "").fluentPut("b.jpg", "");
		pickFromAlbum(Uri.fromFile(albumPicture("album.jpg", 300, 200)));
		assertTrue(noImage);
		assertNull(url);
		assertEquals("上传图片太多了", dialogMessage());

		noImage = false;
		ImagePicker camera = new ImagePicker(false);
		camera.setImaUrlBackListener(answer);
		camera.ShowTakePicDialog(host.getCurrentActivity(), "0", null);
		// An empty capture path with request code 1 means no camera picture. The answer is
		// immediate, so no settling is needed before the asserts.
		ImagePaths.capturePath = "";
		camera.setImag(1, Activity.RESULT_OK, null);
		assertTrue(noImage);
		assertEquals("没有拍到照片", dialogMessage());

		// a picture that is gone fails to upload, also with no one to answer
		ImagePicker gone = new ImagePicker(false);
		// No listener is set on this picker, so the failure can be seen only through the
		// ConfirmDialog2 awaited below.
		gone.ShowTakePicDialog(host.getCurrentActivity(), "0", null);
		ImagePaths.capturePath = "/nonexistent/gone.jpg";
		gone.setImag(1, Activity.RESULT_OK, null);
		for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2); i++) {
			AppHost.settle();
		}
		assertEquals("图片上传失败", dialogMessage());
	}

	@Test
	public void anAlbumContentAddressIsLookedUpAndAThumbnailSizedPictureUploads() throws Exception {
		open();
		ProviderInfo media = new ProviderInfo();
		media.authority = "media";
		Robolectric.buildContentProvider(AlbumProvider.class).create(media);
		AlbumProvider.picture7 = albumPicture("small.jpg", 100, 100).getPath();
		pickFromAlbum(Uri.parse("content://media/external/images/media/7"));
		assertEquals(server.url() + "/images/upload1.jpg", url);
	}

	@Test
	public void theChooserAsksForTheLatestRequestAndACancelLeavesNoLoading() throws Exception {
		open();
		ImagePicker picker = new ImagePicker(true);
		for (String tag : new String[] { "0", "3" }) {
			picker.ShowTakePicDialog(host.getCurrentActivity(), tag, null);
			((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
			// The request code is the tag times 10 plus 2: tag "0" gives 2 and tag "3" gives 32.
			assertEquals(Integer.parseInt(tag) * 10 + 2, org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().requestCode);
		}
		// After a cancel the latest dialog, the loading one, must no longer be showing.
		picker.setImag(1, Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rsaSignsVerifiesEncryptsAndDecrypts() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// RsaUtils takes keys as Base64 strings of their encoded forms, so a fresh 1024-bit pair
		// is encoded first.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String privateKey = Base64.encode(keys.getPrivate().getEncoded());
		String publicKey = Base64.encode(keys.getPublic().getEncoded());

		String signature = RsaUtils.sign("orderNo=2026&total=608.00", privateKey, "UTF-8");
		assertTrue(RsaUtils.verify("orderNo=2026&total=608.00", signature, publicKey, "UTF-8"));
		// Changing the total from 608.00 to 1.00 must make the same signature fail.
		assertFalse(RsaUtils.verify("orderNo=2026&total=1.00", signature, publicKey, "UTF-8"));

		String cipher = RsaUtils.RSAEncrypt("支付密码123", publicKey);
		assertEquals("支付密码123", RsaUtils.RSADecrypt(cipher, privateKey, "UTF-8"));
	}

	@Test
	public void imageDownloadGivesTheImageOrTheFailurePicture() throws Exception {
		open();
		pickFromAlbum(Uri.fromFile(albumPicture("album.jpg", 300, 200)));
		new Util(RuntimeEnvironment.getApplication());
		// Each callback fills its own slot. The loop settles up to 20 rounds until both are set.
		final Object[] results = new Object[2];
		NetworkEngine.getInstance().downloadImageFromUrl(url, null, result -> results[0] = result.getContent());
		NetworkEngine.getInstance().downloadImageFromUrl(server.url() + "/images/none.jpg", null,
				result -> results[1] = result.getContent());
		for (int i = 0; i < 20 && (results[0] == null || results[1] == null); i++) {
			AppHost.settle();
		}
		// The uploaded image is 100 wide, as in the upload test.
		assertEquals(100, ((Bitmap) results[0]).getWidth());
		Bitmap failure = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				cn.tormerio.weishang.R.drawable.apps123_picture_fail);
		assertNotNull(results[1]);
		// A missing image yields the failure drawable, matched by its width and its top-left
		// pixel.
		assertEquals(failure.getWidth(), ((Bitmap) results[1]).getWidth());
		assertEquals(failure.getPixel(0, 0), ((Bitmap) results[1]).getPixel(0, 0));
	}
}
