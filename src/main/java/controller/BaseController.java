/*
 * Builds each screen controller's view through initView, then runs initData and initListner in
 * that order, so subclasses can rely on the view existing when they load data and attach
 * listeners.
 */
package controller;

import activity.MainActivity;

import android.app.Activity;
import android.view.View;

import org.xutils.http.RequestParams;

public abstract class BaseController
{
    private static final String TAG = "BaseController";
    private View view;
    public BaseController() {

        this.view = initView();
        //初始化数据
        initData();
        //初始化事件监听
        initListner();
    }
    public MainActivity activity;
    /**
     * Sets activity before initView runs, so subclasses may use it there; the no-argument
     * constructor leaves it null.
     */
    public BaseController(Activity context) {
        this.activity = (MainActivity) context;    //公共对象
        this.view = initView();
        //初始化数据
        initData();
        //初始化事件监听
        initListner();
        RequestParams params = new RequestParams();
    }
    public View getView() {
        return this.view;
    }

    //初始化布局
    public abstract View initView();

    public abstract void initData();     //初始化事件监听，包括lv/gv/listener
    public abstract void initListner();
}
