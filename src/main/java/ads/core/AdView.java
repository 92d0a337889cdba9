/*
 * Contract every ad format implements: callers read its info and shown count, check isReady, call
 * show with an activity and a ShowListener, move it to another session with setSession, and call
 * destroy when done.
 */
package ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public interface AdView {

    /**
     * 获取广告信息
     */
    @NonNull
    AdInfo getInfo();

    /**
     * 获取广告显示次数
     */
    int getShownCount();

    /**
     * 显示广告
     *
     * @param activity 展示广告的页面。
     * @param listener 显示过程监听器。
     * @return 返回是否成功显示广告。
     */
    boolean show(@NonNull Activity activity, @NonNull ShowListener listener);

    /**
     * 设置广告从属会话
     */
    void setSession(@NonNull AdSession session);

    /**
     * 销毁广告释放资源
     */
    void destroy();


    /**
     * 检查广告素材是否准备
     */
    boolean isReady();

    /**
     * 广告展示监听器。
     */
    interface ShowListener {
        /**
         * Each event carries the session and info of the ad it came from.
         */
        void onImpression(@NonNull AdSession session, @NonNull AdInfo info);

        void onClick(@NonNull AdSession session, @NonNull AdInfo info);

        void onDismiss(@NonNull AdSession session, @NonNull AdInfo info);
    }
}
