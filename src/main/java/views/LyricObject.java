/*
 * A holder for one lyric line and its timing, read through public fields.
 */
package views;

public class LyricObject {
    /**歌词对象*/

    // 当前歌词
    public String lrc;

    // 从歌词开始到现在的时间，即00:一开始的时间,没具体值
    public int timeline;

    // 该句歌词开始的时间，在歌词中也是真正的划分时间，具体值
    public int begintime;

    // 该句歌词的下一句的开始时间，也就是现在这句歌词结束时间，具体值
    public int endtime;
}
