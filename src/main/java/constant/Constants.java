/*
 * Holds the server endpoint strings, each built by joining the base path, the interface root and a
 * service path, plus int codes for list types, content types and input states. The static
 * factories build xUtils RequestParams for the message, expression and commodity endpoints. Each
 * factory reads the current token from shared preferences, sends it as a "token" header, and sets
 * a 6000 ms connect timeout. The send methods build a multipart body with a JSON "params" part
 * plus optional files. The others send plain headers or JSON-encoded body fields.
 */
package constant;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import utils.FileUtils;
import utils.MyUtils;

/**
 * 常量类
 */
public class Constants {
	
	private static final String TAG = "Constants";
	/**
	 * Obtained once when the class loads. The token itself is read again on each call, so a newly
	 * saved token is picked up, and a missing one is sent as an empty header.
	 */
	private static final SharedPreferences mRuanxin_sp = MyUtils.getSP("ruanxin");
	/**
	 * Computed once when the class loads, from the external storage path at that moment.
	 */
	public static final String BOOK_PATH = FileUtils.getExternalStoragePath() + "ebook/";

	/**
	 * 基类
	 */
	public static final String BASEURL="http://203.0.113.10";
	
	/**
	 * 接口地址
	 */
	public static final String JIEKOU=BASEURL+"/ruanxin_u";
	/**
	 * 用户登录信息初始化接口UrlInit
	 */
	public static final String INITURL=JIEKOU+"/user/init";//UrlInit
	/**
	 * 获取用户头像列表接口
	 */
	public static final String TOUXIANGLIEBIAO=JIEKOU+"/user/portrait_list";//TouXiangLieBiao
	/**
	 * 上传头像接口
	 */
	public static final String HEADUPLOADURL=JIEKOU+"/user/headupload";//headuploadurl
	/**
	 * 保存信息接口
	 */
	public static final String SAVAINFORMATION = JIEKOU+"/user/business/apply";
	/**
	 * 获取图片，点赞数，评论数
	 */
	public static final String GC_YONGHU=JIEKOU+"/user/square/list";//获取用户发布的 图片，点赞数，评论数
	/**
	 * 个人背景图片上传接口
	 */
	public static final String GC_GENGHUANBIZHI=JIEKOU+"/user/wall/back/update";//更换背景的 更新用户壁纸接口
	/**
	 * 壁纸列表接口
	 */
	public static final String GC_BIZHI=JIEKOU+"/shop/wallpaper/list";//更换背景的 壁纸列表
	/**
	 * 获取表情包接口--From源
	 */
	public static final String EXPRESSION = JIEKOU + "/shop/expression";
	/**
	 * Serves as the common prefix of the shop paths listed below.
	 */
	public static final String FUN_URL = JIEKOU + "/shop";
	/**
	 * 发布心情接口--消息模块
	 */
	public static final String SEND = JIEKOU + "/msg/send";
	/**
	 * 获取心情接口--消息模块
	 */
	public static final String SELECTFETIONLIST = JIEKOU + "/msg/selectFetionList";
	/**
	 * 收藏or取消收藏接口--消息模块
	 */
	public static final String USERGETFETION = JIEKOU + "/msg/usergetfetion";
	/**
	 * 发布飞纸接口--消息模块
	 */
	public static final String SENDFETION = JIEKOU + "/msg/sendfetion";
	/**
	 * 频道服务接口--探索模块--功能
	 */
    //微端轮播图
	public static final String FIGURE = JIEKOU + "/shop/carousel/figure";
	//文本点击记录
	public static final String FUN_COMPLEX_URL = JIEKOU + "/shop/fun/list";
	//书 记录
	public static final String FUN_EBOOK_URL = JIEKOU + "/shop/ebook/list";
	//视频
	public static final String FUN_VIDEO_URL = JIEKOU + "/shop/video/list";
	//音乐
	public static final String FUN_MUSIC_URL = JIEKOU + "/shop/music/list";
	//图片
	public static final String FUN_PIC_URL = JIEKOU + "/shop/pic/list";
	//资讯服务接口--探索模块--功能-瀑布流
	public static final String NEW_DETIL = JIEKOU + "/shop/news/list";
	//资讯服务接口
	public static final String NEW_DETIL_SERVE = BASEURL + "/shop/news/list";
	//查询商派服务列表
	public static final String SHOPSERVICELIST = JIEKOU + "/shop/service/list";
	
	/***----------------商派-------------***/
	//获取商品图片接口
	public static final String SHOP_COMMODITY = JIEKOU + "/shop/commodity/class";
	//商品分类列表接口
	public static final String SHOP_LEIMU = JIEKOU + "/shop/class/list";
	//商品列表接口
	public static final String COMMODITY = JIEKOU + "/shop/commodity/list";
	//商品详情接口	
	public static final String SHOPXIANGQ = JIEKOU + "/shop/commodity/details";
	
	public static final int LIST_TYPE_FLYPAPER = 0; // 飞纸消息列表

