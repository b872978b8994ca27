/*
 * Declares one method that injects dependencies into a NotificationActivityV2 instance.
 */
package com.dravitro.futplayersapp.ui.activityV2.notification;

public interface NotificationActivityV2_GeneratedInjector {
    void injectNotificationActivityV2(NotificationActivityV2 notificationActivityV2);
}
