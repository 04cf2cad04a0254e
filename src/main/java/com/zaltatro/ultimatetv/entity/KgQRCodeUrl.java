/*
 * Carries the two strings of a QR-code login, qrcode and ticket, with getters, setters and a
 * toString that prints both under the label KgQrcodeUrl.
 */
package com.zaltatro.ultimatetv.entity;

/**
 * 二维码相关的url，用于设备端二维码扫码登录
 */
public class KgQRCodeUrl {
    public String qrcode;
    public String ticket;

    public String getQrcode() {
        return qrcode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "KgQrcodeUrl{" +
                "qrcode='" + qrcode + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
