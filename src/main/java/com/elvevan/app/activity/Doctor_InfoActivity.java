/*
 * Displays one doctor's profile from the DocInfoObj passed as the docInfoObj intent extra.
 * initView finds the views, then setContent fills in the texts, hides the English introduction
 * block when it is empty, and downloads the portrait. That order is required, because setContent
 * writes into the views initView looks up.
 */
package com.elvevan.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.DocInfoObj;
import com.elvevan.app.util.ImageDownLoader;

/**
 * 医生详情页
 */
public class Doctor_InfoActivity extends BaseActivity {
    RelativeLayout doc_info_backbtn;//返回按钮
	DocInfoObj docInfoObj; 
	TextView docinfo_name,//名字 
	         docinfo_name_us,//英文名
	         docinfo_dea,//擅长   
	         docinfo_lic,//执照
	         docinfo_intro,//中文介绍
	         docinfo_intro_us;//英文介绍
	ImageView docinfo_head;
	LinearLayout doc_info_enintro;
	ImageDownLoader imageDownLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_info);
		// setContent reads this object's fields, so the launching screen has to supply the extra.
		docInfoObj=(DocInfoObj)this.getIntent().getSerializableExtra("docInfoObj");
		imageDownLoader=new ImageDownLoader(this);
		initView();
        setContent();
	}

	//赋值
	private void setContent() {
		doc_info_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		docinfo_name.setText(docInfoObj.getName());//医生名字
		docinfo_name_us.setText(docInfoObj.getName_us());//英文名字
		docinfo_dea.setText(docInfoObj.getDea());//专长
		docinfo_lic.setText(docInfoObj.getLic());//执照号
		docinfo_intro.setText(docInfoObj.getIntro());
		docinfo_intro_us.setText(docInfoObj.getIntro_us());
		// Only the English introduction is checked. An empty string hides its whole container, not
		// just the text view.
		if(docInfoObj.getIntro_us().equals("")){
			doc_info_enintro.setVisibility(View.GONE);
		}
		//如果头像不为空才可以绑定头像
		if(docInfoObj.getHead_url()!=null){
			// The head URL is treated as a path and appended to a fixed host. The loaded bitmap is
			// set as the image view's background rather than as its image.
			imageDownLoader.downloadImage(docinfo_head, "http://app.clinic-host.example"+docInfoObj.getHead_url(), 
					new ImageDownLoader.onImageLoaderListener(){
					@Override
					public void onImageLoader(Bitmap bitmap, String url,
							ImageView imageView) {
					    	imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
			});
		}
	}
	
	//控件初始化
	private void initView() {
		docinfo_name=(TextView)findViewById(R.id.docinfo_name);
		docinfo_name_us=(TextView)findViewById(R.id.docinfo_name_us);
		docinfo_dea=(TextView)findViewById(R.id.docinfo_dea);
		docinfo_lic=(TextView)findViewById(R.id.docinfo_lic);
		docinfo_intro=(TextView)findViewById(R.id.docinfo_intro);
		docinfo_intro_us=(TextView)findViewById(R.id.docinfo_intro_us);
		docinfo_head=(ImageView)findViewById(R.id.docinfo_head);
		doc_info_backbtn=(RelativeLayout)findViewById(R.id.doc_info_backbtn);
		doc_info_enintro=(LinearLayout)findViewById(R.id.doc_info_enintro);
	}
}
