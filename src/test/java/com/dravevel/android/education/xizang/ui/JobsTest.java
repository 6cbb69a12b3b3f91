/*
 * Robolectric tests of the home screen entries, the update flow and the score pager. launch
 * resolves the launcher intent and checks that it names SplashActivity. Most tests click a view
 * and take the next started intent, and loadedUrl opens that intent in a real WebActivity to read
 * the address its WebView loaded. The update tests start a local HTTP server through UpdateServer,
 * point RequestData.UPDATE_URL at it and poll the main looper for a dialog; @After stops the
 * server.
 */
package com.dravevel.android.education.xizang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravevel.android.education.xizang.R;
import com.dravevel.android.education.xizang.base.WebActivity;
import com.dravevel.android.education.xizang.common.UpdateService;
import com.dravevel.android.education.xizang.http.RequestData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    //按清单的 MAIN/LAUNCHER 启动首页
    private static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest's launcher is not SplashActivity, since every caller
        // builds SplashActivity from this intent.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Returns an unstarted controller; each test chooses create() alone or the full setup()
        // lifecycle.
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    //在 WebActivity 中打开 intent, 返回其 WebView 加载的地址
    private static String loadedUrl(Intent intent) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The shadow records the address passed to the last loadUrl, which WebActivity takes from
        // the intent's htmlUrl extra.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void homeMenu() {
        // Only onCreate runs, so these checks see the views as onCreate leaves them.
        SplashActivity activity = launch().create().get();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        View logo = activity.findViewById(R.id.imageview_logo);
        // Sizes scale from a 1080-pixel design width: on a 720-pixel display the logo is
        // 720/1080*192 = 128, and the margin is 720/1080*100 = 66.67, cast down to 66.
        assertEquals((int) (width / 1080.0 * 192), logo.getLayoutParams().width);
        assertEquals((int) (width / 1080.0 * 100), ((RelativeLayout.LayoutParams) activity.findViewById(R.id.layout_8).getLayoutParams()).leftMargin);
        assertEquals(1000, logo.getAnimation().getDuration());
        assertEquals("个人中心", ((TextView) ((ViewGroup) activity.findViewById(R.id.layout_8)).getChildAt(1)).getText());
    }

    @Test
    public void entriesOpenTheirPages() {
        SplashActivity activity = launch().setup().get();
        // Entries and page names pair up by index; layout_2 and layout_6 are left out because they
        // open a popup and a toast, which are tested separately.
        int[] entries = {R.id.layout_1, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_7, R.id.layout_8};
        String[] pages = {"ziliao_list", "online_exam", "pingtaizhinan", "liuyan_list", "tzgg_list", "person_center"};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity started by its own click.
            assertEquals("https://training.example/exam/" + pages[i] + ".app", loadedUrl(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void practiceZonePopup() {
        SplashActivity activity = launch().setup().get();
        View layout_2 = activity.findViewById(R.id.layout_2);
        // The same entry toggles the popup: the first click shows it and the second hides it.
        layout_2.performClick();
        assertTrue(activity.popupWindow.isShowing());
        layout_2.performClick();
        assertFalse(activity.popupWindow.isShowing());
        // The items are clicked while the popup is hidden; performClick runs their listeners
        // anyway, and the two pages differ only in the lxtlx value.
        activity.popupWindow.getContentView().findViewById(R.id.tv_random_practice).performClick();
        assertTrue(loadedUrl(shadowOf(activity).getNextStartedActivity()).endsWith("/shuijilianxi.app?lxtlx=s"));
        activity.popupWindow.getContentView().findViewById(R.id.tv_error_practice).performClick();
        assertTrue(loadedUrl(shadowOf(activity).getNextStartedActivity()).endsWith("/shuijilianxi.app?lxtlx=c"));
    }

    @Test
    public void offlineTrainingShowsToast() {
        SplashActivity activity = launch().setup().get();
        activity.findViewById(R.id.layout_6).performClick();
        assertEquals("暂无可下载资料", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondBackFinishesEveryActivity() {
        SplashActivity activity = launch().setup().get();
        activity.findViewById(R.id.layout_1).performClick();
        // Created through BaseActivity.onCreate, so this screen is in IApplication's set, and the
        // second back is expected to finish it along with the home screen.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows a toast and leaves the activity running.
        assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing() && web.isFinishing());
    }

    @Test
    public void createRGBImage() {
        Bitmap image = SplashActivity.createRGBImage(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), Color.RED);
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        // n walks the 3 by 2 bitmap row by row as x = n % 3, y = n / 3, so n = 4 checks pixel (1,
        // 1).
        for (int n = 0; n < 6; n++) {
            assertEquals(Color.RED, image.getPixel(n % 3, n / 3));
        }
    }

    /**
     * Fixed bytes served as the package; the download test compares the saved file with them byte
     * for byte.
     */
    private final byte[] apk = {'P', 'K', 3, 4};
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when the test never called launchAgainst.
        if (server != null) {
            server.stop(0);
        }
    }

    //首页的更新检查指向本机的更新服务器替身, 等回答交回主线程 (至多 3 秒)
    private SplashActivity launchAgainst(String latestVersion) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        server = UpdateServer.start(0, latestVersion, apk);
        // getUpdate reads this static on each call, so the home screen's check now reaches the
        // local server.
        RequestData.UPDATE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/exam/app_update.app";
        SplashActivity activity = launch().setup().get();
        // Waits at most 30 rounds of 100 ms, about 3 seconds, and runs posted main-thread work
        // each round so the callback posted by HttpManager can show a dialog; with no dialog, the
        // full 3 seconds pass.
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void olderVersionDownloadsUpdate() throws Exception {
        // 9.9 differs from the version the app sends, so the server answers with the update JSON
        // rather than 0.
        SplashActivity activity = launchAgainst("9.9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统更新", ((TextView) dialog.findViewById(R.id.z_system_dialog_tv_dialog_title)).getText());
        WebView description = dialog.findViewById(R.id.z_system_dialog_tv_dialog_description);
        // AppUpdateInfo carries the latest version number, so the description page must contain
        // it.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("9.9"));
        dialog.findViewById(R.id.z_system_dialog_btn_dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("西藏培训", service.getStringExtra("app_name"));
        // The download path is the DownPath the server sent, on the server's own port.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", service.getStringExtra("updatepath"));

        // startCommand hands the intent to the IntentService worker, so the test polls for the
        // install activity for up to 3 seconds.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 30 && install == null; i++) {
            Thread.sleep(100);
            // Read from the application, because the service, not the home activity, starts the
            // installer.
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the app_name extra plus .apk.
        assertEquals("西藏培训.apk", install.getData().getLastPathSegment());
        assertArrayEquals(apk, new FileInputStream(install.getData().getPath()).readAllBytes());

        // Called directly to raise a second dialog for the cancel path.
        activity.alertUserDown("", "");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.z_system_dialog_btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Null because cancel starts no service, and the earlier service intent was already taken
        // above.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void latestVersionShowsNoDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sends the installed versionName; a version made of digits and dots passes Uri.encode
        // unchanged, so the query equals the server's expected text and the answer is 0, and the
        // wait runs the full 3 seconds.
        launchAgainst(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        assertNull(ShadowDialog.getLatestDialog());
    }

    //第 position 页的 WebView 加载的地址 (support-v4 把页面包在一层 FrameLayout 里)
    private static String pageUrl(PersonalActivity_ScoreSearch activity, int position) {
        // Runs pending main-thread work so that the pager has attached its fragments before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_scoreSearch + ":" + position).getView();
        return shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void tabsAndPagesKeepInStep() {
        PersonalActivity_ScoreSearch activity = Robolectric.buildActivity(PersonalActivity_ScoreSearch.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_scoreSearch);
        // Page 0 is built with type -1.
        assertEquals("https://training.example/exam/person_score.app?type=-1", pageUrl(activity, 0));
        // The click listener set in addTab moves the pager to page 1.
        activity.findViewById(R.id.rb_scoreSearch_text).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pageUrl(activity, 1).endsWith("?type=0"));
        pager.setCurrentItem(0);
        // Moving the pager back to 0 checks the exercise button through the adapter's page
        // listener.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_scoreSearch_exercise)).isChecked());
        activity.findViewById(R.id.include_title_ib_left).performClick();
        // The title's left button closes the screen.
        assertTrue(activity.isFinishing());
    }
}
