/*
 * Lets the user attach identity and driving-licence photos: tapping one of six tap targets opens
 * the system gallery picker, and the chosen image comes back in onActivityResult, is shrunk and
 * drawn into the preview view that qc_current pointed to when the pick began. qc_current is the
 * only state shared between onClick and onActivityResult; onSaveInstanceState stores it as a view
 * id and onCreate restores it, so a result that arrives after the activity was recreated still
 * finds its preview. onCreate must run initView before that restore and before initListner,
 * because both rely on the views it finds. Camera and crop results are handled too, but they
 * always draw into the positive preview, and the next button opens WorkSpacePersonalThreeActivity.
 */
package activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import tools.ImageTools;

public class WorkSpacePersonalTwoActivity extends Activity implements View.OnClickListener {

	// 手机拍照，本地图库，调用系统裁剪方法所需要更改的常量
	private static final int TAKE_PICTURE = 0;
	private static final int PICTURE = 1;
	private static final int CROP_PICTURE = 3;
	/**
	 * CHOOSE_PICTURE is the only request code onClick passes to startActivityForResult; the
	 * TAKE_PICTURE and CROP_PICTURE branches of onActivityResult run only for results that carry
	 * those codes.
	 */
	private static final int CHOOSE_PICTURE = 1;
	private static final int CROP = 2;
	// 图片缩放比例
	private static final int SCALE = 5;
	// 照片两张
	private ImageView workspace_personal_qc_positive = null;
	private ImageView workspace_personal_qc_iv_negativeadd = null;
	// 本人手持照片一张
	private ImageView workspace_personal_qc_iv_handheldadd = null;
	// 驾驶证照片两张
	private ImageView workspace_personal_qc_iv_driving_licence_positiveadd = null;
	private ImageView workspace_personal_qc_iv_driving_licence_negativeadd = null;
	// 驾驶证照片一张
	private ImageView workspace_personal_qc_iv_driving_handheldadd = null;
	private Button btn_workspace_personal_qualification_certificate_btn_next;
	/**
	 * The *_qualification_certificate_* views are the tap targets. The *_qc_* views above receive
	 * bitmaps, each in the one qc_current names when its pick returns.
	 */
	private ImageView workspace_personal_qualification_certificate_iv_positiveadd;
	private ImageView workspace_personal_qualification_certificate_iv_negativeadd;
	private ImageView workspace_personal_qualification_certificate_iv_handheldadd;
	private ImageView workspace_personal_qualification_certificate_iv_driving_licence_positiveadd;
	private ImageView workspace_personal_qualification_certificate_iv_driving_licence_negativeadd;
	private ImageView workspace_personal_qualification_certificate_iv_driving_handheldadd;
	private ImageView iv_personaltwo_left;
	private ImageView iv_wordSpace_shanDian;
	/**
	 * Preview that the next gallery result is drawn into. onClick sets it and the CHOOSE_PICTURE
	 * branch reads it. It stays null until a tap target is used or a saved id is restored in
	 * onCreate.
	 */
	private ImageView qc_current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window's features are fixed once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workspace_personal_qualification_certificate);
		initView();
		// Runs after initView so that findViewById searches the inflated layout. The id was
		// written by onSaveInstanceState, so a gallery result delivered to the recreated activity
		// still reaches the preview chosen before recreation.
		if (savedInstanceState != null && savedInstanceState.containsKey("qc_current_id")) {
			qc_current = (ImageView) this.findViewById(savedInstanceState.getInt("qc_current_id"));
		}
		initData();
		initListner();
	}

	/**
	 * Looks up each view once into fields. Every other method uses these fields, so this must run
	 * before any of them.
	 */
	private void initView() {
		btn_workspace_personal_qualification_certificate_btn_next = (Button) this
				.findViewById(R.id.workspace_personal_qualification_certificate_btn_next);
		// The right-hand header icon is kept as iv_wordSpace_shanDian, but onClick matches it by
		// the id iv_personaltwo_right.
		iv_wordSpace_shanDian = (ImageView) this.findViewById(R.id.iv_personaltwo_right);
		workspace_personal_qualification_certificate_iv_positiveadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_positiveadd);
		workspace_personal_qualification_certificate_iv_negativeadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_negativeadd);
		workspace_personal_qualification_certificate_iv_handheldadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_handheldadd);
		workspace_personal_qualification_certificate_iv_driving_licence_positiveadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_driving_licence_positiveadd);
		workspace_personal_qualification_certificate_iv_driving_licence_negativeadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_driving_licence_negativeadd);
		workspace_personal_qualification_certificate_iv_driving_handheldadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qualification_certificate_iv_driving_handheldadd);
		iv_personaltwo_left = (ImageView) this.findViewById(R.id.iv_personaltwo_left);
		workspace_personal_qc_positive = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_positive);
		workspace_personal_qc_iv_negativeadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_iv_negativeadd);
		workspace_personal_qc_iv_handheldadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_iv_handheldadd);
		workspace_personal_qc_iv_driving_licence_positiveadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_iv_driving_licence_positiveadd);
		workspace_personal_qc_iv_driving_licence_negativeadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_iv_driving_licence_negativeadd);
		workspace_personal_qc_iv_driving_handheldadd = (ImageView) this
				.findViewById(R.id.workspace_personal_qc_iv_driving_handheldadd);
	}

	private void initData() {

	}

	/**
	 * The six tap targets, the back icon and the right header icon all share this activity's
	 * onClick, while the next button gets its own listener. The *_qc_* preview views get no
	 * listener at all.
	 */
	private void initListner() {
		workspace_personal_qualification_certificate_iv_positiveadd.setOnClickListener(this);
		workspace_personal_qualification_certificate_iv_negativeadd
				.setOnClickListener(this);
		workspace_personal_qualification_certificate_iv_handheldadd.setOnClickListener(this);
		workspace_personal_qualification_certificate_iv_driving_licence_positiveadd
				.setOnClickListener(this);
		workspace_personal_qualification_certificate_iv_driving_licence_negativeadd
				.setOnClickListener(this);
		workspace_personal_qualification_certificate_iv_driving_handheldadd
				.setOnClickListener(this);
		btn_workspace_personal_qualification_certificate_btn_next
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WorkSpacePersonalTwoActivity.this,
								WorkSpacePersonalThreeActivity.class);
						startActivity(intent);
						// Called straight after startActivity so that the zoomin/zoomout
						// animations replace the default transition.
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}
				});
		iv_wordSpace_shanDian.setOnClickListener(this);
		iv_personaltwo_left.setOnClickListener(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the view id is stored, because a view cannot be put in a Bundle. Nothing is written
		// if no pick has been started yet.
		if (qc_current != null) {
			outState.putInt("qc_current_id", qc_current.getId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera returns a different result code, and every preview is then
		// left unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case CHOOSE_PICTURE:
				ContentResolver resolver = getContentResolver();
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				try {
					// 使用ContentProvider通过URI获取原始图片
					Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (photo != null) {
						// Integer division by SCALE on both sides: a 4000x3000 photo becomes
						// 800x600, a 25th of the pixels, and any side under 5 pixels becomes 0.
						Bitmap smallBitmap = ImageTools.zoomBitmap(photo,
								photo.getWidth() / SCALE, photo.getHeight() / SCALE);
						// 释放原始图片占用的内存，防止out of memory异常发生
						photo.recycle();
						// Draws into whichever preview onClick chose, or the one restored in
						// onCreate.
						qc_current.setImageBitmap(smallBitmap);
					}
				} catch (FileNotFoundException e) {
					// If the image cannot be opened or read, the stack trace is printed and the
					// target preview keeps its previous picture.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// 如果是调用相机拍照时
			case TAKE_PICTURE:
				// Decodes a fixed file, image.jpg, at the external storage root, and shows the
				// result in the positive preview whatever qc_current holds.
				Bitmap bitmap = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory() + "/image.jpg");
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
						bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
				bitmap.recycle();
				workspace_personal_qc_positive.setImageBitmap(newBitmap);
				// Writes the scaled copy back to external storage, named with the current time in
				// milliseconds.
				ImageTools.savePhotoToSDCard(newBitmap, Environment
						.getExternalStorageDirectory().getAbsolutePath(), String
						.valueOf(System.currentTimeMillis()));
				break;
			// 取得裁剪后的图片
			case CROP_PICTURE:
				// 先从返回的URI取图片，取不到再从extras中取
				Bitmap photo = null;
				Uri photoUri = data.getData();
				if (photoUri != null) {
					photo = BitmapFactory.decodeFile(photoUri.getPath());
				}
				if (photo == null) {
					Bundle extra = data.getExtras();
					if (extra != null) {
						photo = (Bitmap) extra.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					}
				}
				// If neither the URI path nor the "data" extra produced a bitmap, photo is null
				// here and the positive preview ends up with no image.
				workspace_personal_qc_positive.setImageBitmap(photo);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tap target launches the system picker over the external image store and then
		// records which preview the result belongs to. Setting qc_current after
		// startActivityForResult is still in time, because the result is delivered only later,
		// through onActivityResult.
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_personaltwo_left:
			// Back icon: finishing returns to whatever activity started this one.
			finish();
			break;
		// 闪电按钮
		case R.id.iv_personaltwo_right:
			// The right header icon opens DiaLogActivity on top of this screen without finishing
			// this one.
			Intent intent2 = new Intent(this, DiaLogActivity.class);
			startActivity(intent2);
			break;
		case R.id.workspace_personal_qualification_certificate_iv_positiveadd:
			Intent intent_shenfen_one = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_one, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_positive;
			break;
		case R.id.workspace_personal_qualification_certificate_iv_negativeadd:
			Intent intent_shenfen_two = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_two, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_iv_negativeadd;
			break;
		case R.id.workspace_personal_qualification_certificate_iv_handheldadd:
			Intent intent_shenfen_three = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_three, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_iv_handheldadd;
			break;
		case R.id.workspace_personal_qualification_certificate_iv_driving_licence_positiveadd:
			Intent intent_shenfen_four = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_four, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_iv_driving_licence_positiveadd;
			break;
		case R.id.workspace_personal_qualification_certificate_iv_driving_licence_negativeadd:
			Intent intent_shenfen_five = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_five, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_iv_driving_licence_negativeadd;
			break;
		case R.id.workspace_personal_qualification_certificate_iv_driving_handheldadd:
			Intent intent_shenfen_six = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_shenfen_six, CHOOSE_PICTURE);
			qc_current = workspace_personal_qc_iv_driving_handheldadd;
			break;
		default:
			break;
		}
	}

}
