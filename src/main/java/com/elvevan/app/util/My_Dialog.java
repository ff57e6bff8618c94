/*
 * Loading dialog with the app's dialog style: showMyDialog inflates my_dialog, writes the held
 * loadingText into it, blocks cancelling by outside touch and shows it, while closeDialog
 * dismisses it.
 */
package com.elvevan.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvevan.app.R;

public class My_Dialog extends Dialog {
	Context context;
	TextView load_center;
	String loadingText="正在加载...";
	public My_Dialog(Context context) {
		super(context,R.style.dialog);
		this.context=context;
	}
	public void closeDialog() {
		dismiss();
	}
	public void showMyDialog(){
        // When the dialog is already showing, or there is no context, the call does nothing, so
        // the layout is rebuilt only for a fresh show.
        if (!isShowing()&&context!=null) {
					LayoutInflater inflaterDl = LayoutInflater.from(context);
					View layout = inflaterDl.inflate(R.layout.my_dialog, null);
					load_center=(TextView) layout.findViewById(R.id.load_center);
					load_center.setText(loadingText);
					setContentView(layout);//将这个布局放入到对话框显示出来
					setCanceledOnTouchOutside(false);
					show();
		}
	}
	/**
	 * The new text is kept for the next showMyDialog, whether or not the dialog was shown before.
	 */
	public void setDialogText(String text){
		this.loadingText = text;
	}
}
