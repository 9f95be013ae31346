/*
 * Downloads bitmaps over HTTP, keeps them in an in-memory LRU cache and shows them in image views
 * inside a GridView. A caller either passes an ImageView with a URL, or gives a range of list
 * positions whose stored paths are turned into URLs. Cached bitmaps are set at once, and any other
 * URL starts a background task. Each task downloads the image and caches a non-null result, then
 * on the UI thread sets it on its own view or on the grid child tagged with its URL. Started tasks
 * are kept in a set so they can be cancelled together.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageLoader {

    /**
     * 动态的缓存方式
     */
    private LruCache<String, Bitmap> mCashes;

    /**
     * 正在执行的任务集合
     */
    private Set<ImageAsyncTask> mTask;

    /**
     * Grid searched by tag to find the view for a URL, so its children must be tagged with the
     * exact full URL string.
     */
    private GridView mView;

    /**
     * Paths indexed by list position. Only loadImages reads them, so they must be set through this
     * constructor or setmUrls first.
     */
    private List<String> mUrls;
    public ImageLoader(GridView view) {
        mView = view;
        mTask = new HashSet<>();
        // The limit is a quarter of the max heap in bytes, the same unit sizeOf reports; for
        // example, a 256 MB heap gives a 64 MB cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int casheSize = maxMemory / 4;
        mCashes = new LruCache<String, Bitmap>(casheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public ImageLoader(GridView view,List<String> urls) {
        mView = view;
        mTask = new HashSet<>();
        mUrls = urls;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // This constructor allows a third of the heap instead of a quarter.
        int casheSize = maxMemory / 3;
        mCashes = new LruCache<String, Bitmap>(casheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
    /**
     * 通过URL从网络获取图片
     */
    public Bitmap getBitmapFromUrl(String url) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            in = new BufferedInputStream(connection.getInputStream());
            // decodeStream returns null for bytes that are not a decodable image, so callers get
            // null both for this and for failures.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 添加图片到缓存
     */
    public void addBitmapToCache(String url, Bitmap bitmap) {
        // An existing entry for the URL is kept rather than replaced.
        if (getBitmapFromCache(url) == null) {
            mCashes.put(url, bitmap);
        }
    }

    /**
     * 从缓存中获取Bitmap
     */
    public Bitmap getBitmapFromCache(String url) {
        return mCashes.get(url);
    }

    /**
     * 通过异步加载的方法显示图片
     */
    public void showImageByAsyncTask(ImageView imageView, String url) {
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap == null) {
            // The placeholder stays until the task sets the downloaded bitmap on this ImageView.
            imageView.setImageResource(R.drawable.ic_launcher);
            ImageAsyncTask imageAsyncTask = new ImageAsyncTask(imageView, url);
            imageAsyncTask.execute(url);
            mTask.add(imageAsyncTask);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 图片加载类
     */
    private class ImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

        private String mUrl;

        public ImageAsyncTask(String url) {
            mUrl = url;
        }

        private  ImageView imageView;
        public ImageAsyncTask(ImageView view, String url) {
            mUrl = url;
            imageView = view;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a worker thread. Only successful downloads are cached, so a failed URL
            // misses the cache and starts a new task next time.
            Bitmap bitmap = getBitmapFromUrl(params[0]);
            if (bitmap != null) {
                addBitmapToCache(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Tasks built without an ImageView look up the view tagged with their URL.
            ImageView target = imageView != null ? imageView : (ImageView) mView.findViewWithTag(mUrl);
            if (target != null && bitmap != null) {
                target.setImageBitmap(bitmap);
            }
            // Finished tasks leave the set here.
            mTask.remove(this);
        }
    }

    /**
     * 取消所有的任务
     */
    public void cancelAllTask() {
        if (mTask != null) {
            for (ImageAsyncTask task : mTask) {
                // With false, a running download is not interrupted, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so no bitmap is set.
                task.cancel(false);
            }
        }
    }

    /**
     * 加载从firstItem到itemCount（不含）的图片
     *
     * @param firstItem 从某个item开始加载
     * @param itemCount 结束加载的位置（不含）
     */
    public void loadImages(int firstItem, int itemCount) {
        for(int i = firstItem ; i < itemCount ;i++){
            // Each stored path is appended to a fixed host, and the resulting string serves as
            // both the cache key and the tag looked up in the grid.
            String url = "http://203.0.113.17" +mUrls.get(i);
            Bitmap bitmap = getBitmapFromCache(url);
            if(bitmap == null){
                // Built without a view, so its target is looked up by tag only when it completes.
                ImageAsyncTask task = new ImageAsyncTask(url);
                task.execute(url);
                mTask.add(task);
            }else{
                ImageView imageView = (ImageView)mView.findViewWithTag(url);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public List<String> getmUrls() {
        return mUrls;
    }

    public void setmUrls(List<String> mUrls) {
        this.mUrls = mUrls;
    }
}
