/*
 * Callbacks through which the earning feature asks the host for an int value per task name, and
 * reports balance changes and task rewards.
 */
package com.beldetia.emosdk;

public interface EmoSdkEarnListener {

    // 用于控制用户每日的步数
    int onGetTaskInfo(String taskName);

    // 用户当前余额变化
    void onUserBalanceChanged(double money);

    void onTaskFinish(double money);

}
