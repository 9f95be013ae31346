/*
 * Models the list of paper planes currently flying. results holds FlyPapers entries, each with an
 * id, a sender id, an avatar address, a content type, a media address, text content and a style
 * icon. Every field has only a getter, so instances are filled by parsing.
 */
package javabean;

import java.util.List;

/**
 * 正在飞的飞纸(/msg/selectFetionList)，用 Gson 解析，字段名即 JSON 名
 */
public class FlyPaperBean {

    private List<FlyPapers> results;

    public List<FlyPapers> getResults() {
        return results;
    }

    //一张飞纸：content_type 1文字/表情 2语音 3图片，icon 是飞纸样式 a1..a20
    public static class FlyPapers {
        private String id;
        private String userid;
        private String head_source_url;
        private int content_type;
        private String source_url;
        private String content;
        private String icon;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getHead_source_url() {
            return head_source_url;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getSource_url() {
            return source_url;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }
}
