/*
 * Shows the logged-in user's masked phone number, wallet balance and avatar, and lets the user
 * replace the avatar. Tapping the head row opens a bottom popup, and choosing album or camera
 * starts an external activity. Its result goes through onActivityResult to the system crop intent,
 * which writes head.png into the upload cache; when the crop result comes back, that file is
 * uploaded by submitHead. The handler receives service replies on the main thread: message 0 after
 * an upload triggers a fresh user-info query, and that reply (1000) is stored in the application
 * object before the avatar is reloaded. The camera and crop steps use fixed file names, so the
 * path one step writes is the path the next step reads.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.WalletResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.Global;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.DecorationImageUtil;
import com.ls.bs.android.xiex.util.MD5Utils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.ls.bs.android.xiex.vo.AcctInfoVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 * 
 */
public class PersonMsgActivity extends BaseAct implements View.OnClickListener {
	public static final int REQ_FROM_PHOTO = 1;// 从相册
	public static final int REQ_FROM_CAMERA = 2;// 从相机
	public static final int REQ_FROM_PHOTOEDIT = 3;// 编辑
	public static final int REQ_FROM_SETUP = 4;// 设置
	private static final int PHOTORESOULT = 5;// 图片裁剪
	private static final String IMAGE_UNSPECIFIED = "image/*";

	// 我的账户情况
	private LinearLayout myAcctMoneyLilayout;

	// 头像上传，想弹出框
	private LinearLayout headLilayout;
	private PopupWindow headPopupWindow;
	private TextView photosTxt;
	private TextView takePhotoTxt;

	// 手机号码、头像、可用金额
	private TextView phoneTxt;
	private TextView moneyTxt;
	private ImageView headImgv;// 头像

	private AsyncImageLoader mImageLoader;

