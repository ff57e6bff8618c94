/*
 * Shows a borderless dialog where the user picks a star rating and may type a comment, then
 * submits both as strings to a listener given through the constructor. The rating bar's change
 * callback keeps the chosen whole-star count in a field. The submit button reads that count
 * together with the current text. While no stars are chosen, submitting only shows a toast asking
 * for a star rating. Otherwise it calls the listener and closes the dialog.
 */
package com.elvevan.app.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EvaluateFragment extends DialogFragment {
    /**
     * summary holds the whole-star count as text; its initial "0" is the "no rating yet" marker
     * that the submit handler checks, and detail is filled only at submit time.
     */
    String summary="0",detail="";
    ImageLoader imageLoader;
    RatingBar evaluate;
    TextView evaluate_score,evaluate_edit;
    RelativeLayout evaluate_commit;
    String docName;
    ImageView doc_head_iv;
    TextView doc_name_tv;
    Bundle bundle;
    private ICustomDialogEventListener onCustomDialogEventListener;
    /**
     * The no-arg constructor leaves the listener null. The system uses it when it restores the
     * dialog (after a rotation or a process restart); such an instance closes itself in onCreate,
     * as a rating it took would have nowhere to go.
     */
    public EvaluateFragment() {
    }
    @SuppressLint("ValidFragment")
    public EvaluateFragment(ICustomDialogEventListener onCustomDialogEventListener) {
        this.onCustomDialogEventListener = onCustomDialogEventListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomDialogEventListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this runs
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.activity_evaluate, container);
        imageLoader =  MyApplication.getInstance().getImageLoader();
        bundle  = getArguments();
        initView(view);
        setContent();
        return view;
    }
    private void initView(View view){
        evaluate_commit  = (RelativeLayout) view.findViewById(R.id.evaluate_commit);
        evaluate_score = (TextView) view.findViewById(R.id.evaluate_score);
        evaluate_edit = (EditText) view.findViewById(R.id.evaluate_edit);
        evaluate = (RatingBar) view.findViewById(R.id.evaluate);
        doc_head_iv = (ImageView) view.findViewById(R.id.doc_head_iv);
        doc_name_tv = (TextView) view.findViewById(R.id.doc_name_tv);
    }
    private void setContent(){
        evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates rather than rounds, so a rating of 3.5 shows "3分" and stores
                // "3".
                evaluate_score.setText((int)rating + "分");
                // This runs for every rating change, so dragging back to zero restores "0" and
                // blocks submission again.
                summary = "" + (int)rating;
            }
        });
        evaluate_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" means no star rating has been chosen yet
                if (summary.equals("0")) {
                    MyApplication.showToast(MainActivity.mainActivity,"请选择星级");
                } else {
                    // The comment text is optional and may be empty; only the star rating is
                    // required.
                    detail = evaluate_edit.getText().toString();
                    onCustomDialogEventListener.customDialogEvent(detail,summary);
                    dismiss();
                }
            }
        });
    }
    /**
     * The receiver gets the comment text first and the star count second, both as strings, for
     * example ("", "4").
     */
    public interface ICustomDialogEventListener{
        void customDialogEvent(String detail,String summary);
    }
}
