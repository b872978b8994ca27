/*
 * Wraps a single nullable notification id. Unlike the other payloads, this class does not extend
 * Entity.
 */
package com.dravitro.futplayersapp.entity;

public class WsNotification {
    private Long id_notification;

    public Long getId_notification() {
        return this.id_notification;
    }

    public void setId_notification(Long id_notification) {
        this.id_notification = id_notification;
    }
}
