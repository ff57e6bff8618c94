/*
 * Lists purchasable items with name, price, description and an optional image downloaded
 * asynchronously. Each getView binds text fields, hides the row's button, resets the image to
 * grey, then starts a download when the item has an image URL. The row's ImageView tag carries the
 * URL it currently expects. The download callback compares that tag with the URL captured for the
 * request, so a recycled row never shows an image meant for an earlier item.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.BuySelectObj;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.util.ImageDownLoader;

import java.util.ArrayList;

public class WeHuiYuanAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private ArrayList<BuySelectObj> selectObjs;
	ImageDownLoader imageDownLoader;

	public WeHuiYuanAdapter(Context context, BuySelectSObj buySelectSObj) {
		this.selectObjs = buySelectSObj.getSelectObjs();
		inflater = LayoutInflater.from(context);
		// One downloader is shared by all rows of this adapter.
		imageDownLoader = new ImageDownLoader(context);
	}

	@Override
	public int getCount() {
		return selectObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return selectObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BuySelectObj buySelectObj = selectObjs.get(position);
		Hold hold;
		// Final so the anonymous listener can capture the URL this particular request was made
		// for.
		final String mUrl;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_buyselect, null);
			hold.adapter_buyselect_name = (TextView) convertView
					.findViewById(R.id.adapter_buyselect_name);
			hold.adapter_buyselect_nameTextBtn = (TextView) convertView
					.findViewById(R.id.adapter_buyselect_nameTextBtn);
			hold.adapter_buyselect_price = (TextView) convertView
					.findViewById(R.id.adapter_buyselect_price);
			hold.adapter_buyselect_content = (TextView) convertView
					.findViewById(R.id.adapter_buyselect_content);
			hold.adapter_buyselect_img = (ImageView) convertView
					.findViewById(R.id.adapter_buyselect_img);
			hold.adapter_buyselect_Btn = (RelativeLayout) convertView
					.findViewById(R.id.adapter_buyselect_Btn);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// Hidden on every bind, new or recycled, so the button never shows in this list.
		hold.adapter_buyselect_Btn.setVisibility(View.GONE);
		hold.adapter_buyselect_name.setText(buySelectObj.getName());
		hold.adapter_buyselect_nameTextBtn.setText(buySelectObj.getName());
		// Exact string match: only "0" gets the fixed label; "0.00" or " 0" fall through to the
		// price form with the currency sign and per-year suffix.
		if(buySelectObj.getPrice().equals("0"))
		{
			hold.adapter_buyselect_price.setText("免费");
		}else
		{
			hold.adapter_buyselect_price.setText("￥" + buySelectObj.getPrice()
					+ "/年");
		}
		hold.adapter_buyselect_content.setText(buySelectObj.getContent());
		// A reused row drops the previous item's image and URL first: it shows the layout's grey
		// until its own image arrives, and a late download for the old URL no longer matches.
		hold.adapter_buyselect_img.setTag(null);
		hold.adapter_buyselect_img.setBackgroundColor(0xFFEEEEEE);
		// A null or empty URL starts no download, and the row keeps the grey background set just
		// above.
		if (buySelectObj.getImages1() != null
				&& !buySelectObj.getImages1().isEmpty()) {
			mUrl = buySelectObj.getImages1();
			// Set before the download starts so that the callback's tag comparison has the current
			// URL to match.
			hold.adapter_buyselect_img.setTag(mUrl);
			imageDownLoader.downloadImage(hold.adapter_buyselect_img,
					buySelectObj.getImages1(),
					new ImageDownLoader.onImageLoaderListener() {
						@Override
						public void onImageLoader(Bitmap bitmap, String url,
								ImageView mImageView) {
							// Skip results for views already recycled to another URL
							if (bitmap != null) {
								// A null bitmap is ignored, so a failed download leaves the grey
								// background in place.
								if (mUrl.equals(mImageView.getTag())) {
									mImageView
											.setBackgroundDrawable(new BitmapDrawable(
													bitmap));
								}
							}
						}
					});
		}
		return convertView;
	}

	public class Hold {
		TextView adapter_buyselect_nameTextBtn;
		TextView adapter_buyselect_name;
		TextView adapter_buyselect_price;
		TextView adapter_buyselect_content;
		ImageView adapter_buyselect_img;
		RelativeLayout adapter_buyselect_Btn;
	}

}
