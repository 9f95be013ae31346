/*
 * Fetches the "fun" content catalogues (mixed items, videos, music, pictures, e-books and carousel
 * images) from the server and keeps each one in a static list. Each init method first resets its
 * list to an empty ArrayList. It then posts a request built by getRequestParams, which carries the
 * saved token header, and in onSuccess replaces the list with the matching parser's result before
 * calling the listener with a FUN_* code. The lists are static while the listener belongs to the
 * instance, so every FunUtils object reads and overwrites the same data. A list should be read
 * only after getDataCallback reports its code: before that it is empty, and before any init call
 * it is null. The parsers walk the JSON by hand with org.json and return whatever they built
 * before the first JSONException.
 */
package utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.FileBean;
import javabean.FunBookBean;
import javabean.FunComplexBean;
import javabean.FunMusicBean;
import javabean.FunPicBean;
import javabean.FunShuffPicBean;
import javabean.FunVideoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 跟fun有关的的相关方法
 */

public class FunUtils {

    public static final String TAG = "FunUtils";
    /**
     * Created once when the class is loaded; getRequestParams reads the "token" key from it on
     * every call, so a newly saved token takes effect on the next request.
     */
    private static SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
    private static SharedPreferences.Editor ruanxin_editor = MyUtils.getEditor();

    /**
     * Set only by the one-argument constructor; each init method's onSuccess calls it after the
     * matching static list has been replaced.
     */
    private OnGetDataListener listener;

    /**
     * Codes handed to getDataCallback so that one listener can tell which static list has just
     * been refreshed; FUN_SHUFF marks the carousel list filled by initBypicture.
     */
    public static final int FUN_COMPLEX = 0;
    public static final int FUN_VIDEO = 1;
    public static final int FUN_MUSIC = 2;
    public static final int FUN_PIC = 3;
    public static final int FUN_BOOK = 4;
    public static final int FUN_SHUFF = 10;


    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    /**
     * Shared by all instances and written from the request callbacks; each list is null until its
     * init method runs, then empty until that response is parsed.
     */
    public static List<FunComplexBean> complexBeenList;
    public static List<FunBookBean> bookBeanList;
    public static List<FunPicBean> picBeanList;
    public static List<FunMusicBean> musicBeanList;
    public static List<FunVideoBean> videoBeanList;

    /**
     * Loaded from resources during class initialisation, so UIUtils.getContext() must already
     * return a context the first time FunUtils is touched.
     */
    public static final String[] complexTypes = UIUtils.getContext().getResources().getStringArray(R.array.fun_complex_type);
    public static final String[] complexTypeNames = UIUtils.getContext().getResources().getStringArray(R.array.fun_complex_type_name);


    /**
     * Filled by initBypicture and announced with FUN_SHUFF; null until that method first runs.
     */
    public static  List<FunShuffPicBean> shuffPicBeanList;

    /**
     * Receives one FUN_* code per successful response; a listener shared by several init calls
     * gets one callback for each response as it arrives.
     */
    public interface OnGetDataListener {
        void getDataCallback(int dataType);
    }


    public FunUtils(){

    }

