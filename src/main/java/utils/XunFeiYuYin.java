/*
 * Runs speech dictation through a dialog and writes the recognized text into an EditText after its
 * earlier content. kaishiyuyin snapshots the field text and clears old results. Every partial
 * result is stored under its sn, and each time the field is rebuilt as the snapshot followed by
 * all parts in order, so a repeated sn replaces its text instead of duplicating it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 讯飞语音听写：弹出听写对话框，把识别结果接在输入框原有文字后面
 */
public class XunFeiYuYin {

    private Activity activity;
    private Context context;
    private EditText editText;
    // 按结果序号sn保存每段结果
    private final LinkedHashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String oldText;

    public XunFeiYuYin(Activity activity, Context context, EditText editText) {
        this.activity = activity;
        this.context = context;
        this.editText = editText;
    }

    public void kaishiyuyin() {
        mIatResults.clear();
        oldText = editText.getText().toString();
        new SpeechUtils(activity).listenUI(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                printResult(results);
            }

            @Override
            public void onError(SpeechError error) {
                Toast.makeText(context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        // If the result JSON cannot be parsed, sn stays null; a LinkedHashMap accepts a null key,
        // so all such parts share one slot.
        String sn = null;
        try {
            sn = new JSONObject(results.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuilder sb = new StringBuilder(oldText);
        for (String s : mIatResults.values()) {
            sb.append(s);
        }
        editText.setText(sb.toString());
        // Moves the cursor to the end after the text is replaced.
        editText.setSelection(editText.length());
    }
}
