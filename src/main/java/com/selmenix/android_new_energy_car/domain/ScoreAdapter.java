/*
 * Binds a list of ScoreInfo reviews into rows of listview_score_item, showing the reviewer's phone
 * masked, the review time, the text and a rating bar. Rows are recycled: a Holder caching the four
 * child views is kept in each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.selmenix.android_new_energy_car.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.BaseListAdapter;
import com.selmenix.android_new_energy_car.adapter.ScoreInfo;
import com.ls.bs.android.xiex.R;

import java.util.List;

public class ScoreAdapter extends BaseListAdapter<ScoreInfo> {

	public ScoreAdapter(Context context, List<ScoreInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// Holder built; otherwise the cached Holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_score_item, null);
			holder = new Holder();
			holder.nameTxt = (TextView) convertView.findViewById(R.id.item_score_name_txt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_score_time_txt);
			holder.scoreRatingBar = (RatingBar) convertView.findViewById(R.id.item_score_ratingbar);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.item_score_content_txt);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 手机号脱敏展示
		String phone = list.get(position).getEvaPhone();
		if (phone != null){
			if (phone.length() > 6){
				// For "13812345678" (11 characters), substring(3, 9) is "123456", and replacing it
				// gives "138****78". replace swaps every occurrence of that middle text.
				String subPhone = phone.substring(3, phone.length() - 2);
				holder.nameTxt.setText(phone.replace(subPhone, "****"));
			} else {
				// Numbers of six characters or fewer are shown unmasked.
				holder.nameTxt.setText(list.get(position).getEvaPhone());
			}
		} else {
			holder.nameTxt.setText(list.get(position).getEvaPhone());
		}
		holder.timeTxt.setText(list.get(position).getEvaTime());
		holder.contentTxt.setText(list.get(position).getEvaDesc());
		if (list.get(position).getEvaScore() == 0) {
			holder.scoreRatingBar.setRating(0);
		}
		else {
			// The score is halved for the rating bar, so a score of 7 shows as 3.5.
			holder.scoreRatingBar.setRating((float) (list.get(position)
					.getEvaScore() / 2.0));
		}
		
		return convertView;
	}

	private class Holder {
		public TextView nameTxt;
		public TextView timeTxt;
		public RatingBar scoreRatingBar;
		public TextView contentTxt;
	}
}