    /**
     * A null argument leaves the field at its default null, the same as the no-argument
     * constructor.
     */
    public FunUtils(OnGetDataListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Uses the getRequestParams overload that adds a "type" body parameter; the other init methods
     * send no body parameters.
     */
    public void initBypicture() {
        shuffPicBeanList = new ArrayList<FunShuffPicBean>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/carousel/figure","3"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The parsed list replaces the empty placeholder only here; onError, onCancelled
                // and onFinished do nothing, so after a failed request the list stays empty and no
                // callback is made.
                shuffPicBeanList = FunUtils.getFunShuffJson(s);
                listener.getDataCallback(FUN_SHUFF);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initMusicData() {
        musicBeanList = new ArrayList<>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/music/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // getFunMusicJson is an instance method, unlike the static parsers used by the
                // other init methods, so this parse runs on the FunUtils object that started the
                // request.
                musicBeanList = getFunMusicJson(s);
                listener.getDataCallback(FUN_MUSIC);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initVideoData() {
        videoBeanList = new ArrayList<>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/video/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                videoBeanList = getFunVideoJson(s);
                listener.getDataCallback(FUN_VIDEO);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initPicData() {
        picBeanList = new ArrayList<>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/pic/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                picBeanList = getFunPicJson(s);
                listener.getDataCallback(FUN_PIC);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initBookData() {
        bookBeanList = new ArrayList<>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/ebook/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                bookBeanList = getFunBookJson(s);
                listener.getDataCallback(FUN_BOOK);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initComplexData() {
        complexBeenList = new ArrayList<>();
        x.http().post(getRequestParams("http://203.0.113.10/ruanxin_u/shop/fun/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                complexBeenList = getFunComplexJson(s);
                listener.getDataCallback(FUN_COMPLEX);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 解析没有用gson jsonarray
     *
     * @param results
     * @return
     */
    public static List<FunShuffPicBean> getFunShuffJson(String results) {
        List<FunShuffPicBean> shuffList = new ArrayList<>();
        JSONArray shuffObjArray;
        JSONObject shuffbeanObj;
        try {
            // The response must be a JSON object whose "results" member is an array; any other
            // shape throws here and the method returns an empty list.
            shuffObjArray = new JSONObject(results).getJSONArray("results");
            // One try block surrounds the whole loop, so a bad element ends parsing: with three
            // entries where the second lacks "url", the returned list holds only the first bean.
            for (int i = 0; i < shuffObjArray.length(); i++) {
                shuffbeanObj = shuffObjArray.getJSONObject(i);
                FunShuffPicBean bean = new FunShuffPicBean();
                bean.setId(shuffbeanObj.getString("id"));
                bean.setType(shuffbeanObj.getInt("type"));
                bean.setUrl(shuffbeanObj.getString("url"));
                bean.setHeight(shuffbeanObj.getInt("height"));
                bean.setWidth(shuffbeanObj.getInt("width"));
                bean.setSize(shuffbeanObj.getInt("size"));
                shuffList.add(bean);
            }
        } catch (
                JSONException e
                )

        {
            // The exception is printed and swallowed; the list built so far is returned either
            // way.
            e.printStackTrace();
        }
        return shuffList;
    }

    /**
     * 解析没有用gson jsonarray
     *
     * @param results
     * @return
     */
    public static List<FunVideoBean> getFunVideoJson(String results) {
        List<FunVideoBean> videoList = new ArrayList<>();
        JSONArray videoObjArray;
        JSONObject videobeanObj;
        try {
            videoObjArray = new JSONObject(results).getJSONArray("results");
            for (int i = 0; i < videoObjArray.length(); i++) {
                videobeanObj = videoObjArray.getJSONObject(i);
                FunVideoBean bean = new FunVideoBean();
                bean.setId(videobeanObj.getString("id"));
                bean.setLogoFileId(videobeanObj.getString("logoFileId"));
                bean.setName(videobeanObj.getString("name"));
                bean.setSubtitleFileId(videobeanObj.getString("subtitleFileId"));
                bean.setVideoFileId(videobeanObj.getString("videoFileId"));
                bean.setGoodNumber(videobeanObj.getInt("goodNumber"));

                // The nested "logoFile" and "videoFile" objects are read inline, not through
                // setFileBean, so if either is missing or lacks id, url or size, this entry and
                // every later one are dropped.
                JSONObject logoFileObj = videobeanObj.getJSONObject("logoFile");
                FunVideoBean.LogoFileBean logoFileBean = new FunVideoBean.LogoFileBean();
                logoFileBean.setId(logoFileObj.getString("id"));
                logoFileBean.setUrl(logoFileObj.getString("url"));
                logoFileBean.setSize(logoFileObj.getInt("size"));
                bean.setLogoFileBean(logoFileBean);

                JSONObject videoFileObj = videobeanObj.getJSONObject("videoFile");
                FunVideoBean.VideoFileBean VideoFileBean1 = new FunVideoBean.VideoFileBean();
                VideoFileBean1.setId(videoFileObj.getString("id"));
                VideoFileBean1.setUrl(videoFileObj.getString("url"));
                VideoFileBean1.setSize(videoFileObj.getInt("size"));
                bean.setVideoFileBean(VideoFileBean1);
                videoList.add(bean);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }
        return videoList;
    }

    /**
     * 解析没有用gson jsonarray
     *
     * @param results
     * @return
     */
    public static List<FunComplexBean> getFunComplexJson(String results) {
        Log.e(TAG, "FunComplexBean " + results);
        List<FunComplexBean> complexList = new ArrayList<>();
        JSONArray complexArray;
        JSONObject complexbeanObj;
        try {
            complexArray = new JSONObject(results).getJSONArray("results");
            for (int i = 0; i < complexArray.length(); i++) {
                complexbeanObj = complexArray.getJSONObject(i);
                FunComplexBean bean = new FunComplexBean();
                bean.setId(complexbeanObj.getString("id"));
                bean.setLogoFileId(complexbeanObj.getString("logoFileId"));
                bean.setName(complexbeanObj.getString("name"));
                // "source" and "goodNumber" are read as ints and "type" as a string; a non-numeric
                // value for either int throws and stops the loop at this entry.
                bean.setSource(complexbeanObj.getInt("source"));
                bean.setGoodNumber(complexbeanObj.getInt("goodNumber"));
                bean.setType(complexbeanObj.getString("type"));
                bean.setUrl(complexbeanObj.getString("url"));
                complexList.add(bean);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return complexList;
    }

    /**
     * 解析没有用gson jsonarray
     *
     * @param results
     * @return
     */
    private List<FunMusicBean> getFunMusicJson(String results) {
        Log.e(TAG, "FunMusicBean " + results);
        List<FunMusicBean> musicList = new ArrayList<>();
        JSONArray musicObjArray;
        JSONObject musicbeanObj;
        try {
            musicObjArray = new JSONObject(results).getJSONArray("results");
            for (int i = 0; i < musicObjArray.length(); i++) {
                musicbeanObj = musicObjArray.getJSONObject(i);
                FunMusicBean bean = new FunMusicBean();
                bean.setId(musicbeanObj.getString("id"));
                // The bean's logo is set from the "logoFileId" string, while the logo URL is kept
                // separately in the LogoFileBean built below.
                bean.setLogo(musicbeanObj.getString("logoFileId"));
                bean.setName(musicbeanObj.getString("name"));
                bean.setSource(musicbeanObj.getInt("source"));
                bean.setSinger(musicbeanObj.getString("singer"));
                bean.setLyricFileId(musicbeanObj.getString("lyricFileId"));
                bean.setMusicFileId(musicbeanObj.getString("musicFileId"));
                bean.setGoodNumber(musicbeanObj.getInt("goodNumber"));

                // The logo, lyric and music file objects each need only "id" and "url"; no size is
                // read here, unlike the video and book file objects.
                JSONObject logoFileObj = musicbeanObj.getJSONObject("logoFile");
                FunMusicBean.LogoFileBean logoFileBean = new FunMusicBean.LogoFileBean();
                logoFileBean.setId(logoFileObj.getString("id"));
                logoFileBean.setUrl(logoFileObj.getString("url"));
                bean.setLogoFileBean(logoFileBean);

                JSONObject lyricFileObj = musicbeanObj.getJSONObject("lyricFile");
                FunMusicBean.LyricFileBean lyricFileBean = new FunMusicBean.LyricFileBean();
                lyricFileBean.setId(lyricFileObj.getString("id"));
                lyricFileBean.setUrl(lyricFileObj.getString("url"));
                bean.setLyricFileBean(lyricFileBean);

                JSONObject musicFileObj = musicbeanObj.getJSONObject("musicFile");
                FunMusicBean.MusicFileBean musicFileBean = new FunMusicBean.MusicFileBean();
                musicFileBean.setId(musicFileObj.getString("id"));
                musicFileBean.setUrl(musicFileObj.getString("url"));
                bean.setMusicFileBean(musicFileBean);

                musicList.add(bean);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return musicList;
    }

    /**
     * 解析没有用gson
     *
     * @param results
     * @return
     */
    public static List<FunPicBean> getFunPicJson(String results) {
        List<FunPicBean> picList = new ArrayList<>();
        JSONArray picObjArray;
        JSONObject picbeanObj;
        try {
            picObjArray = new JSONObject(results).getJSONArray("results");
            for (int i = 0; i < picObjArray.length(); i++) {
                picbeanObj = picObjArray.getJSONObject(i);
                FunPicBean bean = new FunPicBean();
                bean.setId(picbeanObj.getString("id"));
                bean.setLogoFileId(picbeanObj.getString("logoFileId"));
                bean.setName(picbeanObj.getString("name"));
                bean.setSourceFileId(picbeanObj.getString("sourceFileId"));
                bean.setPicFileId(picbeanObj.getString("picFileId"));
                // Price is read with getDouble, so an integer price such as 5 is accepted and
                // stored as 5.0.
                bean.setSourceFilePrice(picbeanObj.getDouble("sourceFilePrice"));

                JSONObject logoFileObj = picbeanObj.getJSONObject("logoFile");
                FunPicBean.LogoFileBean logoFileBean = new FunPicBean.LogoFileBean();
                // setFileBean catches its own JSONException, so a logoFile missing one of its six
                // keys still leaves this bean in the list, with the fields after the missing key
                // not set by this call.
                setFileBean(logoFileBean, logoFileObj);
                bean.setLogoFileBean(logoFileBean);

                // "sourceFile" must still exist as an object; if it is absent, getJSONObject
                // throws into the outer catch and the loop ends.
                JSONObject sourceFileObj = picbeanObj.getJSONObject("sourceFile");
                FunPicBean.SourceFileBean sourceFileBean = new FunPicBean.SourceFileBean();
                setFileBean(sourceFileBean, sourceFileObj);
                bean.setSourceFileBean(sourceFileBean);
                picList.add(bean);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }
        return picList;
    }


    /**
     * 解析没有用gson jsonarray
     *
     * @param results
     * @return
     */
    public static List<FunBookBean> getFunBookJson(String results) {
        List<FunBookBean> bookList = new ArrayList<>();
        JSONArray bookObjArray;
        JSONObject bookbeanObj;
        try {
            bookObjArray = new JSONObject(results).getJSONArray("results");
            for (int i = 0; i < bookObjArray.length(); i++) {
                bookbeanObj = bookObjArray.getJSONObject(i);
                FunBookBean book_bean = new FunBookBean();
                book_bean.setId(bookbeanObj.getString("id"));
                book_bean.setLogoFileId(bookbeanObj.getString("logoFileId"));
                book_bean.setName(bookbeanObj.getString("name"));
                book_bean.setSource(bookbeanObj.getInt("source"));
                book_bean.setAtuthor(bookbeanObj.getString("author"));
                book_bean.setEbookFileId(bookbeanObj.getString("ebookFileId"));
                book_bean.setGoodNumber(bookbeanObj.getInt("goodNumber"));

                JSONObject logoFileObj = bookbeanObj.getJSONObject("logoFile");
                FunBookBean.LogoFileBean logoFileBean = new FunBookBean.LogoFileBean();
                setFileBean(logoFileBean, logoFileObj);
                book_bean.setLogoFileBean(logoFileBean);

                // The e-book file is read inline with only id, url and size, so a missing key
                // here, unlike one in the logo above, drops this book and all later ones.
                JSONObject ebookFileObj = bookbeanObj.getJSONObject("ebookFile");
                FunBookBean.EBookFileBean ebookFileBean = new FunBookBean.EBookFileBean();
                ebookFileBean.setId(ebookFileObj.getString("id"));
                ebookFileBean.setUrl(ebookFileObj.getString("url"));
                ebookFileBean.setSize(ebookFileObj.getInt("size"));
                book_bean.seteBookFileBean(ebookFileBean);

                bookList.add(book_bean);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }
        return bookList;
    }

    /**
     * Fills the six common FileBean fields in order; a missing or non-integer key stops at that
     * point and logs the exception, leaving the earlier fields set. For example, with no "width",
     * id, url and size are set but width, height and status are not.
     */
    private static void setFileBean(FileBean bean, JSONObject jsonObject) {
        try {
            bean.setId(jsonObject.getString("id"));
            bean.setUrl(jsonObject.getString("url"));
            bean.setSize(jsonObject.getInt("size"));
            bean.setWidth(jsonObject.getInt("width"));
            bean.setHeight(jsonObject.getInt("height"));
            bean.setStatus(jsonObject.getInt("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "JSONException: " + e.toString());
        }
    }

    /**
     * 获取访问API的请求参数
     *
     * @param url
     * @return
     */
    public static RequestParams getRequestParams(String url) {
        // Read fresh on each call with "" as the default, so a request made before any token is
        // saved carries that default in its token header.
        String token = ruanxin_sp.getString("token", "");
        RequestParams params = new RequestParams(url);
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        // xUtils takes this timeout in milliseconds, so a connection attempt may last up to six
        // seconds before the request fails.
        params.setConnectTimeout(6000);
        // With JSON content enabled, body parameters are sent as a JSON object rather than as form
        // fields.
        params.setAsJsonContent(true);
        return params;
    }

    /**
     * 获取访问API的请求参数-有请求参数的
     *
     * @param url
     * @return
     */
    public static RequestParams getRequestParams(String url, String  type) {
        String token = ruanxin_sp.getString("token", "");
        RequestParams params = new RequestParams(url);
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        // Because setAsJsonContent follows, the "type" value is sent as a field of the JSON body
        // rather than as a form field.
        params.addBodyParameter("type",type);
        params.setConnectTimeout(6000);
        params.setAsJsonContent(true);
        return params;
    }

    /**
     * Exposes the same SharedPreferences object that the request builders read the token from.
     */
    public static SharedPreferences getRuanxin_sp() {
        return ruanxin_sp;
    }

    /**
     * The editor is obtained once from MyUtils.getEditor() at class load and is shared by every
     * caller.
     */
    public static SharedPreferences.Editor getRuanxin_editor() {
        return ruanxin_editor;
    }
}
