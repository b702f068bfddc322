package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 設備の画面情報を取得するためのクラス
 *
 */
public class NavigationBarHelper {

    /**
     * デバイスの画面情報を取得するクラス
     */
    private Display display = null;

    /**
     * デバイスの画面情報を取得するクラス
     */
    private DisplayMetrics metrics = null;

    /**
     * デバイスの画面の実際の情報（実測値）を取得するクラス
     */
    private DisplayMetrics realMetrics = null;

    /**
     * 設備のリソースを取得するクラス
     */
    private Resources resources = null;

    /**
     * ウィンドウの管理を行うクラス
     */
    private WindowManager windowManager = null;

    /**
     * ナビゲーションバーのリソースID
     */
    private int navBarResId = -1;

    /**
     * コンストラクタ
     */
    public NavigationBarHelper() {}

    /**
     * ナビゲーションバーの高さを取得します
     * 
     * @param context
     *            コンテキスト
     * 
     * @return ナビゲーションバーの高さ（読み込みに失敗している場合は 0.0 ）
     */
    public double getNavigationBarHeight(Context context) {
        // Any exception here, such as a null WindowManager or a missing resource, is printed and
        // the method falls through to return 0.0.
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            metrics = new DisplayMetrics();

            // SDKが17以上の場合は実測値からナビゲーションバーの有り無しを判定します
            // 17未満の場合はリソースからナビゲーションバーの有り無しを判定して高さを取得します
            // (getRealMetrics exists from API level 17)
            if (Build.VERSION.SDK_INT >= 17) {
                // getRealMetrics includes the area under the system bars, while getMetrics
                // excludes it, so a height difference means a bar takes space.
                realMetrics = new DisplayMetrics();
                // 表示境界を取得
                display.getMetrics(metrics);
                // 画面全体の実際の大きさを取得
                display.getRealMetrics(realMetrics);
                // 高さが違う場合はナビゲーションバーが存在
                if (metrics.heightPixels != realMetrics.heightPixels) {
                    // resources must be set before readNavBarHeight, which reads this field
                    // instead of the context.
                    resources = context.getResources();
                    return this.readNavBarHeight(context);
                }
            } else {
                // readNavBarHeight divides by this density
                display.getMetrics(metrics);
                // リソースを取得
                resources = context.getResources();
                // ナビゲーションバーの有無を確認
                navBarResId = resources.getIdentifier("config_showNavigationBar", "bool",
                        "android");
                // ナビゲーションバーが有る場合
                if (navBarResId > 0 && resources.getBoolean(navBarResId)) {
                    // リソースから高さを取得
                    return this.readNavBarHeight(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the heights match or the config flag is false.
        return 0.0;
    }

    /**
     * ナビゲーションバーの高さを取得します
     * 
     * @return 取得結果
     */
    private double readNavBarHeight(Context context) {
        // リソースからナビゲーションバーの高さを取得
        navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // 高さを読み込めた場合
        if (navBarResId > 0) {
            // A device with a permanent menu key shows no navigation bar, so a height is returned
            // only when there is none; otherwise 0.0 is returned even if the dimen exists.
            if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
                // ディスプレイ密度から dp 単位で取得
                return resources.getDimensionPixelSize(navBarResId) / metrics.density;
            }
        }
        // ナビゲーションバーの高さを取得できなかった場合は 0 固定
        return 0.0;
    }
}
