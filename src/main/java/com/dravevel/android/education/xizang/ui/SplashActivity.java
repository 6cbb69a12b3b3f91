/*
 * The home menu screen. onCreate measures the usable screen, scales the logo and eight menu tiles
 * from a 1080x1920 design grid, plays the logo entry animation and asks the server whether a newer
 * version exists. Most tiles open WebActivity with an "htmlUrl" extra. Tile 2 instead toggles a
 * popup with two practice links, and tile 6 only shows a toast. A server reply that asks for an
 * update opens a dialog whose confirm button starts UpdateService. Pressing back twice within two
 * seconds exits the app.
 */
package com.dravevel.android.education.xizang.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravevel.android.education.xizang.R;
import com.dravevel.android.education.xizang.base.BaseActivity;
import com.dravevel.android.education.xizang.base.IApplication;
import com.dravevel.android.education.xizang.base.WebActivity;
import com.dravevel.android.education.xizang.common.ShowToast;
import com.dravevel.android.education.xizang.common.UpdateService;
import com.dravevel.android.education.xizang.common.Utils;
import com.dravevel.android.education.xizang.http.RequestData;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明: 首页功能菜单, 各入口按屏幕尺寸布局并打开对应的网页
 */

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.imageview_logo)
    private ImageView imageview_logo;
    @ViewInject(R.id.imageview_logo_text)
    private ImageView imageview_logo_text;
    @ViewInject(R.id.layout_1)
    private LinearLayout layout_1;
    @ViewInject(R.id.layout_2)
    private LinearLayout layout_2;
    @ViewInject(R.id.layout_3)
    private LinearLayout layout_3;
    @ViewInject(R.id.layout_4)
    private LinearLayout layout_4;
    @ViewInject(R.id.layout_5)
    private LinearLayout layout_5;
    @ViewInject(R.id.layout_6)
    private LinearLayout layout_6;
    @ViewInject(R.id.layout_7)
    private LinearLayout layout_7;
    @ViewInject(R.id.layout_8)
    private LinearLayout layout_8;
    @ViewInject(R.id.imageview_1)
    private ImageView imageView_1;
    @ViewInject(R.id.imageview_2)
    private ImageView imageView_2;
    @ViewInject(R.id.imageview_3)
    private ImageView imageView_3;
    @ViewInject(R.id.imageview_4)
    private ImageView imageView_4;
    @ViewInject(R.id.imageview_5)
    private ImageView imageView_5;
    @ViewInject(R.id.imageview_6)
    private ImageView imageView_6;
    @ViewInject(R.id.imageview_7)
    private ImageView imageView_7;
    @ViewInject(R.id.imageview_8)
    private ImageView imageView_8;

    /**
     * Set once in onCreate before initView runs. initView scales every size and margin from these
     * values, so they must be filled first.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 2000 ms ago.
     */
    private long exitTime = 0;
    private TextView tv_random_practice, tv_error_practice;
    /**
     * popView and popupWindow are built lazily on the first tap on tile 2, then reused.
     */
    private View popView;
    public PopupWindow popupWindow;//热门菜单弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // The status bar height is taken off so that vertical positions scale against the space
        // the content actually gets.
        screenHeight = windowManager.getDefaultDisplay().getHeight() - Utils.getStatusHeight(this);
        initView();
        setAnimation();
        checkUpdate();
    }

    //双击返回键退出应用程序
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled and consumed. Every other key event, including
        // the back key's release, goes to the default dispatch. For example, with presses at
        // t=10000 and t=11500 the gap is 1500 ms, so the second press exits. A second press at
        // t=12500 would only show the toast again and reset exitTime.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ShowToast.showText("再按一次退出!");
                exitTime = System.currentTimeMillis();
            } else {
                IApplication.exit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Event(value = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.layout_8})
    private void onClick(View v) {
        // The intent is built before the switch, but the tile 2 and tile 6 branches never use it.
        Intent intent = new Intent(this, WebActivity.class);
        switch (v.getId()) {
            case R.id.layout_1://资料下载
                intent.putExtra("htmlUrl", "https://training.example/exam/ziliao_list.app");
                goToOtherClass(intent);
                break;
            case R.id.layout_2://练习专区
                // Tapping tile 2 again while the popup is open closes it, so the tile works as a
                // toggle.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.layout_3://在线考试
                intent.putExtra("htmlUrl", "https://training.example/exam/online_exam.app");
                goToOtherClass(intent);
                break;
            case R.id.layout_4://平台指南
                intent.putExtra("htmlUrl", "https://training.example/exam/pingtaizhinan.app");
                goToOtherClass(intent);
                break;
            case R.id.layout_5://在线留言
                intent.putExtra("htmlUrl", "https://training.example/exam/liuyan_list.app");
                goToOtherClass(intent);
                break;
            case R.id.layout_6://线下培训
                ShowToast.showText("暂无可下载资料");
                break;
            case R.id.layout_7://通知公告
                intent.putExtra("htmlUrl", "https://training.example/exam/tzgg_list.app");
                goToOtherClass(intent);
                break;
            case R.id.layout_8://个人中心
                intent.putExtra("htmlUrl", "https://training.example/exam/person_center.app");
                goToOtherClass(intent);
                break;
        }
    }

    public void initView() {
        //主界面 logo相关的控制
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (screenWidth / 1080.0 * 192), (int) (screenWidth / 1080.0 * 192));
        params1.leftMargin = (int) (screenWidth / 1080.0 * 56);
        params1.topMargin = (int) (screenHeight / 1920.0 * 660);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (screenWidth / 1080.0 * 357), (int) (screenWidth / 1080.0 * 180));
        params2.leftMargin = (int) (screenWidth / 1080.0 * 57);
        params2.topMargin = (int) (screenHeight / 1920.0 * 882);
        imageview_logo.setLayoutParams(params1);
        imageview_logo_text.setLayoutParams(params2);

        //主界面masonry布局 对应 imageView 大小布局
        LinearLayout.LayoutParams ly_param1 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_1.setLayoutParams(ly_param1);
        RelativeLayout.LayoutParams rl_params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params1.leftMargin = (int) (screenWidth / 1080.0 * 104);
        rl_params1.topMargin = (int) (screenHeight / 1920.0 * 100);
        layout_1.setLayoutParams(rl_params1);

        LinearLayout.LayoutParams ly_param2 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_2.setLayoutParams(ly_param2);
        RelativeLayout.LayoutParams rl_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params2.leftMargin = (int) (screenWidth / 1080.0 * 351);
        rl_params2.topMargin = (int) (screenHeight / 1920.0 * 189);
        layout_2.setLayoutParams(rl_params2);

        LinearLayout.LayoutParams ly_param3 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_3.setLayoutParams(ly_param3);
        RelativeLayout.LayoutParams rl_params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params3.leftMargin = (int) (screenWidth / 1080.0 * 563);
        rl_params3.topMargin = (int) (screenHeight / 1920.0 * 405);
        layout_3.setLayoutParams(rl_params3);

        LinearLayout.LayoutParams ly_param4 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_4.setLayoutParams(ly_param4);
        RelativeLayout.LayoutParams rl_params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params4.leftMargin = (int) (screenWidth / 1080.0 * 680);
        rl_params4.topMargin = (int) (screenHeight / 1920.0 * 692);
        layout_4.setLayoutParams(rl_params4);

        LinearLayout.LayoutParams ly_param5 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_5.setLayoutParams(ly_param5);
        RelativeLayout.LayoutParams rl_params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params5.leftMargin = (int) (screenWidth / 1080.0 * 680);
        rl_params5.topMargin = (int) (screenHeight / 1920.0 * 1000);
        layout_5.setLayoutParams(rl_params5);

        LinearLayout.LayoutParams ly_param6 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_6.setLayoutParams(ly_param6);
        RelativeLayout.LayoutParams rl_params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params6.leftMargin = (int) (screenWidth / 1080.0 * 565);
        rl_params6.topMargin = (int) (screenHeight / 1920.0 * 1287);
        layout_6.setLayoutParams(rl_params6);

        LinearLayout.LayoutParams ly_param7 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_7.setLayoutParams(ly_param7);
        RelativeLayout.LayoutParams rl_params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params7.leftMargin = (int) (screenWidth / 1080.0 * 351);
        rl_params7.topMargin = (int) (screenHeight / 1920.0 * 1488);
        layout_7.setLayoutParams(rl_params7);

        LinearLayout.LayoutParams ly_param8 = new LinearLayout.LayoutParams((int) (screenWidth / 1080.0 * 162), (int) (screenWidth / 1080.0 * 192));
        imageView_8.setLayoutParams(ly_param8);
        RelativeLayout.LayoutParams rl_params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params8.leftMargin = (int) (screenWidth / 1080.0 * 100);
        rl_params8.topMargin = (int) (screenHeight / 1920.0 * 1600);
        layout_8.setLayoutParams(rl_params8);
    }

    public void setAnimation() {
        // The same animation resource is loaded twice, so the logo image and the logo text each
        // have their own instance.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_logo_in);
        imageview_logo.startAnimation(animation);
        //监听一个定时动画的开始 结束情况 animation是我们定义的一个动画
        animation.setAnimationListener(listener);

        Animation logo_anim = AnimationUtils.loadAnimation(this, R.anim.activity_logo_in);
        imageview_logo_text.startAnimation(logo_anim);
        //监听一个定时动画的开始 结束情况 animation是我们定义的一个动画
        logo_anim.setAnimationListener(listener);

        // All eight tiles are attached to the logo text's animation instance. That instance has
        // already started, so the tiles share its timing rather than starting their own.
        layout_1.setAnimation(logo_anim);
        layout_2.setAnimation(logo_anim);
        layout_3.setAnimation(logo_anim);
        layout_4.setAnimation(logo_anim);
        layout_5.setAnimation(logo_anim);
        layout_6.setAnimation(logo_anim);
        layout_7.setAnimation(logo_anim);
        layout_8.setAnimation(logo_anim);
    }


    //练习专区的显示popWindow
    private void showPopupWindow() {
        // The popup is built only once. Later calls skip straight to positioning and showing it
        // again.
        if (null == popView || null == popupWindow) {
            popView = getLayoutInflater().inflate(R.layout.pop_hot, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable, with a non-null background drawable, lets a tap
            // outside the popup or the back key dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            tv_random_practice = (TextView) popView.findViewById(R.id.tv_random_practice);
            tv_error_practice = (TextView) popView.findViewById(R.id.tv_error_practice);
            // The two practice links open the same page and differ only in the lxtlx query value.
            tv_random_practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("htmlUrl", "https://training.example/exam/shuijilianxi.app?lxtlx=s");
                    goToOtherClass(intent);
                }
            });
            tv_error_practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("htmlUrl", "https://training.example/exam/shuijilianxi.app?lxtlx=c");
                    goToOtherClass(intent);
                }
            });
        }
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        imageView_2.getLocationOnScreen(location);
        // The popup's top-left corner is placed at the right edge of tile 2's image, level with
        // the image's top. For example, an image at (300, 500) that is 108 px wide puts the popup
        // at (408, 500).
        popupWindow.showAtLocation(imageView_2, Gravity.NO_GRAVITY, location[0] + imageView_2.getWidth(), location[1]);
    }


    /**
     * Shared by both logo animations. When an animation ends it is cancelled, which detaches it
     * from its views.
     */
    private Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.cancel();
        }
    };


    /**
     * Returns a new ARGB_4444 bitmap with the same width and height as the input, where every
     * pixel is set to color. The input bitmap supplies only the dimensions.
     */
    public static final Bitmap createRGBImage(Bitmap bitmap, int color) {
        int oldBitmapWidth = bitmap.getWidth();
        int oldBitmapHeight = bitmap.getHeight();
        int[] newColor = new int[oldBitmapWidth * oldBitmapHeight];
        int count = 0;

        for (int n = 0; n < oldBitmapHeight; n++) {
            for (int m = 0; m < oldBitmapWidth; m++) {
                bitmap.getPixel(m, n);
                // count fills newColor row by row, so each index equals n * width + m.
                newColor[count] = color;
                count++;
            }
        }

        return Bitmap.createBitmap(newColor, oldBitmapWidth, oldBitmapHeight, Bitmap.Config.ARGB_4444);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the package lookup in checkUpdate fails, this stays null and null is sent with the update
     * request.
     */
    String localVersion;

    public void checkUpdate() {
        try {
            // This reads the versionName from the manifest, which the server compares against.
            localVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestData.getUpdate(localVersion, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached reply, so onSuccess receives
                // the network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // The plain replies "3", "2" and "0" are ignored. Any other non-null reply is
                    // parsed as a JSON object.
                    if (result.equals("3") || result.equals("2") || result.equals("0")) {
                    } else {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // An update is offered only when IsUpdate reads "1". The download path
                            // is trimmed before use. Malformed JSON or a missing key throws
                            // JSONException, which is printed, and no dialog appears.
                            if (obj.get("IsUpdate").toString().equals("1")) {
                                // Concatenating with "" turns AppUpdateInfo into a string even
                                // when it is not a JSON string value.
                                alertUserDown("" + obj.get("AppUpdateInfo"), obj.get("DownPath").toString().trim());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void alertUserDown(String updateInfo, final String downPath) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced. If the custom layout were set
        // before show(), the AlertDialog's own layout would cover it when shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.z_system_of_dialog_page);
        window.setGravity(Gravity.CENTER);
        TextView textViewDialogTitle = (TextView) window.findViewById(R.id.z_system_dialog_tv_dialog_title);
        TextView line2 = (TextView) window.findViewById(R.id.z_genxing_dialog_line2);
        textViewDialogTitle.setText("系统更新");
        WebView webViewDialogDescription = (WebView) window.findViewById(R.id.z_system_dialog_tv_dialog_description);
        // The update info is loaded as HTML with no base URL, so the server's markup is rendered
        // as given.
        webViewDialogDescription.loadDataWithBaseURL(null, updateInfo, "text/html", "utf-8", null);
        WebSettings webSettings = webViewDialogDescription.getSettings();
        webSettings.setJavaScriptEnabled(true);

        Button buttonCancel = (Button) window.findViewById(R.id.z_system_dialog_btn_dialog_cancel);
        Button buttonSure = (Button) window.findViewById(R.id.z_system_dialog_btn_dialog_sure);

        buttonCancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        // Confirming passes the app name and download path to UpdateService and closes the dialog.
        // Cancelling only closes it.
        buttonSure.setOnClickListener((v) -> {
            Intent i = new Intent(SplashActivity.this, UpdateService.class);
            i.putExtra("app_name", getResources().getString(R.string.app_name));
            i.putExtra("updatepath", downPath);
            startService(i);
            dialog.dismiss();
        });
    }

}
