package javabean;

import java.util.List;

/**
 * 此类主要用于解析语音转增bean
 */
public class JsonBean {

    /**
     * sn : 1
     * ls : true
     * bg : 0
     * ed : 0
     * ws : [{"bg":0,"cw":[{"sc":1,"w":"提"}]},{"bg":35,"cw":[{"sc":0,"w":""},{"sc":1,"w":"到"}]},{"bg":69,"cw":[{"sc":1,"w":"过"}]},{"bg":70,"cw":[{"sc":0,"w":""},{"sc":1,"w":"的"}]}]
     */

    public int sn;
    /**
     * Field names mirror the JSON keys in the sample above.
     */
    public boolean ls;
    public int bg;
    public int ed;
    public List<WSBean> ws;

    /**
     * An inner, non-static class, so each instance belongs to an enclosing JsonBean.
     */
    public class WSBean {
        /**
         * bg : 0
         * cw : [{"sc":1,"w":"提"}]
         */

        public int bg;
        public List<CWBean> cw;


    }

    public  class CWBean {
        /**
         * sc : 1
         * w : 提
         */

        public float sc;
        public String w;

    }
}