    /**
     * Matches the msg_type values that sendParams documents: 0 text, 1 voice, 2 image.
     */
    public static final int CONTENT_TYPE_TEXT = 0; //文本
    public static final int CONTENT_TYPE_VOICE = 1; //语音
    public static final int CONTENT_TYPE_IMAGE = 2; //图片

    public static final int BUTTOM_HIDE = 0;
    public static final int CHAT_INPUT_HIDE = 1;


	/**
	 * Sets headers only and adds no body fields.
	 */
	public static final RequestParams getExpressionParams(){//获取表情包参数
		RequestParams params = new RequestParams(Constants.EXPRESSION);
		String token = mRuanxin_sp.getString("token", "");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "application/json");
		params.setConnectTimeout(6000);
		return params;
	}

	/**
	 * Sends a multipart request: a JSON "params" part carries type, fetion_ico and text, and each
	 * file is added as a separate "files" part.
	 */
	public static final RequestParams sendFlyPaperParams(int type,String fetion_ID,String text,List<File> file_list){

		RequestParams params = new RequestParams(Constants.SENDFETION);
		String token = mRuanxin_sp.getString("token", "");
		params.setHeader("Content-Type", "multipart/form-data");
		params.setHeader("token", token);
		params.setConnectTimeout( 6000);//超时时间

		JSONObject jo = new JSONObject();
		try {
			jo.put("type", type);
			jo.put("fetion_ico", fetion_ID);
			jo.put("text", text);


		} catch (Exception e) {
			Log.e(TAG,"飞纸添加访问参数出错！");
		}
		params.setMultipart(true);
		params.addBodyParameter("params", jo,"application/json");


		// When type is 1, or when file_list is null, no files are attached; an empty list also
		// adds none.
		if(type!=1){
			if(file_list!=null){

				for(int i=0;i<file_list.size();i++){
					params.addBodyParameter("files", file_list.get(i));
				}
			}

		}

		return params;
	}

	/**
	 * Converts the numbers to strings before adding them; setAsJsonContent makes xUtils send the
	 * body fields as JSON instead of form fields, so pageSize 10 and pageNo 1 go out as "10" and
	 * "1".
	 */
	public static final RequestParams getFlyPaperParams(int pageSize, int pageNo){

		RequestParams params = new RequestParams(Constants.SELECTFETIONLIST);
		String token = mRuanxin_sp.getString("token", "");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "application/json");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("pageNo", pageNo + "");
		params.setConnectTimeout( 6000);//超时时间
		params.setAsJsonContent(true);

		return params;
	}

	/**
	 * Sends a single fetion_id field in a JSON body.
	 */
	public static final RequestParams catchFlyPaperParams(String  flyPaperID){

		RequestParams params = new RequestParams(Constants.USERGETFETION);
		String token = mRuanxin_sp.getString("token", "");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "application/json");
		params.addBodyParameter("fetion_id", flyPaperID);
		params.setConnectTimeout( 6000);//超时时间
		params.setAsJsonContent(true);

		return params;
	}

	/**
	 *
	 * @param type 0 请求群组 1 请求用户
	 * @param msg_type 0 文本 1 语音 2图片
	 * @param file_list
	 *            选择的图片
	 */
	public static final RequestParams sendParams(int type,int msg_type,String text, String fetion_id,JSONArray targets,List<File> file_list) {

		// Builds the same multipart layout as sendFlyPaperParams, but the JSON part also carries
		// msg_type, fetion_id and the targets array.
		RequestParams params = new RequestParams(Constants.SEND);
		String token = mRuanxin_sp.getString("token", "");
      	params.setHeader("Content-Type", "multipart/form-data");
		params.setHeader("token", token);
		params.setConnectTimeout(6000);//超时时间
		params.setMultipart(true);

		JSONObject jo = new JSONObject();
		try {
			jo.put("type", type);
			jo.put("msg_type", msg_type);
			jo.put("text", text);
			jo.put("fetion_id", fetion_id);
			jo.put("targets", targets);
		} catch (Exception e) {
			Log.e(TAG,"飞纸添加访问参数出错！");
		}
	    params.addBodyParameter("params", jo,"application/json");
		// Logs the full JSON payload at error level on every call.
		Log.e(TAG,jo.toString()+"");

		// Files are skipped only when msg_type is 1 (voice in the doc comment). Types 0 and 2
		// attach every file in a non-null list.
		if(msg_type!=1){
			if(file_list!=null){
				for(int i=0;i<file_list.size();i++){
					params.addBodyParameter("files", file_list.get(i));
				}
			}
		}

		return params;
	}

	//获取商品图片列表
	public static final  RequestParams getCommodity(String id){
		// Sends the id as a JSON body field with the same token header and timeout as the other
		// factories.
		RequestParams params = new RequestParams(Constants.SHOP_COMMODITY);
		String token = mRuanxin_sp.getString("token", "");
		params.setHeader("Content-Type", "application/json");
		params.setHeader("token", token);
		params.addBodyParameter("id", id);
		params.setConnectTimeout(6000);//超时时间
		params.setAsJsonContent(true);
		return params;
	}
}
