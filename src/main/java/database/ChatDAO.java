/*
 * Stores chat messages in the "chat" SQLite table and reads back the newest send time. Each call
 * opens a writable database from this object's ChatDBHelper and closes it before returning, so no
 * connection is held between calls.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ChatDAO {
    private final ChatDBHelper mHelper;
    private static final String TAG = "ChatDAO";

    public ChatDAO(Context conetxt) {
        mHelper = new ChatDBHelper(conetxt);
    }

    public void insertMessage(String id, int listtype, int contenttype, String textcontent, String srcpath, String sender) {
        // The send time is taken here rather than passed in, so every row records its moment of
        // insertion as epoch milliseconds in text form.
        String sendtime = String.valueOf(System.currentTimeMillis());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("listtype", listtype);
        cv.put("contenttype", contenttype);
        cv.put("textcontent", textcontent);
        cv.put("srcpath", srcpath);
        cv.put("sender", sender);
        cv.put("sendtime", sendtime);

        // "listtype" is the null-column argument SQLite uses when the values are empty; the
        // returned row id is discarded, and the log lines below run whatever it was.
        db.insert("chat", "listtype", cv);
        Log.e(TAG, id + "--listtype" + contenttype + srcpath);
        Log.e(TAG, "插入数据成功！");

        db.close();
    }

    public String queryLastMessage(String listtype) {
        SQLiteDatabase db = mHelper.getWritableDatabase();

        // The SQL is fixed: it keeps rows whose listtype is 0 and takes the single one with the
        // greatest sendtime, and the method's argument does not enter the query.
        String sql = "select sendtime from chat where listtype=0 order by sendtime desc limit 1";
        Cursor cursor = db.rawQuery(sql, null);
        // Stays null when no row matches, which is what the caller receives for an empty table;
        // with limit 1 the loop body runs at most once.
        String lastsendtime = null;
        while (cursor.moveToNext()) {
            lastsendtime = cursor.getString(cursor.getColumnIndex("sendtime"));
        }
        cursor.close();
        db.close();
        return lastsendtime;
    }

}
