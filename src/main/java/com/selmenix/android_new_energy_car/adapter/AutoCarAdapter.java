/*
 * Renders each rentable car model for a site as a list row with its first image, brand and model
 * name, seat count and available count. The rent button and the pricing-description text report
 * back through two optional listeners set by the host, and a click is ignored while the matching
 * listener is unset.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.AutoCarImgInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.ImageUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.List;

/**
 * 网点车型列表：图片、车型、座位数、可租数量，计费说明与租车按钮
 */
public class AutoCarAdapter extends BaseListAdapter<AutoCarInfo> {

	/** 点击租车 */
	public interface OnRentListener {
		/**
		 * Receives the row's car model and its position in the adapter list.
		 */
		void onRent(AutoCarInfo autoCarInfo, int position);
	}

	/** 点击计费说明 */
	public interface OnDescriptionListener {
		void onDescription();
	}

	private OnRentListener onRentListener;
	private OnDescriptionListener onDescriptionListener;

	public AutoCarAdapter(Context context, List<AutoCarInfo> list) {
		super(context, list);
	}

	public void setOnRentListener(OnRentListener onRentListener) {
		this.onRentListener = onRentListener;
	}

	public void setOnDescriptionListener(OnDescriptionListener onDescriptionListener) {
		this.onDescriptionListener = onDescriptionListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Each row is inflated once and its views are cached in a Holder kept as the tag;
			// recycled rows reuse that Holder.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_auto_car_item, null);
			holder = new Holder();
			holder.carImgv = (ImageView) convertView
					.findViewById(R.id.item_auto_car_imgv);
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.item_auto_car_name_txt);
			holder.seatTxt = (TextView) convertView
					.findViewById(R.id.item_auto_car_seat_txt);
			holder.numTxt = (TextView) convertView
					.findViewById(R.id.item_auto_car_num_txt);
			holder.descriptionTxt = (TextView) convertView
					.findViewById(R.id.item_auto_car_description_txt);
			holder.rentBtn = (Button) convertView
					.findViewById(R.id.item_auto_car_rent_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final AutoCarInfo autoCarInfo = list.get(position);
		// Brand and model are joined with no separator and nulls become empty, e.g. brand null and
		// model X1 shows just X1.
		holder.nameTxt.setText(nullToEmpty(autoCarInfo.getAutoBrandName())
				+ nullToEmpty(autoCarInfo.getAutoModelName()));
		holder.seatTxt.setText(nullToEmpty(autoCarInfo.getLoadNum()) + "座");
		holder.numTxt.setText("可租" + nullToEmpty(autoCarInfo.getAutoNum()) + "辆");

		// 车辆图片：取第一张
		holder.carImgv.setImageDrawable(null);
		List<AutoCarImgInfo> imgList = autoCarInfo.getCarImgList();
		if (imgList != null && !imgList.isEmpty()) {
			AutoCarImgInfo imgInfo = imgList.get(0);
			if (Utils.isNotNull(imgInfo.getCarImgUrl()) && Utils.isNotNull(imgInfo.getFileName())) {
				// The URL is the download base, then the image path, an ampersand and the file
				// name; both parts must pass Utils.isNotNull or no image is loaded.
				String url = new Content().URLDOWNLOADIMAGE + imgInfo.getCarImgUrl() + "&" + imgInfo.getFileName();
				ImageUtil.asyncImageLoad(holder.carImgv, url, Content.SDCARDIMAGE, null);
			}
		}

		// Listeners are re-bound on every bind so the captured item and position match this row,
		// not the one the recycled view showed before.
		holder.rentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so a listener set after the row was drawn still receives
				// the click.
				if (onRentListener != null) {
					onRentListener.onRent(autoCarInfo, position);
				}
			}
		});
		holder.descriptionTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDescriptionListener != null) {
					onDescriptionListener.onDescription();
				}
			}
		});
		return convertView;
	}

	private String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	private class Holder {
		public ImageView carImgv;
		public TextView nameTxt;
		public TextView seatTxt;
		public TextView numTxt;
		public TextView descriptionTxt;
		public Button rentBtn;
	}

}
