/*
 * Opens or creates the local chat.db file and creates the chat message table the first time it is
 * opened. Apart from the _id key, the columns hold the message's id, its list and content types,
 * its text or source path, the sender and the send time as text.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天记录数据库，表chat由ChatDAO读写
 */
public class ChatDBHelper extends SQLiteOpenHelper {

    public ChatDBHelper(Context context) {
        // Version 1 is passed to SQLiteOpenHelper. onCreate runs only when chat.db does not exist
        // yet, so changing the create statement does not change an existing table.
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id是飞纸id，同一飞纸有多条消息，所以另设自增主键
        db.execSQL("create table chat(_id integer primary key autoincrement, id text, listtype integer, "
                + "contenttype integer, textcontent text, srcpath text, sender text, sendtime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
