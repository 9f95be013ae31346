package utils;

import interfaces.OnGetQrcodeListener;

/**
 * 用于生成二维码的工具类
 */

public class Qrcodeutil {

    //获取专用于收款的二维码
    public void qrcodeshoukuan(OnGetQrcodeListener listener) {

    }

    //获取专用于付款的二维码
    public void qrcodefukuan(OnGetQrcodeListener listener) {

    }

    //获取专用于添加好友的二维码
    public void  qrcodeaddfrienf(OnGetQrcodeListener listener){

    }

}
