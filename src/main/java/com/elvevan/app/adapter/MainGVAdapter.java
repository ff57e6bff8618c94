/*
 * Feeds a photo-picking grid: each cell shows a chosen image, loaded from its file path, with a
 * remove button. While fewer than 21 paths are held, one extra cell at the end holds an
 * add-picture button. Taps go back to whichever of the two activities was passed to the
 * constructor: choicePic for the add cell, and removeSeleteImg with the cell's position for a
 * remove button. Images are loaded through an SDCardImageLoader sized to the screen's width and
 * height.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvevan.app.R;
import com.elvevan.app.activity.Head_ApplyInfoActivity;
import com.elvevan.app.activity.Health_TJBG_AddActivity;
import com.elvevan.app.util.SDCardImageLoader;
import com.elvevan.app.util.ScreenUtils;

import java.util.ArrayList;

public class MainGVAdapter extends BaseAdapter {
    private Context context;
    private SDCardImageLoader loader;
    private ArrayList<String> imagePathList = null;
    /**
     * Each constructor sets exactly one of addActivity and applyAddActivity and leaves the other
     * null; the click handlers call addActivity when it is set, otherwise applyAddActivity.
     */
    private Health_TJBG_AddActivity addActivity = null;
    private Head_ApplyInfoActivity applyAddActivity = null;

    public MainGVAdapter(Context context, ArrayList<String> imagePathList,Head_ApplyInfoActivity applyAddActivity) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.applyAddActivity = applyAddActivity;
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
    }

    public MainGVAdapter(Context context, ArrayList<String> imagePathList,Health_TJBG_AddActivity addActivity) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.addActivity = addActivity;
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
    }

    @Override
    public int getCount() {
        if (imagePathList == null) {
            return 1;
        } else if (imagePathList.size() == 21) {
            return 21;
        } else {
            return imagePathList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The add cell is the last position whenever fewer than 21 paths are held; it is inflated
        // anew on every call rather than reusing convertView.
        if (position == getCount() - 1 && imagePathList.size()!=21) {

            convertView = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
            viewHolder.cancle_select_img=(ImageView)convertView.findViewById(R.id.cancle_select_img);
            // The add cell hides the remove button and shows the add-picture image in place of a
            // photo.
            viewHolder.cancle_select_img.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.drawable.applyadd_pic);
            viewHolder.imageView.setClickable(true);
            if (getCount()==22) {
            	viewHolder.imageView.setVisibility(View.GONE);
			}else {
				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (addActivity!=null) {
							addActivity.choicePic();
						}else {
							applyAddActivity.choicePic();
						}
					}
				});
			}
            convertView.setTag(viewHolder);
        } else {
            ViewHolder holder = null;
            // A recycled view without a ViewHolder tag is replaced by a fresh inflation; the
            // assignment inside the condition also fills holder when the tag is present.
            if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
                holder.cancle_select_img=(ImageView)convertView.findViewById(R.id.cancle_select_img);
                convertView.setTag(holder);
            } else {
            	holder = (ViewHolder) convertView.getTag();
            }
            String filePath = (String) getItem(position);
            holder.imageView.setTag(filePath);
            // Photo cells are made non-clickable and show the remove button, which undoes the add
            // cell's settings when this view was an add cell before.
            holder.imageView.setClickable(false);
            holder.cancle_select_img.setVisibility(View.VISIBLE);
            holder.cancle_select_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (addActivity!=null) {
						// The position is captured when the cell is bound, so the activity
						// receives the index the cell had at that time.
						addActivity.removeSeleteImg(position);
					}else {
						applyAddActivity.removeSeleteImg(position);
					}
				}
			});
            loader.loadImage(3, filePath, holder.imageView);
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView,cancle_select_img;
    }

}
