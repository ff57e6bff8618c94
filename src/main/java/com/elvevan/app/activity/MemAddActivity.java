/*
 * Shows a screen where the user picks a family relation for a new member and is then forwarded to
 * MemPersonalDataActivity with that relation. The add button opens a dialog of relation choices,
 * and each choice dismisses the dialog, plays a slide-out-left animation and posts a delayed
 * intent carrying the chosen relation text under the key "relation". The on-screen back button and
 * the hardware back key play a slide-out-right animation and post a delayed return instead. All
 * three entry points share one click timestamp, so a tap on any of them blocks the others for the
 * debounce window. Each navigation is posted after jumpTime on the main-thread handler so the exit
 * animation runs before the screen changes.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

public class MemAddActivity extends BaseActivity {
    RelativeLayout memadd_backbtn, memadd_back, memadd_add;
    TextView memadd_topText,mem_dialog_dad,mem_dialog_mom,mem_dialog_girl;
    /**
     * Assigned in onCreate, so it stays null until the first instance is created and afterwards
     * refers to the most recently created instance.
     */
    public static MemAddActivity memAddActivity;
    /**
     * The same 450 value is passed to the navigation posts as their delay and as the last argument
     * of the animation calls on the top line and back button.
     */
    public static final int jumpTime = 450;
    /**
     * Created during construction on the main thread, so its posted navigation callbacks run on
     * the main looper.
     */
    public Handler handler = new Handler();
    My_Dialog my_Dialog;
    AlertDialog dialog;
    /**
     * Static, so every onCreate overwrites it for all instances. getStringExtra returns null when
     * the intent has no "from" extra, replacing the empty default.
     */
    public static String from ="";
    LayoutInflater inflater;
    View memadd_topline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memadd);
        memAddActivity = this;
        // init must run after setContentView, because it looks up views in that layout and
        // immediately animates them.
        init();
        setContent();
        from=getIntent().getStringExtra("from");
    }

    private void init() {
        memadd_backbtn = findViewById(R.id.memadd_backbtn);
        memadd_back = findViewById(R.id.memadd_back);
        memadd_add = findViewById(R.id.memadd_add);
        memadd_topText = findViewById(R.id.memadd_topText);
        memadd_topline = findViewById(R.id.memadd_topline);
        my_Dialog=new My_Dialog(this);
        // Called only after all four views are bound, because the entry animation acts on each of
        // them.
        startMoveThisAnim();
    }

    private void setContent() {
        memadd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ignore clicks within 800 ms of the previous one
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // lastClickTime and MIN_CLICK_DELAY_TIME come from BaseActivity. The same
                // timestamp is updated by the add button and the hardware back key, so a back tap
                // right after an add tap is ignored.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    startBackPreAnim();
                    // Posting the result after jumpTime lets the slide-out-right animation play
                    // before the screen closes.
                    AppUtil.postDelayedResultBack(handler, MemAddActivity.this, jumpTime);
                }
            }
        });
        memadd_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Only the timestamp is updated when the dialog opens, so a second tap within the
                // window cannot open a second dialog.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    setMemAddDialog();
                }
            }
        });
    }

    /**
     * Builds a new dialog on every call. The relation views are looked up on the inflated dialog
     * view, not on the activity, because they exist only in mem_dialog.
     */
    private void setMemAddDialog() {
        // Inflating with a null root means the layout's root layout params are not applied until
        // AlertDialog places the view.
        View view = LayoutInflater.from(this).inflate(R.layout.mem_dialog, null);
        // Kept in a field so every relation listener can dismiss it. A later call replaces the
        // reference with the newer dialog.
        dialog = new AlertDialog.Builder(this).setView(view).show();
        TextView mem_dialog_girl = view.findViewById(R.id.mem_dialog_girl);
        TextView mem_dialog_dad = view.findViewById(R.id.mem_dialog_dad);
        TextView mem_dialog_mom = view.findViewById(R.id.mem_dialog_mom);
        TextView mem_dialog_yuefu = view.findViewById(R.id.mem_dialog_yuefu);
        TextView mem_dialog_yuemu = view.findViewById(R.id.mem_dialog_yuemu);
        TextView mem_dialog_son = view.findViewById(R.id.mem_dialog_son);
        TextView mem_dialog_borther = view.findViewById(R.id.mem_dialog_borther);
        TextView mem_dialog_sister = view.findViewById(R.id.mem_dialog_sister);
        TextView mem_dialog_husband = view.findViewById(R.id.mem_dialog_husband);
        TextView mem_dialog_wife = view.findViewById(R.id.mem_dialog_wife);
        TextView mem_dialog_gonggong = view.findViewById(R.id.mem_dialog_gonggong);
        TextView mem_dialog_popo = view.findViewById(R.id.mem_dialog_popo);
        // Every relation listener follows the same order: dismiss the dialog, start the
        // slide-out-left animation, then post the intent. For example, tapping "girl" sends
        // getString(R.string.memadd_relation_girl) as "relation" to MemPersonalDataActivity 450 ms
        // later, with request code INTENT_TO_MemPersonalData.
        mem_dialog_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                // The relation is sent as the localized string resource rather than as an id, so
                // the receiver gets the display text of the current locale.
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_girl), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_gonggong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_gonggong), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_popo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_popo), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_husband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_husband), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_wife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_wife), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_dad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_dad), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_mom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_mom), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);

            }
        });
        mem_dialog_yuefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_yuefu), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);
            }
        });
        mem_dialog_yuemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_yuemu), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);

            }
        });
        mem_dialog_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_son), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);

            }
        });
        mem_dialog_borther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_borther), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);

            }
        });
        mem_dialog_sister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                startMoveNextAnim();
                AppUtil.postDelayedDataIntent(handler, "relation", getString(R.string.memadd_relation_sister), MemAddActivity.this, MemPersonalDataActivity.class, jumpTime, EntityUtil.INTENT_TO_MemPersonalData);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back button, including the shared debounce and the delayed result
        // post.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    startBackPreAnim();
                    AppUtil.postDelayedResultBack(handler, MemAddActivity.this, jumpTime);
                }
                // The back key is reported as handled even when the debounce skips it, so a fast
                // second press does nothing instead of falling through to the default finish.
                result = true;
                break;
            default:
                // Every key other than back gets the default behaviour from the superclass.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // coming back from the next screen replays this screen's entry animation
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are all ignored, so any returning result, including a
        // cancel, triggers the slide-in-from-right animation.
        startBackThisAnim();
    }

    /**
     * The first entry animation staggers memadd_add 200 ms behind the title. It is the only path,
     * besides startBackPreAnim, that animates the back button.
     */
    public void startMoveThisAnim() {
        AnimUtil.startToLeftInAnim(this, memadd_add, 200);
        AnimUtil.startToLeftInAnim(this, memadd_topText, 0);
        AnimUtil.startCircleRightInAnim2(this, memadd_backbtn, 0, jumpTime);
        AnimUtil.start_2_1_Anim(this, memadd_topline, 0, jumpTime);
    }

    /**
     * Leaves memadd_backbtn untouched, because startMoveNextAnim never moved it out, so it stays
     * in place across forward navigation.
     */
    public void startBackThisAnim() {
        AnimUtil.startRightInAnim(this, memadd_add, 200);
        AnimUtil.startRightInAnim(this, memadd_topText, 0);
        AnimUtil.start_2_1_Anim(this, memadd_topline, 0, jumpTime);
    }

    /**
     * Moves the add button and title off to the left and reverses the top line (start_1_2 versus
     * start_2_1), leaving the back button visible.
     */
    public void startMoveNextAnim() {
        AnimUtil.startToLeftOutAnim(this, memadd_add, 200);
        AnimUtil.startToLeftOutAnim(this, memadd_topText, 0);
        AnimUtil.start_1_2_Anim(this, memadd_topline, 0, jumpTime);
    }

    /**
     * The exit animation for leaving backwards moves the add button and title off to the right and
     * also sends the back button out in a circle, undoing startMoveThisAnim.
     */
    public void startBackPreAnim() {
        AnimUtil.startRightOutAnim(this, memadd_add, 200);
        AnimUtil.startRightOutAnim(this, memadd_topText, 0);
        AnimUtil.startCircleLeftOutAnim2(this, memadd_backbtn, 0, jumpTime);
        AnimUtil.start_1_2_Anim(this, memadd_topline, 0, jumpTime);
    }
}