	/**
	 * Request code for the crop activity; it differs from the album and camera codes so
	 * onActivityResult can tell the three results apart.
	 */
	private static final int CROP_BIG_PICTURE = 18;
	/**
	 * Null until the first upload starts; submitHead creates it and the handler dismisses it on
	 * message 0 or 30000.
	 */
	private Dialog dialog;// 加载中的弹出框

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_person_msg);
		initTitleBar("个人信息", "", null);

		headLilayout = (LinearLayout)findViewById(R.id.person_msg_head_lilayout);
		myAcctMoneyLilayout = (LinearLayout) findViewById(R.id.person_msg_my_acct_money_lilayout);

		headImgv = (ImageView)findViewById(R.id.person_msg_head_imgv);
		phoneTxt = (TextView) findViewById(R.id.person_phone_txt);
		moneyTxt = (TextView) findViewById(R.id.person_money_txt);
		
		headLilayout.setOnClickListener(this);
		myAcctMoneyLilayout.setOnClickListener(this);
		
		mImageLoader = new AsyncImageLoader(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:// 个人账户信息
				AcctInfoListVO acctInfoListVO = (AcctInfoListVO) msg.obj;
				xxApplication.setAcctInfoListVO(acctInfoListVO);
				ArrayList<AcctInfoVO> list = acctInfoListVO.getList();
				String url = "";
				// Keeps the value of the last entry with info type "02"; if there is none, url
				// stays empty and downLoadPhoto shows the default head image.
				for (AcctInfoVO vo : list) {
					if ("02".equals(vo.getInfoType())) {
						url = vo.getInfoValue();
					}
				}
				// The cache file name is the MD5 of the avatar URL plus ".png"; any file under
				// that name is removed before the download starts.
				String path = Content.SDCARDIMAGE
						+ MD5Utils.getMD5(url) + ".png";
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				downLoadPhoto(url);
				break;
			case 1003:// 可用的账户余额
				WalletResultInfo resultInfo = (WalletResultInfo) msg.obj;
                refreshUI(resultInfo);				
				break;
			case 0:// 上传头像成功
				if (dialog != null) {
					dialog.dismiss();
				}
				// Re-queries user info after a successful upload; the reply comes back as message
				// 1000, which reloads the new avatar.
				PublicService.queryUserInfo(PersonMsgActivity.this, handler,xxApplication.getPhoneNumber());
				break;
			case 30000:// 上传失败
				if (dialog != null) {
					dialog.dismiss();
				}
				Log.e("Long", "上传失败");
				break;
			case 1:
				String message = (String) msg.obj;						
				showAlerDialog("提示", message,
						null);
				break;
			}
		};

	};

	// 初始化数据
	@Override
	public void initData() {
		
		// Keeps the first three and last three characters with five asterisks between, e.g.
		// 13812345678 becomes 138*****678; the number must have at least three characters.
		String tellPhone = xxApplication.getPhoneNumber().substring(0,3)+"*****"+xxApplication.getPhoneNumber().substring(xxApplication.getPhoneNumber().length()-3,xxApplication.getPhoneNumber().length());
		
		phoneTxt.setText(tellPhone);
		// The balance comes from the asset entry of type "01" (the last one wins); if there is
		// none, the text keeps its layout value.
		ArrayList<AccountWalletInfoVO> assetsList =  xxApplication.getAccountWalletListVO().getAssetsList();
		for  (AccountWalletInfoVO awiv: assetsList) {
			if ("01".equals(awiv.getAssetsType())) {
				moneyTxt.setText(awiv.getAssetsValue());
			}
		}
		String url = "";
		// Same avatar lookup as message 1000, but it reads the info already stored in the
		// application object.
		ArrayList<AcctInfoVO> Acctlist = xxApplication.getAcctInfoListVO().getList();

		for (AcctInfoVO vo : Acctlist) {
			if ("02".equals(vo.getInfoType())) {
				url = vo.getInfoValue();
			}
		}
		downLoadPhoto(url);
	}

	@Override
	public void onClick(View v) {
		// Only the account row sets an intent; the popup items act directly and leave intent null.
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.person_msg_head_lilayout) {// 头像
			openPopupWindow();
		} else if (id == R.id.person_msg_my_acct_money_lilayout) {// 我的账户金额
			intent = new Intent(this, MyAcctMoneyAct.class);
		} else if (id == R.id.pupwindow_photos_txt) {// 相册
			// Dismisses the popup before leaving for the picker so it is not still showing on
			// return.
			headPopupWindow.dismiss();
			photoFormAlbum();
		} else if (id == R.id.pupwindow_take_photo_txt) {// 拍照
			headPopupWindow.dismiss();
			photoFormCamera();
		}
		if (intent != null) {
			start_Activity(intent);
		}
	}

	// 拍照
	private void photoFormCamera() {
		Intent intentCamera = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this fixed cache file through EXTRA_OUTPUT, and
		// onActivityResult reads the same path.
		File f = new File(getExternalCacheDir(),
				"IMGhead.png");
		Log.e("Long", "点击相机：" + f.getPath());
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intentCamera, REQ_FROM_CAMERA);
	}

	// 相册
	private void photoFormAlbum() {
		Intent mIntent = new Intent(Intent.ACTION_PICK);
		mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		mIntent.setType(IMAGE_UNSPECIFIED);
		startActivityForResult(mIntent, REQ_FROM_PHOTO);
	}

	// 打开头像上传框
	private void openPopupWindow() {
		// The popup is inflated on the first tap and reused afterwards; later taps only show it
		// again.
		if (null == headPopupWindow) {
			View popupLayout = getLayoutInflater().inflate(
					R.layout.popupwindow_person_msg, null);

			photosTxt = (TextView) 
					popupLayout.findViewById(R.id.pupwindow_photos_txt);
			takePhotoTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_take_photo_txt);
			headPopupWindow = new PopupWindow(popupLayout,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			headPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
			headPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow的背景
			headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headPopupWindow.setAnimationStyle(R.style.AnimBottom); // 设置PopupWindow的动画
			headPopupWindow.showAtLocation(
					(View) findViewById(R.id.person_msg_lilayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
			// Any touch on the popup's background closes it and consumes the event; the two text
			// items still receive their own clicks.
			popupLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					headPopupWindow.dismiss();
					return true;
				}
			});
			photosTxt.setOnClickListener(this);
			takePhotoTxt.setOnClickListener(this);
		} else {
			headPopupWindow.showAtLocation(
					(View) findViewById(R.id.person_msg_lilayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_FROM_CAMERA) {// 拍照返回
				File f = new File(getExternalCacheDir(),
						"IMGhead.png");
				Log.e("Long", "相机：" + f.getPath());

				if (!f.exists()) {
					f = new File(getExternalCacheDir(),
							"IMGhead.png");
				}
				// Crops only when the camera actually wrote the file; otherwise the result is
				// ignored.
				if (f.exists()) {
					toCutting(f);
				}
			}

			if (requestCode == REQ_FROM_PHOTO) {
				// The URI of the picked picture goes straight to the crop step, with head.png as
				// the crop output.
				Uri uri = data.getData(); // 得到选择的照片

				File newf = new File(Content.SDCARDIMAGEUPLOADCACHE,
						"head.png");
				CropImageUri(uri, Uri.fromFile(newf), CROP_BIG_PICTURE);
			}
			if (requestCode == CROP_BIG_PICTURE) {
				File f = new File(Content.SDCARDIMAGEUPLOADCACHE,
						"head.png");

				// A missing or empty file has length 0, so nothing is uploaded when the crop wrote
				// no output.
				if (f.length() > 0) {
					UpdateUI(f);
				}
			}
		}
	}

	private void toCutting(File f) {
		if (f != null) {
			// Only names that Global.isImageFile accepts go on to the crop; others are just
			// logged.
			if (Global.isImageFile(f.getName())) {
				File newf = new File(Content.SDCARDIMAGEUPLOADCACHE,
						"head.png");
				CropImageUri(Uri.fromFile(f), Uri.fromFile(newf),
						CROP_BIG_PICTURE);
			} else {
				Log.e("Long", "照片文件格式不对");
			}
		}
	}

	// 裁剪后的头像上传
	private void UpdateUI(File f) {
		if (f != null) {
			if (Global.isImageFile(f.getName())) {
				submitHead(f.getPath());
			} else {
				Log.e("Long", "文件格式不对");
			}
		}
	}

	/**
	 * Returns the URI's path if a file exists there; otherwise it reads the media store DATA
	 * column for that URI, and it returns null if the query throws.
	 */
	private String GetPath(Uri uri) {
		String s = null;
		String path = uri.getPath();
		File mfile = new File(path);

		if (mfile.exists()) {
			s = mfile.getPath();
		} else {
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				s = cursor.getString(column_index);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return s;

	}

	// 裁剪图片方法实现
	private void CropImageUri(Uri uri, Uri outuri, int requestCode) {
		// Asks for a square 1:1 crop scaled to 120x120 PNG, written to outuri; return-data false
		// means the result is read from that file, not from the reply intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// x方向上的比例
		intent.putExtra("aspectY", 1);// y方向上的比例
		intent.putExtra("outputX", 120);// 输出图片大小
		intent.putExtra("outputY", 120);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 根据头像的url地址下载头像
	 */
	public void downLoadPhoto(String url) {
		// An empty URL shows the bundled default head image without any network call.
		if (StringUtil.isEmpty(url)) {
			headImgv.setImageResource(R.drawable.head);
		} else {
			mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE
					+ url, false, new AsyncImageLoader.ImageCallback() {

				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						// Shows the loaded bitmap with rounded corners of radius 2; a null bitmap
						// falls back to the default image.
						headImgv.setImageBitmap(DecorationImageUtil
								.toRoundCorner(bitmap, 2));
					} else {
						headImgv.setImageResource(R.drawable.head);
					}
				}
			});
		}
	}
	
	public void submitHead(String path) {
		// The loading dialog stays up until the handler receives message 0 or 30000.
		dialog = new Dialog(this, R.style.loadingDialog);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.show();
		String url = new Content().URLADDHEAD;
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", xxApplication.getPhoneNumber());
		map.put("relaTable", "c_cust");

		// Sends the refresh token if access-token info is present, otherwise an empty string.
		String token = "";
		if (((XXApplication) getApplication()).getAccessTokenResultInfo() != null) {
			token = ((XXApplication) getApplication())
					.getAccessTokenResultInfo().getRefreshToken();
		}
		// Passes 0 as the message code that the handler treats as upload success.
		PublicService.upLoadFile(url, map, path, token, handler, 0);
	}

	private void refreshUI(WalletResultInfo resultInfo) {
		moneyTxt.setText(resultInfo.gettBalance());
	}
	
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, PersonMsgActivity.class);
		return intresult;
	}

}
