/*
 * Lists purchasable items from a BuySelectSObj. Each row shows the name twice, a yearly price, a
 * description and, when present, an image fetched through ImageDownLoader. A tap on a row's button
 * area hands that item's id to a ToRunBuyInfo callback, which the owner registers with setRunBuy.
 * Recycled rows are matched to their image by tagging the ImageView with its URL.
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

public class BuySelectAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ImageDownLoader imageDownLoader;
	private ArrayList<BuySelectObj> selectObjs;
	public BuySelectAdapter(Context context,BuySelectSObj buySelectSObj) {
		this.selectObjs=buySelectSObj.getSelectObjs();
		inflater = LayoutInflater.from(context);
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
	ToRunBuyInfo toRunBuyInfo;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		BuySelectObj buySelectObj=selectObjs.get(position);
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_buyselect, null);
			hold.adapter_buyselect_name=(TextView) convertView.findViewById(R.id.adapter_buyselect_name);
			hold.adapter_buyselect_nameTextBtn=(TextView) convertView.findViewById(R.id.adapter_buyselect_nameTextBtn);
			hold.adapter_buyselect_price=(TextView) convertView.findViewById(R.id.adapter_buyselect_price);
			hold.adapter_buyselect_content=(TextView) convertView.findViewById(R.id.adapter_buyselect_content);
			hold.adapter_buyselect_img=(ImageView) convertView.findViewById(R.id.adapter_buyselect_img);
			hold.adapter_buyselect_Btn=(RelativeLayout) convertView.findViewById(R.id.adapter_buyselect_Btn);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		final String id =buySelectObj.getId();
		hold.adapter_buyselect_name.setText(buySelectObj.getName());
		hold.adapter_buyselect_nameTextBtn.setText(buySelectObj.getName());
		// Price is shown as yuan per year, so a price of 1200 displays as ￥1200/年.
		hold.adapter_buyselect_price.setText("￥"+buySelectObj.getPrice()+"/年");
		hold.adapter_buyselect_content.setText(buySelectObj.getContent());
		if (buySelectObj.getImages1()!=null&&
				!buySelectObj.getImages1().isEmpty()) {
			final String mUrl=buySelectObj.getImages1();
			// Tagging the view with the URL lets the download callback tell whether this ImageView
			// has since been reused for another row.
			hold.adapter_buyselect_img.setTag(mUrl);
			imageDownLoader.downloadImage(hold.adapter_buyselect_img, buySelectObj.getImages1(), new ImageDownLoader.onImageLoaderListener() {
				@Override
				public void onImageLoader(Bitmap bitmap, String url,ImageView imageView) {
					if (bitmap!=null) {
						// The bitmap is drawn only if the view still carries the URL it was
						// requested for, so a late download for a recycled row is dropped.
						if (imageView.getTag().equals(mUrl)) {
							imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					}
				}
			});	
			
		}
		// A new listener is set on every bind so that a recycled button reports the id of the row
		// it now shows. The id is captured final for use in the closure.
		hold.adapter_buyselect_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toRunBuyInfo is read at click time, so setRunBuy may be called after rows exist
				// but must come before the first click.
				toRunBuyInfo.toRunBuyInfo(id);
			}
		});
		return convertView;
	}
	
	public void setRunBuy(ToRunBuyInfo initToRunBuyInfo) {
		this.toRunBuyInfo =initToRunBuyInfo;
	}
	
	/**
	 * Receives the id of the item whose button was tapped.
	 */
	public interface ToRunBuyInfo{
		public void toRunBuyInfo(String id);
	}

	public class Hold {
		TextView adapter_buyselect_name;
		TextView adapter_buyselect_nameTextBtn;
		TextView adapter_buyselect_price;
		TextView adapter_buyselect_content;
		ImageView adapter_buyselect_img;
		RelativeLayout adapter_buyselect_Btn;
	}
}
