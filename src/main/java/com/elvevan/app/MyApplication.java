/*
 * Process-wide application object that holds the logged-in user's fields, listener slots for each
 * screen, and lists of open activities, which the rest of the app reads and changes through
 * getInstance(). onCreate publishes the static context and instance references, configures the
 * shared ImageLoader and its two display option sets, installs a crash handler, and then
 * initializes the chat helper and the chat SDK. Activities register in allActivities and,
 * optionally, in one of two narrower lists, so a group of screens can be finished together or all
 * of them closed before a restart. Each callback pair stores one listener through its setX method
 * and fires it through its toStartX method, so one fragment can trigger another through this
 * shared object.
 */
package com.elvevan.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elvevan.app.activity.StartActivity;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.util.DemoHXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    public static final int FRAG_TAG1 = 1;
    public static final int FRAG_TAG2 = 2;
    public static final int FRAG_TAG3 = 3;
    public static final int FRAG_TAG4 = 4;
    public static final int FRAG_TAG5 = 5;
    /**
     * onCreate assigns this object to both static contexts, and they stay null until it runs.
     */
    public static Context MyApplicationContext;
    public static Context applicationContext;
    //环信相关
    public static String ChatUserName = "";
    public static String ChatMysex = "";
    public static String LoginRelation = "";
    public static int MsgNumber = 0; // 消息数
    public static int lastMsgNumber = 0; // 消息数
    //通讯小圈是否求情了数据
    public static boolean isPinOk = false;
    //菜单是否需要请求网络
    public static boolean isNeedRequerMenuList = true;
    public static boolean isNeedRequerHealthList = true;
    //是否由HasCodeActivity打开了某个activity--用于是否需要点击并重启HasCodeActivity判断
    public static boolean havaHasCodeActivity = false;
    //云杯登陆后需要刷新页面
    public static boolean isNeedReflush = false;
    //头像链接
    public static String head_url = "";
    /**
     * onCreate assigns this, so getInstance and restartApp see null before the platform has
     * created the application.
     */
    private static MyApplication instance;
    /**
     * showToast reuses this single toast, so a new message replaces the text on screen instead of
     * queueing another toast.
     */
    private static Toast mtoast;
    /**
     * Built when the class loads, but its onInit only runs later in onCreate with the application
     * context.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    public String localTempImageFileName;
    //环信相关
    public String ChatMyName = "";
    public String ChatMyPwd = "";
    private LoginObj loginObj;
    private String user_id = "";
    private String user_token = "";
    private String relation = "";
    /**
     * preFrag and whichFrag both start at 0, which matches none of FRAG_TAG1 to FRAG_TAG5, until a
     * setter is called.
     */
    private int preFrag;
    //用于标识当前的显示页面是哪个
    private int whichFrag;
    private String is_pin = "";
    private String pin = "";
    private String user_name = "";
    private String user_sex = "";
    private String main_user = "";
    private String login_num = "";
    //所有群名称仓库
    private HashMap<String, String> nameMap = new HashMap<String, String>();
    private HashMap<String, String> sexMap = new HashMap<String, String>();
    //亲情通知仓库
    private Map<String, String> map1 = new HashMap<String, String>();
    private Map<String, String> map2 = new HashMap<String, String>();
    //通讯小圈通知仓库
    private Map<String, String> map3 = new HashMap<String, String>();
    private Map<String, String> map4 = new HashMap<String, String>();
    //用于存放所有启动的Activity的集合
    private ArrayList<Activity> allActivities = new ArrayList<Activity>();
    //用于存放亲情页面的Activity的集合
    private ArrayList<Activity> memFirstActivities = new ArrayList<Activity>();
    //用于存放云杯提交申请或者购买界面的当前页面
    private ArrayList<Activity> headApplyOrBuyActiv = new ArrayList<Activity>();
    /**
     * The width and height stay 0 until setScreenWidth and setScreenHeight are called, because
     * nothing in this class measures the display.
     */
    private int screenWidth;
    private int screenHeight;
    private int softHeight;
    /**
     * The loader and both option sets stay null until initUniversalImageLoader runs from onCreate,
     * so their getters return null before then.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions circleImageOptions;

    public String getChatMyName() {
        return ChatMyName;
    }

    public void setChatMyName(String chatMyName) {
        this.ChatMyName = chatMyName;
    }

    public String getChatMyPwd() {
        return ChatMyPwd;
    }

    public void setChatMyPwd(String chatMyPwd) {
        this.ChatMyPwd = chatMyPwd;
    }

    public static String getChatUserName() {
        return ChatUserName;
    }

    public void setChatUserName(String chatUserName) {
        ChatUserName = chatUserName;
    }

    public String getChatMysex() {
        return ChatMysex;
    }

    public void setChatMysex(String chatMysex) {
        ChatMysex = chatMysex;
    }

    public String getLoginRelation() {
        return LoginRelation;
    }

    public void setLoginRelation(String loginRelation) {
        LoginRelation = loginRelation;
    }

    /**
     * Returns the live map, not a copy, so entries that callers put in are seen by every later
     * reader of getNameMap.
     */
    public HashMap<String, String> getNameMap() {
        return nameMap;
    }

    public HashMap<String, String> getSexMap() {
        return sexMap;
    }

    public LoginObj getLoginObj() {
        return loginObj;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLogin_num() {
        return login_num;
    }

    public void setLogin_num(String login_num) {
        this.login_num = login_num;
    }

    public String getMain_user() {
        return main_user;
    }

    public void setMain_user(String main_user) {
        this.main_user = main_user;
    }

    public void setLoginObj(LoginObj loginObj) {
        this.loginObj = loginObj;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Map<String, String> getMap3() {
        return map3;
    }

    /**
     * Replaces the map reference, so anyone still holding the map from an earlier getMap3 call no
     * longer sees later changes made through getMap3.
     */
    public void setMap3(Map<String, String> map3) {
        this.map3 = map3;
    }

    public Map<String, String> getMap4() {
        return map4;
    }

    public void setMap4(Map<String, String> map4) {
        this.map4 = map4;
    }

    public Map<String, String> getMap2() {
        return map2;
    }

    public void setMap2(Map<String, String> map2) {
        this.map2 = map2;
    }

    public Map<String, String> getMap1() {
        return map1;
    }

    public void setMap1(Map<String, String> map1) {
        this.map1 = map1;
    }

    /**
     * 初始化universalImageLoader,建议在Application中执行一次即可
     */
    public void initUniversalImageLoader() {
        imageLoader = ImageLoader.getInstance();
        //配置内存使用大小为1/8
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        String CACHE_DIR;
        //外部储存可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //性能,优先将缓存文件放置在外存
            CACHE_DIR = getApplicationContext().getExternalCacheDir().getPath();
        } else {
            CACHE_DIR = getApplicationContext().getCacheDir().getPath();
        }
        // The leading slash in the child path is still resolved under CACHE_DIR, giving for
        // example CACHE_DIR/elveVan/images.
        File cacheFileDir = new File(CACHE_DIR, "/elveVan/images");
        //配置缓存目录
        cacheFileDir.mkdirs();
        //配置ImageLoaderConfiguration
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheSize(memoryCacheSize)
                //不限制存放图片的缓存数量
                .diskCache(new UnlimitedDiskCache(cacheFileDir))
                .diskCacheFileCount(300)
                .diskCacheSize(200 * 1024 * 1024)
                .build();
        // Initializes the shared singleton that imageLoader also refers to, with a disk limit of
        // 200 * 1024 * 1024 = 209715200 bytes and 300 files set in the builder above.
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        // Returned by getImageOptions; together with circleImageOptions it fetches and caches
        // through the same loader configured above.
        imageOptions = new DisplayImageOptions.Builder()
                //开启缓冲
                .cacheInMemory(true)
                .cacheOnDisk(true)
                //设置下载显示的图片，图片Url为空时显示的图片，图片加载出问题时显示的图片
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .build();

        // Same as imageOptions, but drawn as a circle through CircleBitmapDisplayer.
        circleImageOptions = new DisplayImageOptions.Builder()
                //开启缓冲
                .cacheInMemory(true)
                .cacheOnDisk(true)
                //设置下载显示的图片，图片Url为空时显示的图片，图片加载出问题时显示的图片
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .displayer(new CircleBitmapDisplayer())
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .build();
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getImageOptions() {
        return imageOptions;
    }

    public DisplayImageOptions getCircleImageOptions() {
        return circleImageOptions;
    }

    /**
     * 获取本类对象的引用
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 替换前的默认处理器（系统的：记录并报告崩溃，结束进程）
     */
    private static Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * 全局捕获异常：记录后交给原来的默认处理器，没有时重启应用
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        // defaultHandler is read when the class loads, before onCreate installs this handler, so
        // it refers to the earlier handler and delegating to it cannot loop back here. restartApp
        // runs only when no earlier handler existed.
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("MyApplication", "uncaught exception in " + thread.getName(), ex);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                restartApp(); //发生崩溃异常时,重启应用
            }
        }

    };

    /**
     * Starts StartActivity in a new task, because the flag is required when starting from the
     * application context rather than from an activity. It then finishes the registered activities
     * and ends the process, and it needs instance to be set already by onCreate.
     */
    public void restartApp() {
        Intent intent = new Intent(instance, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
        finishAllActiv();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        // The static references are assigned first so that code reaching the application through
        // instance, or through either context field, finds them set.
        super.onCreate();

        MyApplicationContext = this;
        applicationContext = this;
        instance = this;


        //universalimageloader图片缓存机制配置处理
        initUniversalImageLoader();

        //异常重启
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        // The chat helper and SDK are initialized after restartHandler is installed, so an
        // uncaught exception during their setup goes to that handler.
        hxSDKHelper.onInit(applicationContext);
        EMChat.getInstance().init(this);
        //设置每次拉去聊天记录条数
        EMChatManager.getInstance().getChatOptions().setNumberOfMessagesLoaded(20);

    }

    public void addEmPre() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        if (processAppName != null && !processAppName.equalsIgnoreCase("com.elvevan.app")) {
        }

    }

    /**
     * Walks the running processes and returns the name of the one whose pid equals pID, or null
     * when none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // The name is kept before the label lookup, which throws for a secondary
                    // process such as "com.elvevan.app:remote"; the label is fetched and discarded.
                    processName = info.processName;
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public String getIs_pin() {
        return is_pin;
    }

    public void setIs_pin(String is_pin) {
        this.is_pin = is_pin;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    //获取上一frag标签
    public int getPreFrag() {
        return preFrag;
    }

    //设置上一frag标签
    public void setPreFrag(int preFrag) {
        this.preFrag = preFrag;
    }

    public int getWhichFrag() {
        return whichFrag;
    }

    public void setWhichFrag(int whichFrag) {
        this.whichFrag = whichFrag;
    }

    /**
     * Adds only a non-null activity that is not already listed, so the same instance is never
     * registered twice and later finish calls reach it once.
     */
    public void addAllActiv(Activity activity) {
        if (activity != null && !allActivities.contains(activity)) {
            allActivities.add(activity);
        }
    }

    /**
     * Drops a destroyed activity from every list, so the lists hold only live activities.
     */
    public void removeActiv(Activity activity) {
        // remove does nothing for a list that does not contain the activity, so calling this for
        // an activity that was never registered is harmless.
        allActivities.remove(activity);
        memFirstActivities.remove(activity);
        headApplyOrBuyActiv.remove(activity);
    }

    /**
     * Calls finish on every registered activity and then ends the process with System.exit(0); the
     * list itself is not cleared here.
     */
    public void finishAllActiv() {
        for (Activity activity : allActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /**
     * Compares simple class names, not instances. With two StartActivity instances open and activ
     * being one of them, both stay open while activities of other classes are finished.
     */
    public void finishAllActivExcept(Activity activ) {
        for (Activity activity : allActivities) {
            Log.i("当前销毁", "" + getRunningActivityName(activity));
            Log.i("目标activ", "" + getRunningActivityName(activ));
            if (activity != null && (!getRunningActivityName(activity).equals(getRunningActivityName(activ)))) {
                Log.i("销毁", "" + getRunningActivityName(activity));
                activity.finish();
            }
        }
    }

    /**
     * Takes the text between the last '.' and the '@' of the default Object.toString form, so
     * com.elvevan.app.activity.StartActivity@41a2c3 gives StartActivity. An activity whose
     * toString lacks an '@' makes substring throw.
     */
    public static String getRunningActivityName(Activity activity) {
        String contextString = activity.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
    }

    /**
     * Registers a screen in the group that finishHeadApplyActiv closes, following the same null
     * and duplicate rule as addAllActiv.
     */
    public void addHeadApplyActiv(Activity activity) {
        if (activity != null && !headApplyOrBuyActiv.contains(activity)) {
            headApplyOrBuyActiv.add(activity);
        }
    }

    /**
     * Finishes each entry without removing it, so entries only leave this list through
     * removeActiv.
     */
    public void finishHeadApplyActiv() {
        for (Activity activity : headApplyOrBuyActiv) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Registers a screen in the group that finishMemFirstActiv closes; a null or duplicate
     * activity is ignored.
     */
    public void addMemFirstActiv(Activity activity) {
        if (activity != null && !memFirstActivities.contains(activity)) {
            memFirstActivities.add(activity);
        }
    }

    public void finishMemFirstActiv() {
        for (Activity activity : memFirstActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    //////回调接口/////

    public interface ClickMemFrag {
        /**
         * toStartMoveMem fires this on whatever listener setClickMemFrag stored last.
         */
        public void clickingMemFrag();
    }

    public interface ClickMemInFrag {
        public void clickingMemInFrag();
    }

    public interface ClickDocFrag {
        public void clickingDocFrag();
    }

    public interface ClickOutMemFrag {
        public void clickingOutMemFrag();
    }

    public interface ClickOutMemInFrag {
        public void clickingOutMemInFrag();
    }

    public interface ClickOutDocFrag {
        public void clickingOutDocFrag();
    }

    public interface ToShowMemIn {
        public void showMemIn();
    }

    public interface ClickHealthFrag {
        public void clickingHealthFrag();
    }

    public interface ClickOutHealthFrag {
        public void clickingOutHealthFrag();
    }

    public interface ClickHealthInFrag {
        public void clickingHealthInFrag();
    }

    public interface ClickOutHealthInFrag {
        public void clickingOutHealthInFrag();
    }

    public interface ToShowHealthIn {
        public void showHealthIn();
    }

    public interface ClickHelpFrag {
        public void clickingHelpFrag();
    }

    public interface ClickOutHelpFrag {
        public void clickingOutHelpFrag();
    }

    public interface ClickWeFrag {
        public void clickingWeFrag();
    }

    public interface ClickOutWeFrag {
        public void clickingOutWeFrag();
    }

    ///固定吐司显示 (短吐司)
    public static void showToast(Context mContext, String msg) {
        // The shared toast keeps the application context, so no activity passed in is held by it.
        if (mtoast != null) {
            mtoast.setText(msg);
        } else {
            // Only the first call creates the toast, so its duration stays LENGTH_SHORT and later
            // calls only change its text.
            mtoast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        mtoast.show();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    //////回调方法/////

    ToShowMemIn toShowMemIn;

    /**
     * Replaces any earlier listener, so only the most recently set one is notified.
     */
    public void setShowMemIn(ToShowMemIn toShowMemIn) {
        this.toShowMemIn = toShowMemIn;
    }

    /**
     * Calls the listener without a null check, so setShowMemIn must have been given a non-null
     * listener before this runs.
     */
    public void toStartShowMemIn() {
        toShowMemIn.showMemIn();
    }

    ToShowHealthIn toShowHealthIn;

    public void setShowHealthIn(ToShowHealthIn toShowHealthIn) {
        this.toShowHealthIn = toShowHealthIn;
    }

    /**
     * Like toStartShowMemIn, this has no null check and needs setShowHealthIn to have stored a
     * listener first.
     */
    public void toStartShowHealthIn() {
        toShowHealthIn.showHealthIn();
    }

    /**
     * The listener slots from here down are package-private fields, and each is null until its
     * setter is called.
     */
    ClickMemFrag clickMemFrag;

    //重设ClickMemFrag
    public void setClickMemFrag(ClickMemFrag clickMemFrag) {
        // Passing null clears the slot, after which toStartMoveMem does nothing.
        this.clickMemFrag = clickMemFrag;
    }

    /**
     * Does nothing when no listener is set, unlike toStartShowMemIn and toStartShowHealthIn.
     */
    public void toStartMoveMem() {
        if (clickMemFrag != null) {
            clickMemFrag.clickingMemFrag();
        }
    }

    ClickMemInFrag clickMemInFrag;

    public void setClickMemInFrag(ClickMemInFrag clickMemInFrag) {
        this.clickMemInFrag = clickMemInFrag;
    }

    public void toStartMoveMemIn() {
        if (clickMemInFrag != null) {
            clickMemInFrag.clickingMemInFrag();
        }
    }

    ClickDocFrag clickDocFrag;

    public void setClickDocFrag(ClickDocFrag clickDocFrag) {
        this.clickDocFrag = clickDocFrag;
    }

    public void toStartMoveDoc() {
        if (clickDocFrag != null) {
            clickDocFrag.clickingDocFrag();
        }
    }

    ClickOutMemFrag clickOutMemFrag;

    public void setClickOutMemFrag(ClickOutMemFrag clickOutMemFrag) {
        this.clickOutMemFrag = clickOutMemFrag;
    }

    public void toStartMoveOutMem() {
        if (clickOutMemFrag != null) {
            clickOutMemFrag.clickingOutMemFrag();
        }
    }

    ClickOutMemInFrag clickOutMemInFrag;

    public void setClickOutMemInFrag(ClickOutMemInFrag clickOutMemInFrag) {
        this.clickOutMemInFrag = clickOutMemInFrag;
    }

    public void toStartMoveOutMemIn() {
        if (clickOutMemInFrag != null) {
            clickOutMemInFrag.clickingOutMemInFrag();
        }
    }

    ClickOutDocFrag clickOutDocFrag;

    public void setClickOutDocFrag(ClickOutDocFrag clickOutDocFrag) {
        this.clickOutDocFrag = clickOutDocFrag;
    }

    public void toStartMoveOutDoc() {
        if (clickOutDocFrag != null) {
            clickOutDocFrag.clickingOutDocFrag();
        }
    }

    ClickHealthFrag clickHealthFrag;

    public void setClickHealthFrag(ClickHealthFrag clickHealthFrag) {
        this.clickHealthFrag = clickHealthFrag;
    }

    public void toStartMoveHealth() {
        if (clickHealthFrag != null) {
            clickHealthFrag.clickingHealthFrag();
        }
    }

    ClickOutHealthFrag clickOutHealthFrag;

    public void setClickOutHealthFrag(ClickOutHealthFrag clickOutHealthFrag) {
        this.clickOutHealthFrag = clickOutHealthFrag;
    }

    public void toStartMoveOutHealth() {
        if (clickOutHealthFrag != null) {
            clickOutHealthFrag.clickingOutHealthFrag();
        }
    }

    ClickHealthInFrag clickHealthInFrag;

    public void setClickHealthInFrag(ClickHealthInFrag clickHealthInFrag) {
        this.clickHealthInFrag = clickHealthInFrag;
    }

    public void toStartMoveHealthIn() {
        if (clickHealthInFrag != null) {
            clickHealthInFrag.clickingHealthInFrag();
        }
    }

    ClickOutHealthInFrag clickOutHealthInFrag;

    public void setClickOutHealthInFrag(ClickOutHealthInFrag clickOutHealthInFrag) {
        this.clickOutHealthInFrag = clickOutHealthInFrag;
    }

    public void toStartMoveOutHealthIn() {
        if (clickOutHealthInFrag != null) {
            clickOutHealthInFrag.clickingOutHealthInFrag();
        }
    }

    ClickHelpFrag clickHelpFrag;

    public void setClickHelpFrag(ClickHelpFrag clickHelpFrag) {
        this.clickHelpFrag = clickHelpFrag;
    }

    public void toStartMoveHelp() {
        if (clickHelpFrag != null) {
            clickHelpFrag.clickingHelpFrag();
        }
    }

    ClickOutHelpFrag clickOutHelpFrag;

    public void setClickOutHelpFrag(ClickOutHelpFrag clickOutHelpFrag) {
        this.clickOutHelpFrag = clickOutHelpFrag;
    }

    public void toStartMoveOutHelp() {
        if (clickOutHelpFrag != null) {
            clickOutHelpFrag.clickingOutHelpFrag();
        }
    }

    ClickWeFrag clickWeFrag;

    public void setClickWeFrag(ClickWeFrag clickWeFrag) {
        this.clickWeFrag = clickWeFrag;
    }

    public void toStartMoveWe() {
        if (clickWeFrag != null) {
            clickWeFrag.clickingWeFrag();
        }
    }

    ClickOutWeFrag clickOutWeFrag;

    public void setClickOutWeFrag(ClickOutWeFrag clickOutWeFrag) {
        this.clickOutWeFrag = clickOutWeFrag;
    }

    /**
     * As with every toStartMove method above, this does nothing until setClickOutWeFrag stores a
     * non-null listener.
     */
    public void toStartMoveOutWe() {
        if (clickOutWeFrag != null) {
            clickOutWeFrag.clickingOutWeFrag();
        }
    }
}
